package es.brararex.adie.base.fragments;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.octo.android.robospice.SpiceManager;

import es.brararex.adie.apiclient.services.AdieRetrofitSpiceService;

/**
 * Cada uno de los fragments heredara esta clase, que nos va a dar acceso a spicemanager
 * y a la opcion de mostrar info atraves de toasts.
 */
public abstract class BaseFragment extends Fragment {
  
  private static final String LOGTAG = "BaseFragment";
  
  protected SpiceManager spiceManager = new SpiceManager(AdieRetrofitSpiceService.class);
  
  
  @Override
  public void onCreate( Bundle savedInstanceState ) {
    super.onCreate( savedInstanceState );
    
    if (spiceManager.isStarted() == false) {
      // onAttach runs before onCreate, so getActivity() is set here and the manager binds to the
      // host activity.
      spiceManager.start( getActivity() );
      Log.d(LOGTAG, "-----------------------onCreate: spiceManager start");
    }
    
    
  }
  
  
  @Override
  public void onDestroy() {
    if (spiceManager.isStarted()) {
      // Stopped once here, matching the single start in onCreate.
      spiceManager.shouldStop();
      Log.d(LOGTAG, "-----------------------onDestroy: spiceManager stop");
    }
    
    super.onDestroy();
  }
  
  /**
   * Capturamos cuando se detacha el fragment de donde esta para asegurarnos de que se esta
   * ocultando el progress
   */
  @Override
  public void onDetach() {
    super.onDetach();
    // Hides the host's progress so it does not keep spinning after this fragment leaves;
    // showProgressActionBar does nothing once there is no host.
    this.showProgressActionBar( false );
  }
  
  /**
   * Funcion para mostrar/ocultar el progress de la action bar teniendo en cuenta el contexto
   */
  protected void showProgressActionBar( Boolean show ) {
    // Without a host activity this is a no-op; a null show throws on unboxing.
    if (this.getActivity() != null) {
      if (show) {
        getActivity().setProgressBarIndeterminateVisibility( true );
      } else {
        getActivity().setProgressBarIndeterminateVisibility( false );
      }
    }//fin if getActiv != null
  }
  
  
  /**
   * Funcion para lanzar un Toast en cualquier punto de la activity.
   */
  public void showToast( Context context, String message ) {
    // A null context shows nothing and raises no error.
    if (context != null) {
      Toast.makeText( context, message, Toast.LENGTH_SHORT ).show();
    }
  }
  
}
