/*
 * The missions profile tab: on creation it posts a load-start event, starts a request for the
 * user's missions, and shows them in a list; tapping one opens the mission detail screen with its
 * id. The adapter starts empty in onCreate and is refilled by the listener on success, which
 * unwraps each mission-with-status into its plain mission. Both listener outcomes post
 * FragmentLoadFinish, closing the load started in onCreate. The missions tab button is marked
 * selected when the view is built.
 */
package es.brararex.adie.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import es.brararex.adie.R;
import es.brararex.adie.activities.MissionDetailActivity;
import es.brararex.adie.adapters.MissionListAdapter;
import es.brararex.adie.apiclient.spicerequests.GetMyMissionListRetrofitSpiceRequest;
import es.brararex.adie.base.events.FragmentLoadFinish;
import es.brararex.adie.base.events.FragmentLoadStart;
import es.brararex.adie.base.events.OttoBusProvider;
import es.brararex.adie.beans.Mission;
import es.brararex.adie.beans.MissionWithStatus;
import es.brararex.adie.beans.MissionWithStatusList;
import es.brararex.adie.exceptions.RequestExceptionController;
import es.brararex.adie.widgets.AdieButton;

import java.util.ArrayList;

/**
 * User profile tab that lists the user's missions.
 */
public class UserProfileMissionFragment extends UserProfileFragment {

    private static final String LOGTAG = "UserProfileMissionFragment";

    private GetMyMissionListRetrofitSpiceRequest getMyMissionListRetrofitSpiceRequest;
    private MissionListAdapter missionListAdapter;

    private MyMissionListListener myMissionListListener;

    public static UserProfileMissionFragment newInstance() {
        UserProfileMissionFragment fragment = new UserProfileMissionFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned here so the base class's onResume has a bus to register on.
        appBus = OttoBusProvider.getEventBus();

        Log.i(LOGTAG, "FragmentLoadStart event sent");
        // Paired with the FragmentLoadFinish that both listener callbacks post.
        appBus.post(new FragmentLoadStart());

        getMyMissionListRetrofitSpiceRequest = new GetMyMissionListRetrofitSpiceRequest();
        // An empty adapter is set at once so the list has an adapter before any data arrives.
        missionListAdapter = new MissionListAdapter(getActivity(), new ArrayList<Mission>());
        setListAdapter(missionListAdapter);

        // Executes the request
        myMissionListListener = new MyMissionListListener();
        // With a 20000 ms expiry, a cached result younger than 20 seconds under this key may
        // answer instead of the server.
        spiceManager.execute(getMyMissionListRetrofitSpiceRequest, "GET_MY_MISSIONS_LIST_1", 20000L, myMissionListListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_user_profile_mission, container, false);
        ButterKnife.inject(this, rootView);

        // Index 2 is the missions button because of the injected list order.
        AdieButton missionTabButton = tabBarButtons.get(MISSION_TAB_POSITION);
        missionTabButton.setSelected(true);
        missionTabButton.setTextColor(getResources().getColor(android.R.color.primary_text_dark));

        return rootView;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        Log.d(LOGTAG, "l : " + l + " v : " + v + " position : " + position + " id: " + id);
        // The item type is only logged; every tap opens the detail screen the same way.
        int itemType = missionListAdapter.getItemViewType(position);
        Log.d(LOGTAG, "itemType : " + itemType);
        Mission mission = missionListAdapter.getItem(position);
        Log.d(LOGTAG, "mission : " + mission);

        Log.d(LOGTAG, "Starting Mission Detail Activity");
        Intent missionDetailActivity = new Intent(getActivity(), MissionDetailActivity.class);
        // The detail screen receives only the mission id, under the key MISSION_ID.
        missionDetailActivity.putExtra("MISSION_ID", mission.getId());
        getActivity().startActivity(missionDetailActivity);
    }

    /**
     * Listener of the user's mission list received from server.
     */
    public final class MyMissionListListener implements RequestListener<MissionWithStatusList> {

        private static final String LOGTAG = "MyMissionListListener";
        @Override
        public void onRequestFailure(SpiceException spiceException) {
            Log.w(LOGTAG, "Failure!!");

            // Failures leave the list as it was, but the load still finishes below.
            RequestExceptionController.checkSpiceException(LOGTAG, getActivity(), spiceException, spiceManager);

            appBus.post(new FragmentLoadFinish());
        }

        @Override
        public void onRequestSuccess(MissionWithStatusList missionWithStatusList) {
            Log.d(LOGTAG, "Success!!");
            Log.e(LOGTAG, "result = " + missionWithStatusList);

            ArrayList<Mission> missionArrayList = new ArrayList<Mission>();

            // A null result yields an empty list, so the adapter is cleared below.
            if (missionWithStatusList != null) {
                for (MissionWithStatus missionWithStatus : missionWithStatusList.getMissions()) {
                    missionArrayList.add(missionWithStatus.getMission());
                }
            }

            // Clearing before addAll replaces the contents instead of appending; three received
            // missions replace whatever was shown.
            missionListAdapter.clear();
            missionListAdapter.addAll(missionArrayList);
            missionListAdapter.notifyDataSetChanged();

            setListAdapter(missionListAdapter);
            // The list is made visible even when it holds no missions.
            getListView().setVisibility(View.VISIBLE);

            // Posted after the list is filled, ending the load begun in onCreate.
            appBus.post(new FragmentLoadFinish());
        }
    }
}
