/*
 * Shows a tip's details in why, how and when tabs, each a fragment swapped into one container by
 * the tab bar, and starts follow-up screens. onCreate merges ids from the intent and saved state,
 * loads the why tab, binds views, and derives whether scheduling is allowed. That flag goes to the
 * when fragment and into AdieApp. While resumed, bus events toggle progress, record the loaded
 * tip, retitle the action bar, and request the mission detail or scheduling screen, both of which
 * depend on the ids and tip gathered here.
 */
package es.brararex.adie.activities;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;

import es.brararex.adie.AdieApp;
import es.brararex.adie.R;
import es.brararex.adie.base.activities.BaseProgressActivity;
import es.brararex.adie.base.events.FragmentLoadFinish;
import es.brararex.adie.base.events.FragmentLoadStart;
import es.brararex.adie.base.events.OttoBusProvider;
import es.brararex.adie.base.util.ActionBarHelper;
import es.brararex.adie.beans.Kid;
import es.brararex.adie.beans.Mission;
import es.brararex.adie.beans.StartedMission;
import es.brararex.adie.beans.Tip;
import es.brararex.adie.bus.events.ChangeTitleRequest;
import es.brararex.adie.bus.events.ShowMissionDetailEvent;
import es.brararex.adie.bus.events.ShowScheduleTipActivity;
import es.brararex.adie.bus.events.TipLoadedEvent;
import es.brararex.adie.fragments.TipDetailHowFragment;
import es.brararex.adie.fragments.TipDetailWhenFragment;
import es.brararex.adie.fragments.TipDetailWhyFragment;
import es.brararex.adie.widgets.AdieButton;

import java.util.List;

public class TipDetailActivity extends BaseProgressActivity {
    private static final String LOGTAG = TipDetailActivity.class.getSimpleName();

    // Activity arguments
    public static final String ARG_TIP_ID = "TIP_ID";
    public static final String ARG_KID_ID = "KID_ID";
    public static final String ARG_GROUP_VALUATION_ID = "GROUP_VALUATION_ID";
    public static final String ARG_TIP_STATUS = "TIP_STATUS";
    public static final String ARG_IS_TIPOFTHEDAY = "ARG_IS_TIPOFTHEDAY";

    private final ActionBarHelper actionBarHelper = new ActionBarHelper();
    /**
     * Ids default to their undefined markers, and onShowScheduleTipActivity refuses to launch
     * while any of the three is still unset.
     */
    private int tipId = Tip.UNDEFINED_TIP_ID;
    private int kidId = Kid.UNDEFINED_KID_ID;
    private int groupValuationId = StartedMission.UNDEFINED_STARTED_MISSION;
    /**
     * This defaults to the scheduled status, which alone makes canScheduleTip false when no status
     * extra is passed.
     */
    private int tipStatus = Tip.TIPS_SHEDULED;
    private boolean isTipOfTheDay = false;
    private boolean canScheduleTip = true;

    // To get necessary info when the schedule button is clicked
    private Tip currentTip;

    /**
     * These fields are package-private because TipDetailActivity$$ViewInjector assigns them
     * directly. Both are null until ButterKnife.inject runs in onCreate.
     */
    @InjectView(R.id.main_progress)
    View mainProgress; // Main progress indicator

    @InjectViews({R.id.button_why, R.id.button_how, R.id.button_when})
    List<AdieButton> tabBarButtons; // Tab bar buttons


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Settting up the action bar
        actionBarHelper.setActionBarTitle(this, "" + getTitle());

        setContentView(R.layout.activity_tip_detail);

        // Retrieving bundle data
        Bundle bundle = getIntent().getExtras();
        // Intent extras are read first, and the block below may override the three ids. tipStatus
        // and isTipOfTheDay come only from the intent.
        if ( bundle != null ) {
            tipId = bundle.getInt(TipDetailActivity.ARG_TIP_ID, Tip.UNDEFINED_TIP_ID);
            tipStatus = bundle.getInt(TipDetailActivity.ARG_TIP_STATUS, Tip.TIPS_SHEDULED);
            kidId = bundle.getInt(TipDetailActivity.ARG_KID_ID, Kid.UNDEFINED_KID_ID);
            groupValuationId = bundle.getInt(TipDetailActivity.ARG_GROUP_VALUATION_ID, StartedMission.UNDEFINED_STARTED_MISSION) ;

            isTipOfTheDay = bundle.getBoolean(TipDetailActivity.ARG_IS_TIPOFTHEDAY, false);
        }

