/*
 * Shows a paged list of missions, either all missions or only the user's own, with an optional
 * category filter. onCreate sends the first page request. A tab click, the filter button or a
 * CategorySelectedEvent each build a new empty adapter and new listeners, then send a fresh page-1
 * request. Each listener appends its reply to the adapter and adds or removes a "load more"
 * footer; a click on that footer asks the stored request for its next page and runs it again.
 * Success handlers ignore replies to listeners that have since been replaced, so a late reply
 * cannot mix into a newer list. The bus is registered only between onResume and onPause, and
 * FragmentLoadStart and FragmentLoadFinish are posted around loads.
 */
package es.brararex.adie.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import es.brararex.adie.R;
import es.brararex.adie.activities.MissionDetailActivity;
import es.brararex.adie.adapters.MissionListAdapter;
import es.brararex.adie.apiclient.spicerequests.GetMissionListRetrofitSpiceRequest;
import es.brararex.adie.apiclient.spicerequests.GetMyMissionListRetrofitSpiceRequest;
import es.brararex.adie.base.events.FragmentLoadFinish;
import es.brararex.adie.base.events.FragmentLoadStart;
import es.brararex.adie.base.events.OttoBusProvider;
import es.brararex.adie.base.fragments.BaseListFragment;
import es.brararex.adie.beans.Mission;
import es.brararex.adie.beans.MissionList;
import es.brararex.adie.beans.MissionWithStatus;
import es.brararex.adie.beans.MissionWithStatusList;
import es.brararex.adie.bus.events.CategorySelectedEvent;
import es.brararex.adie.bus.events.FilterMissionsClickEvent;
import es.brararex.adie.exceptions.RequestExceptionController;
import es.brararex.adie.helpers.ParameterHelper;
import es.brararex.adie.widgets.AdieButton;
import es.brararex.adie.widgets.AdieTextView;

import java.util.ArrayList;
import java.util.List;

public class MissionListFragment extends BaseListFragment {

    private static final String LOGTAG = "MissionListFragment";


    /**
     * REQUEST TAGS FOR SPICE
     */
    public static final String GET_MISSIONS_LIST = "GET_MISSIONS_LIST_";
    /**
     * Cache keys are these prefixes plus an optional category part and the page number; since each
     * prefix ends in "_", the page-1 key is "GET_MISSIONS_LIST_1".
     */
    public static final String GET_MY_MISSIONS_LIST = "GET_MY_MISSIONS_LIST_";


    /**
     * INSTANCE DATA
     */
    private Bus appBus;

    /**
     * Marks which tab is active, which decides whether filtering and paging use the my-missions
     * request and listener or the all-missions pair.
     */
    private boolean myMissions = false;

    // -5 means no category filter is applied
    private int selectedCategory = ParameterHelper.UNDEFINED_PARAMETER_ID;


    /**
     * PAGING DATA
     */
    private AdieTextView loadMore = null;
    /**
     * Filled on the first addViewMoreView call; until then removeViewMoreView does nothing.
     */
    private ListView listView = null;


    /**
     * ADAPTERS
     */
    private MissionListAdapter missionListAdapter;


    /**
     * FRAGMENT UI
     */
    @InjectView(R.id.button_filter_missions)
    AdieButton filterMissionsButton;
    @InjectViews({R.id.button_all_missions, R.id.button_my_missions})
    List<AdieButton> tabBarButtons;
    @InjectView(android.R.id.empty)
    protected TextView mEmptyTextView;


    /**
     * SPICE REQUESTS
     */
    private GetMissionListRetrofitSpiceRequest getMissionListRetrofitSpiceRequest;
    /**
     * These request objects are kept after execution so the footer click can call nextPage() on
     * the request that loaded the current list and execute it again.
     */
    private GetMyMissionListRetrofitSpiceRequest getMyMissionListRetrofitSpiceRequest;


    /**
     * REQUEST LISTENERS
     */
    private MissionListListener missionListListener;
    /**
     * The current listeners; success callbacks compare themselves to these fields to drop stale
     * replies.
     */
    private MyMissionListListener myMissionListListener;


    /**
     * UI
     */
    private String mEmptyText;
    /**
     * Loaded in onCreate, which runs before onCreateView, so mEmptyText is already set when the
     * view first uses it.
     */
    private String mEmptyTextMy;



    public static MissionListFragment newInstance() {
        MissionListFragment fragment = new MissionListFragment();

        return fragment;
    }

