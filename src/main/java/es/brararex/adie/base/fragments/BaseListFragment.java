package es.brararex.adie.base.fragments;

import android.app.Activity;
import android.app.ListFragment;
import android.os.Bundle;
import android.util.Log;

import com.octo.android.robospice.SpiceManager;

import es.brararex.adie.activities.MainActivity;
import es.brararex.adie.apiclient.services.AdieRetrofitSpiceService;

/**
 * Cada una de las fragments heredara esta clase, que nos va a dar acceso a spicemanager
 */
public abstract class BaseListFragment extends ListFragment {

  private static final String LOGTAG = "BaseListFragment";

  protected SpiceManager spiceManager = new SpiceManager(AdieRetrofitSpiceService.class);

  /**************
   * Metodos del ciclo de vida
   */
  @Override
  public void onStart() {
    super.onStart();
    Log.d(LOGTAG, "-----------------------onStart");
  }

  @Override
  public void onStop() {
    Log.d(LOGTAG, "-----------------------onStop");
    super.onStop();
  }
  
  @Override
  public void onCreate( Bundle savedInstanceState ) {
    
    // Unlike BaseFragment, the manager starts before super.onCreate; getActivity() is already set
    // because onAttach runs first.
    if (spiceManager.isStarted() == false) {
      spiceManager.start( getActivity() );
      Log.d(LOGTAG, "-----------------------onCreate: spiceManager start");
      // Logs how many requests this manager reports as pending right after starting.
      Log.d(LOGTAG, "getPendingRequestCount: " + spiceManager.getPendingRequestCount());
    }
    super.onCreate( savedInstanceState );
  }
  
  @Override
  public void onDestroy() {
    if (spiceManager.isStarted()) {
      spiceManager.shouldStop();
      Log.d(LOGTAG, "-----------------------onDestroy: spiceManager stop");
    }
    super.onDestroy();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    Log.d(LOGTAG, "-----------------------onDetach");
    // Hides the host's progress on detach so it is not left spinning once this fragment is gone.
    this.showProgressActionBar( false );
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    Log.d(LOGTAG, "-----------------------onDestroyView");
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    Log.d(LOGTAG, "-----------------------onAttach");
  }

  @Override
  public void onResume() {
    super.onResume();
    Log.d(LOGTAG, "-----------------------onResume");
  }

  @Override
  public void onPause() {
    super.onPause();
    Log.d(LOGTAG, "-----------------------onPause");
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    Log.d(LOGTAG, "-----------------------onSaveInstanceState");
  }


  /**
   * Funcion para mostrar/ocultar el progress de la action bar teniendo en cuenta el contexto
   */
  protected void showProgressActionBar( Boolean show ) {
    // No-op when the fragment has no host; a null show throws on unboxing.
    if (this.getActivity() != null) {
      if (show) {
        getActivity().setProgressBarIndeterminateVisibility( true );
      } else {
        getActivity().setProgressBarIndeterminateVisibility( false );
      }
    }//fin if getActiv != null
  }

  /**
   * Funcion para ocultar el progresspinner de la activity principal
   * que se muestra al hacer una requestspicemanager
   */
  protected void showMainProgress( boolean show ) {
    // Inside, the host is cast to MainActivity; any other host activity throws ClassCastException.
    if (this.getActivity() != null) {
      //ocultamos el progress circular de la actitity si lo esta mostrnado
      ( (MainActivity) getActivity() ).showMainProgress( false );
    }//fin if getactivity != null
  }

}