        // If activity recreated we don't get the intent extras, we have to use the saved ones
        if ( savedInstanceState != null ) {
            int savedInstaceTipId = savedInstanceState.getInt(ARG_TIP_ID, Tip.UNDEFINED_TIP_ID);
            Log.d(LOGTAG, "onCreate -> saved tipId: " + savedInstaceTipId);
            if ( savedInstaceTipId != Tip.UNDEFINED_TIP_ID ) {
                tipId = savedInstaceTipId;
            }
            int savedInstanceKidId = savedInstanceState.getInt(ARG_KID_ID, Kid.UNDEFINED_KID_ID);
            Log.d(LOGTAG, "onCreate -> saved kidId: " + savedInstanceKidId);
            if ( savedInstanceKidId != Kid.UNDEFINED_KID_ID ) {
                kidId = savedInstanceKidId;
            }
            int savedInstanceGroupValuationId = savedInstanceState.getInt(TipDetailActivity.ARG_GROUP_VALUATION_ID, StartedMission.UNDEFINED_STARTED_MISSION);
            Log.d(LOGTAG, "onCreate -> saved groupValuationId: " + savedInstanceGroupValuationId);
            if ( savedInstanceGroupValuationId != StartedMission.UNDEFINED_STARTED_MISSION ) {
                groupValuationId = savedInstanceGroupValuationId;
            }

        }

        // Loading the initial "why" fragment
        if ( tipId != Tip.UNDEFINED_TIP_ID ) {
            Log.d(LOGTAG, "Starting TipDetailWhyFragment with tip ID:" + tipId);
            // This replace runs on every creation with a valid tip, including recreation, so the
            // container restarts on the why tab, matching the selection set below.
            getFragmentManager().beginTransaction().replace(R.id.container, TipDetailWhyFragment.newInstance(tipId)).commit();
        }
        else {
            Log.wtf(LOGTAG, "Trying to get the detail of an invalid tip database id");
        }

        // Injecting views
        ButterKnife.inject(this);

        // Set selected
        AdieButton selectedAdieButton = tabBarButtons.get(0);
        // Index 0 is the why button because the injector builds the list in why, how, when order.
        // inject has to run before this point or tabBarButtons is null.
        selectedAdieButton.setTextColor(getResources().getColor(android.R.color.primary_text_dark));
        selectedAdieButton.setSelected(true);

