package es.brararex.adie.base.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Toast;

import com.octo.android.robospice.SpiceManager;

import es.brararex.adie.activities.MainActivity;
import es.brararex.adie.apiclient.services.AdieRetrofitSpiceService;

/**
 * Cada una de las activities heredara esta clase, que nos va a dar acceso a spicemanager
 * y a la opcion de mostrar info atraves de toasts.
 */
public abstract class BaseActivity extends Activity {
  
  /**
   * Lifecycle logging only; nothing else changes in onStart and onStop.
   */
  private static final String LOGTAG = "BaseActivity";
  
  protected SpiceManager spiceManager = new SpiceManager(AdieRetrofitSpiceService.class);
  
  protected boolean isLoading = false;
  
  
  @Override
  protected void onStart() {
    super.onStart();
    Log.d(LOGTAG, "-----------------------onStart");
  }
  
  
  @Override
  protected void onStop() {
    
    Log.d(LOGTAG, "-----------------------onStop");
    super.onStop();
  }
  
  
  @Override
  protected void onDestroy() {
    // Stopped once here, matching the single start in onCreate.
    if (spiceManager.isStarted()) {
      spiceManager.shouldStop();
    }
    Log.d(LOGTAG, "-----------------------onDestroy");
    super.onDestroy();
  }
  
  
  @Override
  protected void onCreate( Bundle savedInstanceState ) {
    super.onCreate( savedInstanceState );
    
    Log.d(LOGTAG, "-----------------------onCreate");
    
    // Window features must be requested before any content view is set, so subclasses call
    // super.onCreate before setContentView.
    requestWindowFeature( Window.FEATURE_INDETERMINATE_PROGRESS );
    // Activate progress bar above the action bar
    setProgressBarIndeterminate( true );
    
    // The manager is bound to this activity as its context and started once.
    if (spiceManager.isStarted() == false) {
      spiceManager.start( this );
    }
    
    
  }
  
  /**
   * Funcion para mostrar/ocultar el progress de la action bar.
   */
  public void showProgressActionBar( Boolean show ) {
    // show must not be null; unboxing a null Boolean throws NullPointerException.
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
    // A null context shows nothing and raises no error.
    if (context != null) {
      Toast.makeText( context, message, Toast.LENGTH_SHORT ).show();
    }
  }
  
  
  /**
   * El boton home vuelve atras salvo en la MainActivity.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean res;
    
    if (item.getItemId() == android.R.id.home) {
      // MainActivity keeps the default home handling; every other activity treats home as back and
      // consumes the event.
      if (!(this instanceof MainActivity)) {
        onBackPressed();
        res = true;
      } else {
        res = super.onOptionsItemSelected( item );
      }
    } else {
      res = super.onOptionsItemSelected( item );
    }
    
    return res;
  }
}
