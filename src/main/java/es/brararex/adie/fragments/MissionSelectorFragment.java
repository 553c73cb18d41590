/*
 * Shows the list of missions fetched from the server and turns a tap on one into a
 * FilterByMissionEvent on the shared Otto bus. onCreate posts FragmentLoadStart, installs an empty
 * adapter and starts the mission list request through the spiceManager inherited from
 * BaseListFragment. MissionListListener then refills that same adapter, and it posts
 * FragmentLoadFinish on both success and failure, so each start event is matched by a finish
 * event. Taps read their mission back from the adapter, so they only find missions after a
 * successful load.
 */
package es.brararex.adie.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.squareup.otto.Bus;

import es.brararex.adie.adapters.MissionSelectorAdapter;
import es.brararex.adie.apiclient.spicerequests.GetMissionListRetrofitSpiceRequest;
import es.brararex.adie.base.events.FragmentLoadFinish;
import es.brararex.adie.base.events.FragmentLoadStart;
import es.brararex.adie.base.events.OttoBusProvider;
import es.brararex.adie.base.fragments.BaseListFragment;
import es.brararex.adie.beans.Mission;
import es.brararex.adie.beans.MissionList;
import es.brararex.adie.bus.events.FilterByMissionEvent;
import es.brararex.adie.exceptions.RequestExceptionController;

import java.util.ArrayList;

/**
 * Fragment used as part of the Mission Selector.
 * It inflates its content from the {@link es.brararex.adie.beans.MissionList}.
 * On the click over any of the Missions in the list, it raises a
 * {@link es.brararex.adie.bus.events.FilterByMissionEvent} passing the
 * {@link es.brararex.adie.beans.Mission} that was clicked.
 */
public class MissionSelectorFragment
        extends BaseListFragment {

    private static final String LOGTAG = "MissionSelectorFragment";

    /**
     * Shared by onCreate, the listener and onListItemClick. The listener refills this instance
     * rather than replacing it, so the positions passed to onListItemClick index the latest
     * mission list.
     */
    private MissionSelectorAdapter missionSelectorAdapter;

    private MissionListListener missionListListener = new MissionListListener();

    private GetMissionListRetrofitSpiceRequest
            getMissionListRetrofitSpiceRequest;

    /**
     * Fetched in onCreate, and every post in this class goes through it, including the listener's.
     * onCreate must therefore run before any request callback or click.
     */
    private Bus appBus;

    public static MissionSelectorFragment newInstance() {
        MissionSelectorFragment fragment = new MissionSelectorFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        appBus = OttoBusProvider.getEventBus();
        // Start the small progress bar in the action bar
        Log.i(LOGTAG, "FragmentLoadStart event sent");
        appBus.post(new FragmentLoadStart());

        // Starting with an empty list lets the ListView hold an adapter before the network answer
        // arrives.
        missionSelectorAdapter = new MissionSelectorAdapter(getActivity(), new ArrayList<Mission>());
        setListAdapter(missionSelectorAdapter);

        getMissionListRetrofitSpiceRequest = new GetMissionListRetrofitSpiceRequest();
        // RoboSpice reads the second argument as the cache key and the third as the cache expiry
        // in milliseconds. A result cached under GET_MISSIONS_LIST_1 that is less than 20 seconds
        // old can be served instead of a fresh fetch.
        spiceManager.execute(
                getMissionListRetrofitSpiceRequest,
                "GET_MISSIONS_LIST_1",
                20000L,
                missionListListener);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        Log.d(LOGTAG, "l : " + l + " v : " + v + " position : " + position + " id: " + id );

        // The adapter holds the missions in the order the last successful response listed them, so
        // the list position maps straight to a mission.
        Mission mission = missionSelectorAdapter.getItem(position);
        Log.d(LOGTAG, "mission : " + mission );

        appBus.post(new FilterByMissionEvent(mission));
    }

    /**
     * Request Listener for the listener of the
     * {@link es.brararex.adie.apiclient.spicerequests.GetMissionListRetrofitSpiceRequest}
     *
     */
    public final class MissionListListener
            implements RequestListener<MissionList> {

        private static final String LOGTAG =
                MissionSelectorFragment.LOGTAG + ".MissionListListener";

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            Log.w(LOGTAG, "MissionListListener Failure!!" );

            // The controller gets the activity and the spiceManager along with the exception. This
            // listener's own part on failure is only to end the load indicator.
            RequestExceptionController.checkSpiceException(
                    LOGTAG,
                    getActivity(),
                    spiceException,
                    spiceManager);

            // Hide the progress bar since the call has finished
            Log.i(LOGTAG, "FragmentLoadFinish event sent");
            appBus.post(new FragmentLoadFinish());
        }

        @Override
        public void onRequestSuccess(MissionList result) {
            Log.i(LOGTAG, "MissionListListener Success!!" );
            Log.d(LOGTAG, "MissionListListener result = " + result);
            // Clearing first means a repeated success, such as a second delivery of the cached
            // list, replaces the rows instead of appending duplicates.
            missionSelectorAdapter.clear();
            missionSelectorAdapter.addAll(result.getMissions());

            // Hide the progress bar since the call has finished
            appBus.post(new FragmentLoadFinish());

            missionSelectorAdapter.notifyDataSetChanged();
            setListAdapter(missionSelectorAdapter);


            // Show the list
            ListView listView = getListView();
            // Visibility and background are set only here, once data has arrived.
            listView.setVisibility(View.VISIBLE);
            listView.setBackgroundColor(getResources().getColor(android.R.color.background_light));
        }
    }

}