    public MissionListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Initialize the event BUS
        appBus = OttoBusProvider.getEventBus();
        // The bus is fetched here, not in onResume, because onResume, onPause and the click
        // handlers all rely on it being set.
        Log.i(LOGTAG, "FragmentLoadStart event sent");
        appBus.post(new FragmentLoadStart());


        // Prepare the my missions request
        getMyMissionListRetrofitSpiceRequest  = new GetMyMissionListRetrofitSpiceRequest();


        missionListAdapter = new MissionListAdapter(getActivity(), new ArrayList<Mission>());

        // The adapter must exist before the listeners, because a success callback appends to
        // whatever missionListAdapter holds at that time.
        setListAdapter(missionListAdapter);


        missionListListener = new MissionListListener();
        myMissionListListener = new MyMissionListListener();

        // Show progress
        showProgressActionBar(true);



        // Load the first page of all missions
        getMissionListRetrofitSpiceRequest = new GetMissionListRetrofitSpiceRequest(1, 20);
        // RoboSpice execute takes the request, a cache key ("GET_MISSIONS_LIST_1" here), a cache
        // expiry of 20000 ms and the listener.
        spiceManager.execute(getMissionListRetrofitSpiceRequest, GET_MISSIONS_LIST + 1, 20000L, missionListListener);

