/*
 * Hosts the tip-scheduling screen. It resolves the tip, kid and group valuation ids and a display
 * name from the launching intent, lets defined saved-state ids win, and places a
 * ScheduleTipFragment in the container. While resumed it listens on the Otto bus. A picker request
 * stacks a ChangeDateFragment or ReminderOffsetListFragment over the schedule fragment on the back
 * stack. A date or offset selection then pops that overlay through onBackPressed.
 */
package es.brararex.adie.activities;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;
import android.util.Log;

import com.squareup.otto.Subscribe;

import es.brararex.adie.R;
import es.brararex.adie.base.events.OttoBusProvider;
import es.brararex.adie.base.util.ActionBarHelper;
import es.brararex.adie.beans.Kid;
import es.brararex.adie.beans.StartedMission;
import es.brararex.adie.beans.Tip;
import es.brararex.adie.bus.events.DateSelected;
import es.brararex.adie.bus.events.LoadDateTimePicker;
import es.brararex.adie.bus.events.OffsetSelected;
import es.brararex.adie.bus.events.ShowReminderOffsetListFragment;
import es.brararex.adie.fragments.ChangeDateFragment;
import es.brararex.adie.fragments.ReminderOffsetListFragment;
import es.brararex.adie.fragments.ScheduleTipFragment;

/**
 * Schedule tip activity
 */
public class ScheduleTipActivity extends Activity {
    private static final String LOGTAG = ScheduleTipActivity.class.getSimpleName();

    // Activity arguments
    public static final String ARG_TIP_ID = "TIP_ID";
    public static final String ARG_KID_ID = "KID_ID";
    public static final String ARG_GROUP_VALUATION_ID = "ARG_GROUP_VALUATION_ID";
    public static final String ARG_TIP_NAME = "TIP_NAME";

    private final ActionBarHelper actionBarHelper = new ActionBarHelper();
    /**
     * Each id starts at its class's undefined marker, so a missing extra or saved key leaves it
     * recognizably unset.
     */
    private int tipId = Tip.UNDEFINED_TIP_ID;
    private int kidId = Kid.UNDEFINED_KID_ID;
    private int groupValuationId = StartedMission.UNDEFINED_STARTED_MISSION;
    /**
     * This is the fallback title when no ARG_TIP_NAME extra arrives. It is the same literal
     * TipDetailActivity sends when it has no loaded tip.
     */
    private String tipName = "Tip";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Settting up the action bar
        actionBarHelper.setActionBarTitle(this, "" + getTitle());

        setContentView(R.layout.activity_schedule_tip);

        // Retrieving bundle data
        Bundle bundle = getIntent().getExtras();
        // Without extras, all four fields keep their defaults. The still-undefined tip id then
        // sends onCreate to the error log instead of loading a fragment.
        if ( bundle != null ) {
            tipId = bundle.getInt(ScheduleTipActivity.ARG_TIP_ID, Tip.UNDEFINED_TIP_ID);
            kidId = bundle.getInt(ScheduleTipActivity.ARG_KID_ID, Kid.UNDEFINED_KID_ID);
            groupValuationId = bundle.getInt(ScheduleTipActivity.ARG_GROUP_VALUATION_ID, StartedMission.UNDEFINED_STARTED_MISSION) ;

            tipName = bundle.getString(ScheduleTipActivity.ARG_TIP_NAME, "Tip");
        }

        // If activity recreated we don't get the intent extras, we have to use the saved ones
        if ( savedInstanceState != null ) {
            int savedInstaceTipId = savedInstanceState.getInt(ARG_TIP_ID, Tip.UNDEFINED_TIP_ID);
            Log.d(LOGTAG, "onCreate -> saved tipId: " + savedInstaceTipId);
            // Saved values replace intent values only when defined. For example, an intent tipId
            // of 12 with a saved tipId equal to the undefined marker keeps 12. The tip name is
            // never taken from saved state.
            if ( savedInstaceTipId != Tip.UNDEFINED_TIP_ID ) {
                tipId = savedInstaceTipId;
            }
            int savedInstanceKidId = savedInstanceState.getInt(ARG_KID_ID, Kid.UNDEFINED_KID_ID);
            Log.d(LOGTAG, "onCreate -> saved kidId: " + savedInstanceKidId);
            if ( savedInstanceKidId != Kid.UNDEFINED_KID_ID ) {
                kidId = savedInstanceKidId;
            }
            int savedInstanceGroupValuationId = savedInstanceState.getInt(ScheduleTipActivity.ARG_GROUP_VALUATION_ID, StartedMission.UNDEFINED_STARTED_MISSION);
            Log.d(LOGTAG, "onCreate -> saved groupValuationId: " + savedInstanceGroupValuationId);
            if ( savedInstanceGroupValuationId != StartedMission.UNDEFINED_STARTED_MISSION ) {
                groupValuationId = savedInstanceGroupValuationId;
            }

        }

        // Loading the schedule fragment
        if ( tipId != Tip.UNDEFINED_TIP_ID ) {
            Log.d(LOGTAG, "Starting ScheduleTipFragment with tip ID:" + tipId);
            // On recreation the fragment manager restores the fragment, an open picker and the back stack
            if ( savedInstanceState == null ) getFragmentManager().beginTransaction().
                    replace(R.id.container, ScheduleTipFragment
                            .newInstance(tipId, kidId, groupValuationId, tipName)).commit();
        }
        else {
            Log.wtf(LOGTAG, "Trying to get the detail of an invalid tip database id");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registering here and unregistering in onPause limits the @Subscribe handlers below to
        // the foreground period, and each unregister matches an earlier register.
        OttoBusProvider.getEventBus().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        OttoBusProvider.getEventBus().unregister(this);
    }

    @Subscribe
    public void onDateSelected(DateSelected dateSlected) {
        // onBackPressed pops the top back stack entry, normally the ChangeDateFragment added by
        // onLoadDateTimePicker. With an empty back stack the platform finishes the activity
        // instead.
        onBackPressed();
    }

    @Subscribe
    public void onOffsetSelected(OffsetSelected offsetSelected ) {
        Log.d(LOGTAG, "onOffsetSelected offsetSelected : " + offsetSelected);
        // This is the same pop as onDateSelected, here closing the ReminderOffsetListFragment
        // added by onShowReminderOffsetListFragment.
        onBackPressed();
    }

    @Subscribe
    public void onLoadDateTimePicker(LoadDateTimePicker loadDateTimePicker) {
        Log.i(LOGTAG, "LoadDateTimePicker event received");
        FragmentManager fm = getFragmentManager();
        // Using add rather than replace keeps the ScheduleTipFragment under the picker, and
        // addToBackStack lets back or onDateSelected remove only the picker.
        fm.beginTransaction()
                .add(R.id.container, ChangeDateFragment.newInstance())
                .addToBackStack(null).commit();

    }

    @Subscribe
    public void onShowReminderOffsetListFragment(ShowReminderOffsetListFragment showReminderOffsetListFragment) {
        Log.i(LOGTAG, "ShowReminderOffsetListFragment event received");
        FragmentManager fm = getFragmentManager();
        // This is stacked like the date picker, so the back press in onOffsetSelected returns to
        // the schedule fragment.
        fm.beginTransaction()
                .add(R.id.container, ReminderOffsetListFragment.newInstance())
                .addToBackStack(null).commit();

    }
}
