/*
 * Shows a tutor's profile summary: crystals, commitment rating, completed and remaining missions,
 * and a clickable list of started missions. onCreate posts a load start on the shared event bus,
 * attaches an empty list adapter and fires the dashboard request. onCreateView inflates and binds
 * the views, then fills them from the tutor cached in AdieApp, if there is one. When the dashboard
 * arrives, the listener refreshes the cached tutor, the text fields and the list, then posts the
 * load finish. Clicking a list row opens that mission's detail screen.
 */
package es.brararex.adie.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import es.brararex.adie.AdieApp;
import es.brararex.adie.R;
import es.brararex.adie.activities.MissionDetailActivity;
import es.brararex.adie.adapters.StartedMissionListAdapter;
import es.brararex.adie.apiclient.spicerequests.GetTutorDashboardRetrofitSpiceRequest;
import es.brararex.adie.base.events.FragmentLoadFinish;
import es.brararex.adie.base.events.FragmentLoadStart;
import es.brararex.adie.base.events.OttoBusProvider;
import es.brararex.adie.beans.HighlightedInfo;
import es.brararex.adie.beans.StartedMission;
import es.brararex.adie.beans.Tutor;
import es.brararex.adie.beans.TutorDashboard;
import es.brararex.adie.exceptions.RequestExceptionController;
import es.brararex.adie.widgets.AdieButton;
import es.brararex.adie.widgets.AdieTextView;

import java.util.ArrayList;

public class UserProfileSummaryFragment extends UserProfileFragment {

    private static final String LOGTAG = "UserProfileSummaryFragment";

    @InjectView(R.id.num_crystals)
    AdieTextView numCrystals;

    @InjectView(R.id.completed_missions)
    AdieTextView completedMissions;

    @InjectView(R.id.missions_to_go)
    AdieTextView missionsToGo;

    @InjectView(R.id.compromise_rating_bar)
    RatingBar compromiseLevel;

    /**
     * Created empty in onCreate so the list is attached before any data exists; the dashboard
     * listener fills it later and onListItemClick reads rows from it.
     */
    StartedMissionListAdapter startedMissionListAdapter;

    GetTutorDashboardRetrofitSpiceRequest getTutorDashboardRetrofitSpiceRequest;
    /**
     * Cache key under which the dashboard request is run.
     */
    public static final String GET_HIGHLIGHTED_INFO_REQUEST = "GET_HIGHLIGHTED_INFO_REQUEST";

    /**
     * An inner class instance, so its callbacks can reach this fragment's views, bus and spice
     * manager.
     */
    GetTutorDashboardListener getTutorDashboardListener = new GetTutorDashboardListener();

    public static UserProfileSummaryFragment newInstance() {
        UserProfileSummaryFragment fragment = new UserProfileSummaryFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appBus = OttoBusProvider.getEventBus();
        Log.i(LOGTAG, "FragmentLoadStart event sent");
        // Both dashboard listener callbacks post FragmentLoadFinish, so this start event is
        // matched by a finish whichever way the request ends.
        appBus.post(new FragmentLoadStart());

        getTutorDashboardRetrofitSpiceRequest = new GetTutorDashboardRetrofitSpiceRequest();
        startedMissionListAdapter = new StartedMissionListAdapter(this.getActivity(), new ArrayList<StartedMission>());
        setListAdapter(startedMissionListAdapter);
        // RoboSpice runs the request in the background; the 20000 ms argument lets a cached result
        // under this key be reused for up to 20 seconds instead of a new fetch.
        spiceManager.execute(getTutorDashboardRetrofitSpiceRequest, GET_HIGHLIGHTED_INFO_REQUEST, 20000L, getTutorDashboardListener);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // configure the view layout
        View rootView = inflater.inflate(R.layout.fragment_user_profile_summary, container, false);
        ButterKnife.inject(this, rootView);
        // Highlights the summary tab among the tab buttons held by the parent class.
        AdieButton firstButton = tabBarButtons.get(SUMMARY_TAB_POSITION);
        firstButton.setSelected(true);
        firstButton.setTextColor(getResources().getColor(android.R.color.primary_text_dark));
        // Shows the last known tutor at once, if one was cached, so values appear before the
        // dashboard response replaces them.
        Tutor tutor = AdieApp.getTutor();
        if (tutor != null) {
            numCrystals.setText(getString(R.string.x_crystals, tutor.getStars()));
            compromiseLevel.setRating(tutor.getCompromiseLevel());
        }

        return rootView;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        Log.d(LOGTAG, "l : " + l + " v : " + v + " position : " + position + " id: " + id);
        // The adapter's rows hold only the missions that passed the filter in the dashboard
        // listener.
        StartedMission startedMission = startedMissionListAdapter.getItem(position);
        Log.d(LOGTAG, "Clicked startedMission : " + startedMission);
        Intent missionDetailActivity = new Intent(this.getActivity(), MissionDetailActivity.class);
        // The detail screen receives the mission's tip group id under the MISSION_ID key.
        missionDetailActivity.putExtra("MISSION_ID", startedMission.getTipGroupId());
        getActivity().startActivity(missionDetailActivity);
    }