        // Scheduling needs a known kid and a tip not already scheduled. For example, kidId 7 with
        // status TIPS_SHEDULED gives true here and then false on the next line, while an undefined
        // kid gives false for any status.
        canScheduleTip = ((kidId != Kid.UNDEFINED_KID_ID)) ? true : false;
        if ( tipStatus == Tip.TIPS_SHEDULED ) canScheduleTip = false;
        // The result goes into the static AdieApp.canScheduleTip, where every TipDetailActivity
        // creation overwrites it.
        AdieApp.canScheduleTip = canScheduleTip;
    }

    // Called by ButterKnife
    @SuppressWarnings("UnusedDeclaration")
    @OnClick({R.id.button_why, R.id.button_how, R.id.button_when})
    public void onTabBarButtonClick(AdieButton adieButton) {

        FragmentManager fm = getFragmentManager();

        // Each case replaces the current fragment without using the back stack, so switching tabs
        // adds no back stack entries.
        switch(adieButton.getId()) {

            case R.id.button_why:
                Log.d(LOGTAG, "Switching to fragment TipDetailWhyFragment");
                fm.beginTransaction().replace(R.id.container, TipDetailWhyFragment.newInstance(tipId)).commit();
                break;

            case R.id.button_how:
                Log.d(LOGTAG, "Switching to fragment TipDetailHowFragment");
                fm.beginTransaction().replace(R.id.container, TipDetailHowFragment.newInstance(tipId)).commit();
                break;

            case R.id.button_when:
                Log.d(LOGTAG, "Switching to fragment TipDetailWhenFragment");
                // Only the when tab receives canScheduleTip and isTipOfTheDay, passed as they
                // stand at click time.
                fm.beginTransaction().replace(R.id.container, TipDetailWhenFragment.newInstance(tipId, canScheduleTip, isTipOfTheDay)).commit();
                break;

            default:
                Log.wtf(LOGTAG, "Unexpected tab bar button click");
        }

        // Reset non-selected
        int colorUnselected = getResources().getColor(R.color.adie_medium_blue);
        // All buttons are cleared first and the clicked one selected afterwards, so one tab ends
        // up selected. Reversing the order would clear the clicked one as well. This runs even
        // after the default branch logs an unexpected id.
        for (AdieButton tempAddieButton : tabBarButtons ) {
            tempAddieButton.setTextColor(colorUnselected);
            tempAddieButton.setSelected(false);
        }

        // Set selected
        adieButton.setTextColor(getResources().getColor(android.R.color.primary_text_dark));
        adieButton.setSelected(true);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean exit = false;

        switch(item.getItemId())
        {
            // The action bar's home button acts like back, and returning true marks the item as
            // handled.
            case android.R.id.home:
                onBackPressed();
                exit = true;
                break;

            default:
                exit = super.onOptionsItemSelected(item);
                break;
        }

        return exit;

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The handlers below receive events only between this register and the unregister in
        // onPause.
        OttoBusProvider.getEventBus().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        OttoBusProvider.getEventBus().unregister(this);
    }

    @Subscribe
    public void onFragmentLoadFinish(FragmentLoadFinish fragmentLoadFinish) {
        Log.i(LOGTAG, "FragmentLoadFinish event received");
        // The null check covers any time the injected field is unset, such as before inject or
        // after reset.
        if (mainProgress != null) mainProgress.setVisibility(View.GONE);
    }

    @Subscribe
    public void onFragmentLoadStart(FragmentLoadStart fragmentLoadStart) {
        Log.i(LOGTAG, "FragmentLoadStart event received");
        if (mainProgress != null) mainProgress.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void onTipLoadedEvent(TipLoadedEvent tipLoadedEvent) {
        Log.i(LOGTAG, "TipLoadedEvent event received: " + tipLoadedEvent);
        // This overwrites any earlier tip, so mission detail and scheduling use the most recently
        // loaded one.
        currentTip = tipLoadedEvent.getTip();
    }

    @Subscribe
    public void onShowMissionDetailEvent(ShowMissionDetailEvent showMissionDetailEvent) {
        // A loaded tip with a mission is required. Otherwise the method only logs and no screen
        // opens.
        if ( currentTip != null ) {
            Mission mission = currentTip.getMission();
            if ( mission != null ) {
                Intent missionDetailActivity =  new Intent(this, MissionDetailActivity.class);
                // The mission id travels under the literal key MISSION_ID.
                missionDetailActivity.putExtra("MISSION_ID", mission.getId());
                startActivity(missionDetailActivity);
            }
            else {
                Log.wtf(LOGTAG, "Tip without related mission : " + mission );
            }
        }
        else {
            Log.wtf(LOGTAG, "No info on current tip!!");
        }
    }

    @Subscribe
    public void onChangeTitleRequest(ChangeTitleRequest changeTitleRequest) {
        actionBarHelper.setActionBarTitle(this, changeTitleRequest.getNewTitle());
    }
    @Subscribe
    public void onShowScheduleTipActivity(ShowScheduleTipActivity showScheduleTipActivity) {
        Log.d(LOGTAG, "Starting ScheduleTipActivity for tipId: " + tipId + " and kidId: " + kidId);
        // All three ids must be defined. The tip name is optional and falls back to the same Tip
        // literal ScheduleTipActivity uses as its default.
        if ( tipId != Tip.UNDEFINED_TIP_ID && kidId != Kid.UNDEFINED_KID_ID && groupValuationId != StartedMission.UNDEFINED_STARTED_MISSION ) {
            String tipName = "Tip";
            if ( currentTip != null ) {
                tipName = currentTip.getName();
            }
            Intent startScheduleTipActivity =  new Intent(this, ScheduleTipActivity.class);
            // The keys come from ScheduleTipActivity's constants. Its group valuation key string
            // differs from this class's own ARG_GROUP_VALUATION_ID, so the local constant would
            // leave that id unread there.
            startScheduleTipActivity
                    .putExtra(ScheduleTipActivity.ARG_TIP_ID, tipId)
                    .putExtra(ScheduleTipActivity.ARG_KID_ID, kidId)
                    .putExtra(ScheduleTipActivity.ARG_TIP_NAME, tipName)
                    .putExtra(ScheduleTipActivity.ARG_GROUP_VALUATION_ID, groupValuationId);
            startActivity(startScheduleTipActivity);
        }
        else {
            // Each undefined id is checked on its own, so one event can produce up to three log
            // lines.
            if ( tipId == Tip.UNDEFINED_TIP_ID ) Log.wtf(LOGTAG, "No info on current tip!!");
            if ( kidId == Kid.UNDEFINED_KID_ID ) Log.wtf(LOGTAG, "No info on current tip!!");
            if ( groupValuationId == StartedMission.UNDEFINED_STARTED_MISSION ) Log.wtf(LOGTAG, "No info on group valuation ( started mission)!!");
        }
    }
}
