/*
 * Gives each list screen its own RoboSpice SpiceManager tied to AdieRetrofitSpiceService: it is
 * started in onCreate and asked to stop in onDestroy, so subclasses can send requests between
 * those two callbacks.
 */
package es.brararex.adie.base.activities;

import android.app.ListActivity;
import android.os.Bundle;
import android.util.Log;

import com.octo.android.robospice.SpiceManager;

import es.brararex.adie.apiclient.services.AdieRetrofitSpiceService;

/**
 * Cada una de las list activities heredara esta clase, que nos va a dar acceso a spicemanager.
 */
public abstract class BaseListActivity extends ListActivity
{

  private static final String LOGTAG = "BaseListActivity";

  /**
   * Built per activity instance, so two list screens never share one manager.
   */
  protected SpiceManager spiceManager = new SpiceManager(AdieRetrofitSpiceService.class);

  @Override
  protected void onDestroy()
  {
    if (spiceManager.isStarted())
    {
      spiceManager.shouldStop();
    }
    Log.d(LOGTAG, "-----------------------onDestroy");
    super.onDestroy();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    Log.d(LOGTAG, "-----------------------onCreate");
    // Guard keeps start from running twice on the same manager.
    if (spiceManager.isStarted() == false)
    {
      spiceManager.start(this);
    }
  }


}