        // *** A) Set the list adapter to some predefined empty list, just to show something
        ArrayList<String> emptyData = new ArrayList<String>();
        ArrayAdapter<String> emptyDataAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_1, android.R.id.text1, emptyData);
        // This placeholder replaces missionListAdapter as the list's adapter, but data still goes
        // into missionListAdapter, and the first successful reply puts it back with
        // setListAdapter.
        setListAdapter(emptyDataAdapter);


        mEmptyText   = getString(R.string.list_empty_missions);
        mEmptyTextMy = getString(R.string.list_empty_missions_my);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);


    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();

        // While registered, the fragment gets onCategorySelectedEvent; a selection made while
        // paused is not delivered.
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


        // The list position is used directly as the adapter index.
        Mission mission = missionListAdapter.getItem(position);
        Log.d(LOGTAG, "mission : " + mission);

        Intent missionDetailActivity = new Intent(getActivity(), MissionDetailActivity.class);
        // The detail screen receives only the mission id under the "MISSION_ID" extra.
        missionDetailActivity.putExtra("MISSION_ID", mission.getId());
        getActivity().startActivity(missionDetailActivity);
    }


    /*------ ON CREATE VIEW -------*/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mission_list, container, false);

        // Injection must come first; tabBarButtons and mEmptyTextView are null until it runs.
        ButterKnife.inject(this, rootView);


        /**
         * Tab bar
         */
        final AdieButton firstButton = tabBarButtons.get(0);
        // Only the style is set here; this starts no request. The selected state matches the
        // all-missions load started in onCreate, since myMissions starts false.
        firstButton.setSelected(true);
        firstButton.setTextColor(getResources().getColor(android.R.color.primary_text_dark));


        /**
         * Initialize UI
         */
        mEmptyTextView.setText(mEmptyText);



        return rootView;
    }


    /*--------*
     * CLICKS
     *--------*/

    @OnClick({R.id.button_all_missions, R.id.button_my_missions})
    public void onTabButtonClick(AdieButton tabButton) {
        // Every tab click reloads from page 1, including a click on the tab that is already
        // selected.
        appBus.post(new FragmentLoadStart());

        // The list stays hidden until a successful reply makes it visible again.
        getListView().setVisibility(View.INVISIBLE);
        // Removing the footer stops the previous list's paging from being triggered while the new
        // list loads.
        removeViewMoreView();

        switch (tabButton.getId()) {
            case R.id.button_all_missions:
                Log.d(LOGTAG, "Switching to show ALL Missions");

                mEmptyTextView.setText(mEmptyText);
                myMissions = false;

                // Re-Initialize missions list:
                missionListAdapter = new MissionListAdapter(getActivity(), new ArrayList<Mission>());
                setListAdapter(missionListAdapter);
                // Replies still due for the old adapter reach the old listeners, which drop them.
                missionListListener = new MissionListListener();
                // Both listeners are replaced in either branch, so late replies of both kinds are
                // ignored.
                myMissionListListener = new MyMissionListListener();

                // Show progress
                showProgressActionBar(true);

                // Execute the Spice Request
                getMissionListRetrofitSpiceRequest = new GetMissionListRetrofitSpiceRequest(1, 20);
                // Starts again at page 1 with the unfiltered key "GET_MISSIONS_LIST_1".
                spiceManager.execute(getMissionListRetrofitSpiceRequest, GET_MISSIONS_LIST + 1,
                        20000L, missionListListener);
                break;
            case R.id.button_my_missions:
                Log.d(LOGTAG, "Switching to show MY Missions");

                mEmptyTextView.setText(mEmptyTextMy);
                myMissions = true;

                // Re-Initialize missions list:
                missionListAdapter = new MissionListAdapter(getActivity(), new ArrayList<Mission>());
                setListAdapter(missionListAdapter);
                missionListListener = new MissionListListener();
                // Same reset as the other tab, so replies for the all-missions list are dropped as
                // well.
                myMissionListListener = new MyMissionListListener();

                // Show progress
                showProgressActionBar(true);

                // Execute the Spice Request
                getMyMissionListRetrofitSpiceRequest = new GetMyMissionListRetrofitSpiceRequest(1, 20);
                // Sends the unfiltered page-1 request for the user's missions with the key
                // "GET_MY_MISSIONS_LIST_1".
                spiceManager.execute(getMyMissionListRetrofitSpiceRequest, GET_MY_MISSIONS_LIST + 1,
                        20000L, myMissionListListener);
                break;
            default:
                Log.wtf(LOGTAG, "Unexpected tab bar button click");
                // Returning here skips the restyling below, so the tab buttons keep their previous
                // state.
                return;
        }

        // Reset all button states
        final int textColor = getResources().getColor(R.color.adie_medium_blue);
        // Every button is reset first, including the one that was clicked, so the selected style
        // applied after the loop is the one that remains.
        for (final AdieButton tempAddieButton : tabBarButtons) {
            tempAddieButton.setTextColor(textColor);
            tempAddieButton.setSelected(false);
        }

        // Adjust selected button style
        tabButton.setTextColor(getResources().getColor(android.R.color.primary_text_dark));
        tabButton.setSelected(true);
    }

    @OnClick(R.id.button_filter_missions)
    public void onFilterMissionsClick(AdieButton button) {

        // With no filter active, the click only asks for the category selector; the choice comes
        // back as a CategorySelectedEvent. With a filter active, the click removes it and reloads
        // page 1 of the current tab.
        if (button.getId() != R.id.button_filter_missions){
            Log.wtf(LOGTAG, "onFilterMissionsClick wrong button!");
        } else if (selectedCategory == ParameterHelper.UNDEFINED_PARAMETER_ID) {
            Log.d(LOGTAG, "Loading Filter mission selector screen");

            appBus.post(new FilterMissionsClickEvent());

        } else {
            Log.d(LOGTAG, "Removing filter");

            // TODO rename to filterMissions, add category name if possible...
            filterMissionsButton.setText(getString(R.string.filter_missions_by_category));
            // Passing 0 for all four drawables removes the clear icon that onCategorySelectedEvent
            // set.
            filterMissionsButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            // Re-Initialize missions list:
            missionListAdapter = new MissionListAdapter(getActivity(), new ArrayList<Mission>());
            setListAdapter(missionListAdapter);
            missionListListener = new MissionListListener();
            myMissionListListener = new MyMissionListListener();

            // Show progress
            showProgressActionBar(true);

            // Unlike the tab handler, these requests use the no-argument constructors.
            if (myMissions) {
                // Execute the Spice Request
                getMyMissionListRetrofitSpiceRequest = new GetMyMissionListRetrofitSpiceRequest();
                spiceManager.execute(getMyMissionListRetrofitSpiceRequest, GET_MY_MISSIONS_LIST + 1,
                        20000L, myMissionListListener);
            } else {
                // Execute the Spice Request
                getMissionListRetrofitSpiceRequest = new GetMissionListRetrofitSpiceRequest();
                spiceManager.execute(getMissionListRetrofitSpiceRequest, GET_MISSIONS_LIST + 1,
                        20000L, missionListListener);
            }
            // The reset comes after the requests are sent, so later footer clicks build unfiltered
            // cache keys.
            selectedCategory = ParameterHelper.UNDEFINED_PARAMETER_ID;

        }

    }


    /*----------
     * OTTO BUS
     *----------*/

    @Subscribe
    public void onCategorySelectedEvent(CategorySelectedEvent categorySelectedEvent) {
        // The stored category is read again later by addViewMoreView's footer click when it builds
        // cache keys.
        selectedCategory = categorySelectedEvent.getSelectedCategory();

        Log.i(LOGTAG, "CategorySelected event received with category id: " + selectedCategory);



        // Return to the mission list
        getActivity().onBackPressed();


        // Reinitialize the mission list, so it does not contain previous missions
        missionListAdapter = new MissionListAdapter(getActivity(), new ArrayList<Mission>());
        // The list is emptied, and the listeners replaced, before the filtered request is sent, so
        // neither old rows nor late replies mix into the filtered list.
        setListAdapter(missionListAdapter);
        missionListListener = new MissionListListener();
        myMissionListListener = new MyMissionListListener();


        // Show progress
        showProgressActionBar(true);


        // For category 3 on the my-missions tab, the key becomes
        // "GET_MY_MISSIONS_LIST__CATEGORY_3_1", with a double underscore because the prefix
        // already ends in "_".
        if (myMissions) {
            // Execute the Spice Request
            getMyMissionListRetrofitSpiceRequest = new GetMyMissionListRetrofitSpiceRequest(selectedCategory);
            spiceManager.execute(getMyMissionListRetrofitSpiceRequest, GET_MY_MISSIONS_LIST +
                    "_CATEGORY_" + selectedCategory + "_" + 1, 20000L, myMissionListListener);
        } else {
            // Execute the Spice Request
            getMissionListRetrofitSpiceRequest = new GetMissionListRetrofitSpiceRequest(selectedCategory);
            spiceManager.execute(getMissionListRetrofitSpiceRequest, GET_MISSIONS_LIST +
                    "_CATEGORY_" + selectedCategory + "_" + 1, 20000L, missionListListener);
        }


        // Update the filter button to reflect the selected category
        final Context context = getActivity();
        // If the event carries the undefined id, only the icon is cleared and the button text
        // stays as it was.
        if (selectedCategory != ParameterHelper.UNDEFINED_PARAMETER_ID) {
            filterMissionsButton.setText(getString(R.string.filtering_by_x, ParameterHelper.getParameterStringFromId(context, selectedCategory)));
            filterMissionsButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_x_btn, 0, 0, 0);
        } else {
            filterMissionsButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }


    /**
     * Builds the footer only once, so the same instance can later be removed. Its click handler
     * reads myMissions and selectedCategory when clicked, not when it was created.
     */
    private void addViewMoreView () {

        // Check it is initialized, so it can be removed afterwards
        if (loadMore == null) {

            final Context context = getActivity();
            loadMore = new AdieTextView(context);


            // The footer is a plain AdieTextView with centered text; only a click on it triggers
            // loading.
            loadMore.setText(R.string.view_previous, TextView.BufferType.SPANNABLE);
            loadMore.setPadding(10,10,10,10);
            loadMore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 34);
            loadMore.setGravity(Gravity.CENTER_HORIZONTAL);
            loadMore.setVisibility(TextView.VISIBLE);


            // Each click advances the stored request's page with nextPage() and re-executes that
            // same request object with a key that includes the new page.
            loadMore.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    showProgressActionBar(true);

                    if (myMissions) {
                        // Update the page
                        int nextPage = getMyMissionListRetrofitSpiceRequest.nextPage();


                        // Load more missions (let's assume the list is not refreshed while the user is paging)
                        if (selectedCategory != ParameterHelper.UNDEFINED_PARAMETER_ID) {

                            // For category 3 and page 2, the key is
                            // "GET_MY_MISSIONS_LIST__CATEGORY_3_2".
                            spiceManager.execute(getMyMissionListRetrofitSpiceRequest, GET_MY_MISSIONS_LIST +
                                    "_CATEGORY_" + selectedCategory + "_" + nextPage,
                                    20000L, myMissionListListener);
                        } else {

                            // Unfiltered page 2 gives "GET_MY_MISSIONS_LIST_2".
                            spiceManager.execute(getMyMissionListRetrofitSpiceRequest, GET_MY_MISSIONS_LIST + nextPage,
                                    20000L, myMissionListListener);
                        }
                    } else {
                        // Update the page
                        int nextPage = getMissionListRetrofitSpiceRequest.nextPage();


                        // Load more missions (let's assume the list is not refreshed while the user is paging)
                        if (selectedCategory != ParameterHelper.UNDEFINED_PARAMETER_ID) {

                            // Same scheme for all missions: category 3 and page 2 gives
                            // "GET_MISSIONS_LIST__CATEGORY_3_2".
                            spiceManager.execute(getMissionListRetrofitSpiceRequest, GET_MISSIONS_LIST +
                                    "_CATEGORY_" + selectedCategory + "_" + nextPage,
                                    20000L, missionListListener);
                        } else {

                            spiceManager.execute(getMissionListRetrofitSpiceRequest, GET_MISSIONS_LIST + nextPage,
                                    20000L, missionListListener);
                        }
                    }
                }
            });
        }

        if (listView == null) {
            // Cached so removeViewMoreView can reach the same ListView.
            listView = getListView();
        }


        Log.d(LOGTAG, "listView : " + listView);


        // A page that reports more while the footer is already shown must not add it twice.
        listView.removeFooterView(loadMore);
        listView.addFooterView(loadMore);
        // Before Android 4.4 (API 19), ListView footers had to be added before setAdapter, so the
        // adapter is set again here to make the new footer show.
        if (Build.VERSION.SDK_INT < 19) {
            getListView().setAdapter(missionListAdapter);
        }
    }

    private void removeViewMoreView () {
        // Does nothing until addViewMoreView has run once.
        if ((listView != null) && (loadMore != null)) {
            listView.removeFooterView(loadMore);
        }
    }








    /**
     * Handles the result of the all missions request.
     */
    public final class MissionListListener implements RequestListener<MissionList> {

        private static final String LOGTAG = "MissionListListener";

        /**
         * Does not check whether this listener has been replaced, and leaves the adapter and
         * footer as they were.
         */
        @Override
        public void onRequestFailure(SpiceException spiceException) {
            Log.w(LOGTAG,"Failure!!");

            // Error control for sign-out
            RequestExceptionController.checkSpiceException(LOGTAG, getActivity(), spiceException, spiceManager);

            // Report UI issues
            appBus.post(new FragmentLoadFinish());
            // Hides the progress indicator that was turned on before the request was sent.
            showProgressActionBar(false);
        }

        @Override
        public void onRequestSuccess(MissionList missionList) {
            // Update content
            Log.d(LOGTAG, "Success!!");
            // A reply to a request sent before the last tab or filter change is not for this list.
            if (this != missionListListener) return;
            Log.d(LOGTAG, "result = " + missionList);


            // A null result leaves the adapter and footer unchanged, but the load-finish event and
            // progress reset below still run.
            if (missionList != null) {

                // Populate the Mission List UI
                missionListAdapter.addAll(missionList.getMissions());

                missionListAdapter.notifyDataSetChanged();
                // Setting the adapter again replaces the empty placeholder that onCreate
                // installed.
                setListAdapter(missionListAdapter);
                getListView().setVisibility(View.VISIBLE);


                // Check if there are more missions to display
                if (missionListAdapter.moreToLoad(missionList.getMissionsCount())) {
                    Log.d(LOGTAG, "There are more missions, add the View More view");
                    addViewMoreView();
                } else {
                    Log.d(LOGTAG, "All missions loaded");
                    removeViewMoreView();
                }

            }




            // Report UI issues
            appBus.post(new FragmentLoadFinish());
            showProgressActionBar(false);
        }
    }

    /**
     * Handles the user's-missions request in the same way, but unwraps each item before adding it.
     */
    public final class MyMissionListListener implements RequestListener<MissionWithStatusList> {

        private static final String LOGTAG = "MyMissionListListener";

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            Log.w(LOGTAG, "Failure!!");

            // Error control for sign-out
            RequestExceptionController.checkSpiceException(LOGTAG, getActivity(), spiceException, spiceManager);

            // Report UI issues
            appBus.post(new FragmentLoadFinish());
            showProgressActionBar(false);
        }

        @Override
        public void onRequestSuccess(MissionWithStatusList missionWithStatusList) {
            // Update content
            Log.d(LOGTAG, "Success!!");
            // Drops a reply that arrives after a tab, filter or category change replaced this
            // listener.
            if (this != myMissionListListener) return;
            Log.d(LOGTAG, "result = " + missionWithStatusList);


            if (missionWithStatusList != null) {


                // Transform from MissionsWithStatus to Missions
                ArrayList<Mission> missionArrayList = new ArrayList<Mission>();
                // Only the mission inside each item is kept; the status is not passed to the
                // adapter.
                for (MissionWithStatus missionWithStatus : missionWithStatusList.getMissions()) {
                    missionArrayList.add(missionWithStatus.getMission());
                }


                // Populate the Mission List UI
                missionListAdapter.addAll(missionArrayList);

                missionListAdapter.notifyDataSetChanged();
                setListAdapter(missionListAdapter);
                getListView().setVisibility(View.VISIBLE);


                // Check if there are more missions to display
                if (missionListAdapter.moreToLoad(missionWithStatusList.getMissionsCount())) {
                    Log.d(LOGTAG, "There are more missions, add the View More view");
                    addViewMoreView();
                } else {
                    Log.d(LOGTAG, "All missions loaded");
                    removeViewMoreView();
                }

            }


            // Report UI issues
            appBus.post(new FragmentLoadFinish());
            showProgressActionBar(false);
        }
    }
}
