/*
 * Loads one mission by the id passed in ARG_MISSION_ID and shows its details above a list of kid
 * statuses. The mission request always goes to the server. Its answer fills the text views, keeps
 * the Mission for later clicks and builds a new KidWithStatusListAdapter. A successful start posts
 * RefreshMissionDetail, and the activity, listening on the bus only while resumed, answers it by
 * fetching the mission again. Fragments stacked over the list use the same bus to toggle
 * mainProgress and change the title.
 */
package es.brararex.adie.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.octo.android.robospice.persistence.DurationInMillis;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.squareup.otto.Subscribe;

import es.brararex.adie.R;
import es.brararex.adie.adapters.KidWithStatusListAdapter;
import es.brararex.adie.apiclient.spicerequests.GetMissionRetrofitSpiceRequest;
import es.brararex.adie.apiclient.spicerequests.PostStartMissionRetrofitSpiceRequest;
import es.brararex.adie.base.activities.BaseActivity;
import es.brararex.adie.base.events.FragmentLoadFinish;
import es.brararex.adie.base.events.FragmentLoadStart;
import es.brararex.adie.base.events.OttoBusProvider;
import es.brararex.adie.base.util.ActionBarHelper;
import es.brararex.adie.beans.KidsStatus;
import es.brararex.adie.beans.Mission;
import es.brararex.adie.beans.MissionWithStatus;
import es.brararex.adie.beans.StartedMission;
import es.brararex.adie.bus.events.ChangeTitleRequest;
import es.brararex.adie.bus.events.RefreshMissionDetail;
import es.brararex.adie.exceptions.RequestExceptionController;
import es.brararex.adie.fragments.MissionKidFragment;

/**
 * Shows one mission and its status for each kid. Tapping a kid that has not started it starts the
 * mission for that kid; tapping a kid that has started it stacks MissionKidFragment with that
 * kid's tips.
 */
