package es.brararex.adie.base.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.octo.android.robospice.SpiceManager;

import es.brararex.adie.apiclient.services.AdieRetrofitSpiceService;

/**
 * Cada una de las activities heredara esta clase, que nos va a dar acceso a spicemanager
 * y a la opcion de mostrar info atraves de toasts.
 */
public abstract class BaseProgressActivity extends Activity {
  
  private static final String LOGTAG = "BaseProgressActivity";
  
  /**
   * This class never starts or stops spiceManager; a subclass that uses it has to do both.
   */
  protected SpiceManager spiceManager = new SpiceManager(AdieRetrofitSpiceService.class);
  
  protected boolean isLoading = false;
  
  
  @Override
  protected void onCreate( Bundle savedInstanceState ) {
    super.onCreate( savedInstanceState );
    
    // Must run before setContentView, so subclasses call super.onCreate first.
    requestWindowFeature( Window.FEATURE_INDETERMINATE_PROGRESS );
    // Activate progress bar above the action bar
    setProgressBarIndeterminate( true );
    
  }
  
  /**
   * Funcion para mostrar/ocultar el progress de la action bar.
   */
  public void showProgressActionBar( Boolean show ) {
    // show must not be null; a null Boolean throws on unboxing.
    if (show) {
      setProgressBarIndeterminateVisibility( true );
    } else {
      setProgressBarIndeterminateVisibility( false );
    }
    // isLoading records the last visibility asked for.
    isLoading = show;
  }
  
  
  /**
   * Funcion para lanzar un Toast en cualquier punto de la activity.
   */
  public void showToast( Context context, String message ) {
    if (context != null) {
      Toast.makeText( context, message, Toast.LENGTH_SHORT ).show();
    }
  }
}