    public final class GetHighlightedInfoListener implements RequestListener<HighlightedInfo> {

        private static final String LOGTAG = "UserProfileSummaryFragment.GetHighlightedInfoListener";

        @Override
        public void onRequestSuccess(HighlightedInfo resultInfo) {
            Log.d(LOGTAG, "GetHighlightedInfoListener Success!!");
            Log.d(LOGTAG, "GetHighlightedInfoListener result = " + resultInfo);
            appBus.post(new FragmentLoadFinish());
        }

        @Override
        public void onRequestFailure(SpiceException exception) {
            Log.w(LOGTAG, "GetHighlightedInfoListener Failure!!");
            RequestExceptionController.checkSpiceException(LOGTAG, getActivity(), exception, spiceManager);
            appBus.post(new FragmentLoadFinish());
        }

    }

    /**
     * Applies a dashboard response to the screen and to the cached tutor; both callbacks end by
     * posting FragmentLoadFinish.
     */
    public final class GetTutorDashboardListener implements RequestListener<TutorDashboard> {

        private static final String LOGTAG = "GetTutorDashboardListener";

        @Override
        public void onRequestSuccess(TutorDashboard result) {
            Log.d(LOGTAG, "----------------------------Success!!");
            Log.d(LOGTAG, "result = " + result);
            if (result != null) {
                Tutor tutor = result.getTutor();

                if (tutor != null) {
                    // Stores the fresh tutor app-wide, so the next onCreateView starts from these
                    // values.
                    AdieApp.setTutor(tutor);
                    numCrystals.setText(getString(R.string.x_crystals, tutor.getStars()));
                    compromiseLevel.setRating(tutor.getCompromiseLevel());
                }

                int completedMissionsNumber = result.getCompletedMissions();

                completedMissions.setText(getString(R.string.x_completed_missions, completedMissionsNumber));
                // The level icons are drawable resource ids placed to the left of the text; the
                // zeros leave the other three sides empty.
                completedMissions.setCompoundDrawablesWithIntrinsicBounds(result.getCurrentLevelIcon(), 0, 0 , 0);

                // From 20 completed missions on, a fixed message replaces the count: 12 completed
                // shows the server's missionsLeft value, while 20 or 25 show the more-than-20
                // text.
                if (completedMissionsNumber >= 20) {
                    missionsToGo.setText(getString(R.string.more_than_20_missions));
                } else {
                    missionsToGo.setText(getString(R.string.x_missions_left, result.getMissionsLeft()));
                }
                missionsToGo.setCompoundDrawablesWithIntrinsicBounds(result.getNextLevelIcon(), 0, 0, 0);

                ArrayList<StartedMission> startedMissions = (ArrayList<StartedMission>) result.getStartedMissions();

                Log.d(LOGTAG, "startedMissions size (before): " + startedMissions.size());
                // drop started missions that have no mission attached
                int i = 0;
                // The index advances only when an item is kept, because remove shifts the next
                // item into slot i. For [A, B with no mission, C], i goes from 0 to 1, B is
                // removed and C moves to slot 1, then i reaches 2 and the loop ends with [A, C].
                while (i < startedMissions.size()) {
                    StartedMission startedMission = startedMissions.get(i);
                    if (startedMission.getMission() == null) {
                        startedMissions.remove(i);
                    } else {
                        i++;
                    }
                }
                Log.d(LOGTAG, "startedMissions (after): " + startedMissions);
                // notifyDataSetChanged makes the list redraw with the added rows.
                startedMissionListAdapter.addAll(startedMissions);
                startedMissionListAdapter.notifyDataSetChanged();
                setListAdapter(startedMissionListAdapter);



            }
            appBus.post(new FragmentLoadFinish());
            // The progress indicator is hidden after any success, including a null result.
            showMainProgress(false);
        }

        @Override
        public void onRequestFailure(SpiceException exception) {
            Log.w(LOGTAG, "----------------------------Failure!!");
            appBus.post(new FragmentLoadFinish());
            // RequestExceptionController gets the activity and the spice manager to handle the
            // failure; the finish event is already posted before this call.
            RequestExceptionController.checkSpiceException(LOGTAG, getActivity(), exception, spiceManager);
        }

    }
}