public class MissionDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private static final String LOGTAG = "MissionDetailActivity";

    /**
     * Key of the int extra that carries the mission id; without it missionId stays
     * UNDEFINED_MISSION_ID and nothing is fetched.
     */
    public static final String ARG_MISSION_ID = "MISSION_ID";

    /**
     * Cache key prefix with the mission id appended; for example, mission 7 uses
     * GET_MISSION_REQUEST_7.
     */
    public static final String GET_MISSION_REQUEST = "GET_MISSION_REQUEST_";
    /**
     * The start request's key is this, an underscore, the mission id, an underscore and the kid
     * id; for example, POST_START_MISSION_7_3 for mission 7 and kid 3.
     */
    public static final String POST_START_MISSION = "POST_START_MISSION";

    /**
     * Package-private views, all looked up once in onCreate.
     */
    View mainProgress;
    TextView missionName;
    TextView missionDescription;
    TextView missionStars;
    TextView missionDays;
    TextView missionTotalTips;
    ListView kidsList;

    private final ActionBarHelper actionBarHelper = new ActionBarHelper();
    /**
     * Stays UNDEFINED_MISSION_ID when the extra is missing, which makes executeGetMissionRequest
     * only log.
     */
    private int missionId = Mission.UNDEFINED_MISSION_ID;
    /**
     * Null until the first successful load. The list has rows only after that same load sets the
     * adapter, so onItemClick always finds it set.
     */
    private Mission mission;
    private KidWithStatusListAdapter kidWithStatusListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mission_detail);

        // getExtras returns null when the intent carries no extras, hence the check.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            missionId = bundle.getInt(ARG_MISSION_ID, Mission.UNDEFINED_MISSION_ID);
        }

        mainProgress = findViewById(R.id.progres_bar_mission_detail);
        missionName = (TextView) findViewById(R.id.mission_detail_name);
        missionDescription = (TextView) findViewById(R.id.mission_detail_description);
        missionStars = (TextView) findViewById(R.id.mission_detail_stars);
        missionDays = (TextView) findViewById(R.id.mission_detail_days);
        missionTotalTips = (TextView) findViewById(R.id.mission_detail_total_tips);

        kidsList = (ListView) findViewById(R.id.mission_detail_kids);
        kidsList.setOnItemClickListener(this);

        // Sent on every onCreate, recreation included, because the answer is not kept in the saved
        // state.
        executeGetMissionRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(LOGTAG, "Register event bus");
        // RefreshMissionDetail posted by PostStartMissionListener reaches this activity only while
        // it is registered. Otto delivers no event to an object that is not registered.
        OttoBusProvider.getEventBus().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(LOGTAG, "Unregister event bus");
        OttoBusProvider.getEventBus().unregister(this);
    }

    private void executeGetMissionRequest() {
        // An undefined id never reaches the server.
        if (missionId != Mission.UNDEFINED_MISSION_ID) {
            Log.d(LOGTAG, "Getting mission with mission ID:" + missionId);
            // Shown here and hidden by either outcome of GetMissionListener.
            mainProgress.setVisibility(View.VISIBLE);
            // Always expired: the kids' statuses change when a mission is started.
            spiceManager.execute(new GetMissionRetrofitSpiceRequest(missionId), GET_MISSION_REQUEST + missionId,
                    DurationInMillis.ALWAYS_EXPIRED, new GetMissionListener());
        } else {
            Log.wtf(LOGTAG, "Trying to get the detail of an invalid mission database id");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the KidsStatus list from the last mission answer.
        KidsStatus kidsStatus = kidWithStatusListAdapter.getItem(position);
        Log.d(LOGTAG, "kidsStatus : " + kidsStatus);

        if (kidsStatus.getMissionStarted()) {
            // Added, not replaced, so the mission detail stays underneath and Back pops the
            // fragment to show it again.
            getFragmentManager().beginTransaction()
                    .add(R.id.container, MissionKidFragment.newInstance(kidsStatus.getGroupValuationId(),
                            kidsStatus.getKidId(), kidsStatus.getTipsDone(), mission.getTotalTips()))
                    .addToBackStack(null)
                    .commit();
        } else {
            // The mission is the tip group the kid starts.
            int kidId = kidsStatus.getKidId();
            // The action bar progress, not mainProgress, covers the start request;
            // PostStartMissionListener hides it either way.
            showProgressActionBar(true);
            spiceManager.execute(new PostStartMissionRetrofitSpiceRequest(missionId, kidId),
                    POST_START_MISSION + "_" + missionId + "_" + kidId, DurationInMillis.ALWAYS_EXPIRED,
                    new PostStartMissionListener());
        }
    }

    public final class GetMissionListener implements RequestListener<MissionWithStatus> {
        private static final String LOGTAG = "GetMissionListener";

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            Log.w(LOGTAG, "Failure!!");
            // The activity is passed as context here, where LoginActivity passes the application
            // context.
            RequestExceptionController.checkSpiceException(LOGTAG, MissionDetailActivity.this, spiceException, spiceManager);
            mainProgress.setVisibility(View.GONE);
        }

        @Override
        public void onRequestSuccess(MissionWithStatus missionWithStatus) {
            Log.d(LOGTAG, "Success!!");
            Log.d(LOGTAG, "result = " + missionWithStatus);
            mainProgress.setVisibility(View.GONE);
            // A null answer, or one without a mission, only hides the progress and leaves the
            // previous texts and adapter in place.
            if (missionWithStatus != null && missionWithStatus.getMission() != null) {
                mission = missionWithStatus.getMission();
                actionBarHelper.setActionBarTitle(MissionDetailActivity.this, mission.getName());
                missionName.setText(mission.getName());
                missionDescription.setText(mission.getDescription());
                missionStars.setText(getString(R.string.x_crystals, mission.getStars()));
                missionDays.setText(getString(R.string.mission_days, mission.getTimeFrame()));
                missionTotalTips.setText(getString(R.string.mission_total_tips, mission.getTotalTips()));

                // ArrayAdapter counts the list it was built with, so each answer gets a new adapter.
                kidWithStatusListAdapter = new KidWithStatusListAdapter(MissionDetailActivity.this,
                        missionWithStatus.getKidsStatuses());
                // Set before setAdapter, so the list's first drawing already has the total.
                kidWithStatusListAdapter.setMissionTotalTips(mission.getTotalTips());
                kidsList.setAdapter(kidWithStatusListAdapter);
            }
        }
    }

    public final class PostStartMissionListener implements RequestListener<StartedMission> {
        private static final String LOGTAG = "PostStartMissionListener";

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            Log.w(LOGTAG, "Failure!!");
            // A 409 means the mission is already running for this kid.
            RequestExceptionController.checkSpiceException(LOGTAG, MissionDetailActivity.this, spiceException, spiceManager);
            // Only the progress is hidden; the row keeps its old status because no refresh is
            // posted.
            showProgressActionBar(false);
        }

        @Override
        public void onRequestSuccess(StartedMission startedMission) {
            Log.d(LOGTAG, "Success!!");
            Log.d(LOGTAG, "result = " + startedMission);
            showProgressActionBar(false);
            // The row is not updated in place; the whole mission is fetched again through
            // onRefreshMissionDetail, which brings each kid's status from the server.
            OttoBusProvider.getEventBus().post(new RefreshMissionDetail());
        }
    }

    /**********************/
    /* OTTOBUS            */
    /**********************/

    @Subscribe
    public void onRefreshMissionDetail(RefreshMissionDetail refreshMissionDetail) {
        Log.i(LOGTAG, "RefreshMissionDetail event received");
        // Same request and cache key as the first load; ALWAYS_EXPIRED makes it reach the server
        // again.
        executeGetMissionRequest();
    }

    /**
     * When a fragment finishes loading, hide main loading progress bar.
     */
    @Subscribe
    public void onFragmentLoadFinish(FragmentLoadFinish fragmentLoadFinish) {
        Log.i(LOGTAG, "FragmentLoadFinish event received");
        mainProgress.setVisibility(View.GONE);
    }

    /**
     * When a fragment starts loading, show main loading progress bar.
     */
    @Subscribe
    public void onFragmentLoadStart(FragmentLoadStart fragmentLoadStart) {
        Log.i(LOGTAG, "FragmentLoadStart event received");
        mainProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Change the activities title
     */
    @Subscribe
    public void onChangeTitleRequest(ChangeTitleRequest changeTitleRequest) {
        Log.d(LOGTAG, "changeTitleRequest : " + changeTitleRequest);
        actionBarHelper.setActionBarTitle(this, changeTitleRequest.getNewTitle());
    }
}
