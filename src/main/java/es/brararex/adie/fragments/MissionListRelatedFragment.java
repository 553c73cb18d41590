/*
 * Shows the missions of one category, whose id is passed as a fragment argument. onCreate reads
 * the id, installs an empty adapter and sends one page-1 request. Its listener replaces the
 * adapter's contents with the reply and shows the list. This screen has no tabs, paging or
 * stale-reply check, and tapping a row opens the mission detail screen.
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
import com.squareup.otto.Bus;

import es.brararex.adie.R;
import es.brararex.adie.activities.MissionDetailActivity;
import es.brararex.adie.adapters.MissionListAdapter;
import es.brararex.adie.apiclient.spicerequests.GetMissionListRetrofitSpiceRequest;
import es.brararex.adie.base.events.FragmentLoadFinish;
import es.brararex.adie.base.events.FragmentLoadStart;
import es.brararex.adie.base.events.OttoBusProvider;
import es.brararex.adie.base.fragments.BaseListFragment;
import es.brararex.adie.beans.Mission;
import es.brararex.adie.beans.MissionList;
import es.brararex.adie.exceptions.RequestExceptionController;
import es.brararex.adie.helpers.ParameterHelper;

import java.util.ArrayList;

public class MissionListRelatedFragment extends BaseListFragment {

    public static final String LOGTAG = "MissionListRelatedFragment";


    /**
     * REQUEST TAGS FOR SPICE
     */
    public static final String GET_MISSIONS_LIST = "GET_MISSIONS_LIST_";
    public static final String GET_MY_MISSIONS_LIST = "GET_MY_MISSIONS_LIST_";


    /**
     * INSTANCE DATA
     */
    private Bus appBus;

    // -5 means no category filter is applied
    private int selectedCategory = ParameterHelper.UNDEFINED_PARAMETER_ID;


    /**
     * ADAPTERS
     */
    private MissionListAdapter missionListAdapter;


    /**
     * SPICE REQUESTS
     */
    private GetMissionListRetrofitSpiceRequest getMissionListRetrofitSpiceRequest;


    /**
     * ARGUMENTS
     */
    public static String PARAMETER_TAG = "PARAMETER_TAG";


    public MissionListRelatedFragment() {
    }


    /**
     * Stores the category id in the arguments, which onCreate reads.
     */
    public static MissionListRelatedFragment newInstance(int selectedParameterId) {
        MissionListRelatedFragment fragment = new MissionListRelatedFragment();

        Bundle args = new Bundle();

        // Pass the tag, so you can identify which category mission list was requested
        args.putInt(PARAMETER_TAG, selectedParameterId);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Initialize the event BUS
        appBus = OttoBusProvider.getEventBus();
        Log.i(LOGTAG, "FragmentLoadStart event sent");
        // Loading is reported before the request is sent; the listener posts FragmentLoadFinish on
        // success and on failure.
        appBus.post(new FragmentLoadStart());


        showProgressActionBar(true);


        // Without arguments, selectedCategory keeps its undefined value, and the request is built
        // with that value.
        if (getArguments() != null) {
            selectedCategory = getArguments().getInt(PARAMETER_TAG);
        }

        missionListAdapter = new MissionListAdapter(getActivity(), new ArrayList<Mission>());

        setListAdapter(missionListAdapter);

        // Load the missions of the selected category
        getMissionListRetrofitSpiceRequest = new GetMissionListRetrofitSpiceRequest(selectedCategory);
        // For category 7 the key is "GET_MISSIONS_LIST__CATEGORY_7_1", the same key
        // MissionListFragment uses for that filter. A new listener is created for each request.
        spiceManager.execute(getMissionListRetrofitSpiceRequest, GET_MISSIONS_LIST +
                "_CATEGORY_" + selectedCategory + "_" + 1, 20000L, new MissionListListener());
    }


    @Override
    public void onResume() {
        super.onResume();

        appBus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        appBus.unregister(this);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        Log.d(LOGTAG, "l : " + l + " v : " + v + " position : " + position + " id: " + id);


        // The list position is used directly as the adapter index, and only the id is passed on.
        Mission mission = missionListAdapter.getItem(position);
        Log.d(LOGTAG, "mission : " + mission);


        Intent missionDetailActivity = new Intent(getActivity(), MissionDetailActivity.class);
        missionDetailActivity.putExtra("MISSION_ID", mission.getId());
        getActivity().startActivity(missionDetailActivity);
    }


    /*------ ON CREATE VIEW -------*/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mission_list_related, container, false);

        // Binds the layout's views before the root is returned; no field here relies on it.
        ButterKnife.inject(this, rootView);





        return rootView;
    }


    /**
     * Handles the result of the category missions request.
     */
    public final class MissionListListener implements RequestListener<MissionList> {

        private static final String LOGTAG = "MissionListListener";

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            Log.w(LOGTAG,"Failure!!");

            // Error control for sign-out
            RequestExceptionController.checkSpiceException(LOGTAG, getActivity(), spiceException, spiceManager);

            // Report UI issues
            appBus.post(new FragmentLoadFinish());
            showProgressActionBar(false);
        }

        @Override
        public void onRequestSuccess(MissionList missionList) {
            // Update content
            Log.d(LOGTAG, "Success!!");
            Log.e(LOGTAG, "result = " + missionList);

            // Clearing first means a reply replaces the contents; a null reply leaves the list
            // empty.
            missionListAdapter.clear();
            if (missionList != null) {
                missionListAdapter.addAll(missionList.getMissions());
            }

            missionListAdapter.notifyDataSetChanged();
            setListAdapter(missionListAdapter);
            // Makes the list visible and sets the adapter again after its contents change.
            getListView().setVisibility(View.VISIBLE);



            // Report UI issues
            appBus.post(new FragmentLoadFinish());
            showProgressActionBar(false);
        }
    }
}
