/*
 * Runs a two-step flow for one tip. It first shows a checklist fragment for tipId. When a TipDone
 * event arrives on the Otto bus, a valuation fragment is added on top of it. A successful TipRated
 * event shows a toast and closes the activity. FragmentLoadStart and FragmentLoadFinish events
 * switch the action bar progress on and off. tipId comes from the intent extras, saved state
 * overrides it, and onSaveInstanceState stores it. Events are received only between onResume and
 * onPause.
 */
package es.brararex.adie.activities;

import android.app.FragmentManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.squareup.otto.Subscribe;

import es.brararex.adie.R;
import es.brararex.adie.base.activities.BaseActivity;
import es.brararex.adie.base.events.FragmentLoadFinish;
import es.brararex.adie.base.events.FragmentLoadStart;
import es.brararex.adie.base.events.OttoBusProvider;
import es.brararex.adie.base.util.ActionBarHelper;
import es.brararex.adie.beans.Tip;
import es.brararex.adie.bus.events.TipDone;
import es.brararex.adie.bus.events.TipRated;
import es.brararex.adie.fragments.TipCheckListFragment;
import es.brararex.adie.fragments.TipValuationFragment;

public class DidYouDoThis extends BaseActivity implements TipCheckListFragment.OnFragmentInteractionListener, TipValuationFragment.OnFragmentInteractionListener {

    private static final String LOGTAG = "DidYouDoThis";

    public static final String ARG_TIP_ID = "arg_tip_id";

    private int tipId;

    /**
     * A handy helper method that helps keep our activities tidy
     */
    private final ActionBarHelper actionBarHelper = new ActionBarHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        actionBarHelper.setActionBarTitle(this, getTitle() + "");

        // Initialise tipId from arguments:
        tipId = getIntent().getExtras().getInt(ARG_TIP_ID);

        if (savedInstanceState != null) {
            // Saved state has precedence to initial arguments:
            int saved_tip_id = savedInstanceState.getInt(ARG_TIP_ID, Tip.UNDEFINED_TIP_ID);
            Log.d(LOGTAG, "onCreate -> saved_tip_id : " + saved_tip_id);
            // An undefined saved id is ignored, so the intent's id remains.
            if (saved_tip_id != Tip.UNDEFINED_TIP_ID) {
                tipId = saved_tip_id;
            }
        }

        setContentView(R.layout.activity_did_you_do_this);

        FragmentManager fragmentManager = getFragmentManager();
        // On recreation the fragment manager restores the shown fragments and the back stack
        if (savedInstanceState == null) fragmentManager.beginTransaction()
                .replace(R.id.container, TipCheckListFragment.newInstance(tipId))
                .commit();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onStart, after onCreate has already applied the same override; it repeats it
        // and logs when no valid id was saved.
        super.onRestoreInstanceState(savedInstanceState);

        // Saved state has precedence to initial arguments:
        int saved_tip_id = savedInstanceState.getInt(ARG_TIP_ID, Tip.UNDEFINED_TIP_ID);
        Log.d(LOGTAG, "onRestoreInstanceState -> saved_tip_id : " + saved_tip_id);
        if (saved_tip_id != Tip.UNDEFINED_TIP_ID) {
            tipId = saved_tip_id;
        } else {
            Log.wtf(LOGTAG, "Trying to restore stat wit an undefined tip ID");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        OttoBusProvider.getEventBus().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        OttoBusProvider.getEventBus().unregister(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stored under the same key as the intent extra, so onCreate and onRestoreInstanceState
        // read it back with one key.
        outState.putInt(ARG_TIP_ID, tipId);
        Log.d(LOGTAG, "onSaveInstanceState -> outState : " + outState);
    }

    @Subscribe
    public void onFragmentLoadFinish(FragmentLoadFinish fragmentLoadFinish) {
        Log.i(LOGTAG, "FragmentLoadFinish event received");
        // Progress is switched off by fragment events rather than by this activity's own requests.
        showProgressActionBar(false);
    }

    @Subscribe
    public void onFragmentLoadStart(FragmentLoadStart fragmentLoadStart) {
        Log.i(LOGTAG, "onFragmentLoadStart event received");
        showProgressActionBar(true);
    }

    @Subscribe
    public void onTipDone(TipDone tipDone) {
        FragmentManager fragmentManager = getFragmentManager();
        // add plus addToBackStack keeps the checklist underneath, so Back returns to it instead of
        // leaving the activity.
        if (tipDone != null) {
            // Show tip valuation view
            fragmentManager
                    .beginTransaction()
                    .add(R.id.container, TipValuationFragment.newInstance(tipDone.getSelectedTipId(), tipDone.getTipName()))
                    .addToBackStack(null)
                    .commit();
        }
    }

    @Subscribe
    public void onTipRated(TipRated tipRated) {
        // Only a successful rating closes the screen; on failure the valuation fragment stays up
        // so the user can try again.
        if (tipRated.isSuccess()) {
            Toast.makeText(this, getString(R.string.tip_rated), Toast.LENGTH_LONG).show();
            finish();
        } else {
            Toast.makeText(this, getString(R.string.could_not_rate_tip), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
        // Not interested
    }

    @Override
    public void onFragmentInteraction(int id, int fragmentNumber) {
        Log.d(LOGTAG, "onFragmentInteraction id : " + id);
        Log.d(LOGTAG, "onFragmentInteraction fragment_id : " + fragmentNumber);
    }

}
