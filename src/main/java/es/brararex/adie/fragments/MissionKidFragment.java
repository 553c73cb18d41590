/*
 * Shows one kid's tips for a mission as a list. onCreate reads the fragment arguments, looks up
 * the kid and posts a load-start event on the app bus. onCreateView binds the views and fills in
 * the kid name and the done/total tip count. Each onResume installs an empty adapter and runs a
 * RoboSpice request keyed by mission and kid. The inner listener fills the adapter, the title and
 * the days left on success; on success or failure it posts a load-finish event and hides the
 * progress indicator. Tapping a tip opens TipDetailActivity with the ids.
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
import butterknife.InjectView;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.squareup.otto.Bus;

import es.brararex.adie.AdieApp;
import es.brararex.adie.R;
import es.brararex.adie.activities.TipDetailActivity;
import es.brararex.adie.adapters.MissionKidTipsAdapter;
import es.brararex.adie.apiclient.spicerequests.GetKidTipsByMissionRetrofitSpiceRequest;
import es.brararex.adie.base.events.FragmentLoadFinish;
import es.brararex.adie.base.events.FragmentLoadStart;
import es.brararex.adie.base.events.OttoBusProvider;
import es.brararex.adie.base.fragments.BaseListFragment;
import es.brararex.adie.beans.Kid;
import es.brararex.adie.beans.Mission;
import es.brararex.adie.beans.Tip;
import es.brararex.adie.beans.TipList;
import es.brararex.adie.bus.events.ChangeTitleRequest;
import es.brararex.adie.exceptions.AdieException;
import es.brararex.adie.exceptions.RequestExceptionController;
import es.brararex.adie.widgets.AdieTextView;

import java.util.ArrayList;

public class MissionKidFragment extends BaseListFragment {

    private static final String LOGTAG = "MissionKidFragment";
    /**
     * Keys for the values newInstance stores in the arguments bundle and onCreate reads back.
     */
    private static final String ARG_GROUP_VALUATION_ID = "GROUP_VALUATION_ID";
    private static final String ARG_KID_ID = "KID_ID";
    private static final String ARG_TIPS_DONE = "NUM_TIPS_DONE";
    private static final String ARG_TOTAL_TIPS = "NUM_TOTAL_TIPS";
    /**
     * onCreate uses these -1 values when the bundle lacks the count keys, so the count text then
     * shows -1.
     */
    public static final int MISSING_TIPS_DONE = -1;
    public static final int MISSING_TOTAL_TIPS = -1;

    private Bus appBus;
    @InjectView(R.id.kid_name)
    AdieTextView kidName;
    @InjectView(R.id.kid_tips_done)
    AdieTextView kidTipsDone;
    @InjectView(R.id.time_left)
    AdieTextView timeLeft;
    /**
     * onCreate also uses -10 as the fallback when the bundle has no group valuation id.
     */
    private int groupValuationId = -10;
    private int kidId = Kid.UNDEFINED_KID_ID;
    /**
     * These zeros stay only when the fragment has no arguments bundle at all. A bundle without
     * these keys gives -1 instead.
     */
    private int numTipsDone = 0;
    private int numTotalTips = 0;
    private Kid kid;
    private Mission mission;

    /**
     * The same listener instance handles every request this fragment runs.
     */
    KidTipsByMissionListener kidTipsByMissionListener = new
        KidTipsByMissionListener();
    MissionKidTipsAdapter missionKidTipsAdapter;
    public static final String GET_KID_MISSION_TIPS_REQUEST =
        "GET_KID_MISSION_TIPS_REQUEST";

    GetKidTipsByMissionRetrofitSpiceRequest getKidTipsByMissionRetrofitSpiceRequest;

    /**
     * The values go into the arguments bundle, which Android keeps and restores when it recreates
     * the fragment. onCreate then reads them back.
     */
    public static MissionKidFragment newInstance(int groupValuationId, int kidId,
        int numTipsDone, int numTotalTips) {
        MissionKidFragment fragment = new MissionKidFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_GROUP_VALUATION_ID, groupValuationId);
        args.putInt(ARG_KID_ID, kidId);
        args.putInt(ARG_TIPS_DONE, numTipsDone);
        args.putInt(ARG_TOTAL_TIPS, numTotalTips);
        fragment.setArguments(args);
        return fragment;
    }

    public MissionKidFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showProgressActionBar(true);

        appBus = OttoBusProvider.getEventBus();
        Log.i(LOGTAG,"FragmentLoadStart event sent");
        // The listener posts the matching FragmentLoadFinish event after a request succeeds or
        // fails.
        appBus.post(new FragmentLoadStart());

        if (getArguments() != null) {
            groupValuationId = getArguments().getInt(ARG_GROUP_VALUATION_ID,
                -10);
            kidId = getArguments().getInt(ARG_KID_ID,
                Kid.UNDEFINED_KID_ID);
            numTipsDone = getArguments().getInt(ARG_TIPS_DONE,
                MISSING_TIPS_DONE);
            numTotalTips = getArguments().getInt(ARG_TOTAL_TIPS,
                MISSING_TOTAL_TIPS);
        }
        // If the lookup throws, kid stays null and onCreateView leaves the name text unset.
        try {
            this.kid = AdieApp.getKidFromList(this.kidId);
        } catch (AdieException ae) {
            Log.e(LOGTAG, "Invalid Kid: ", ae);
        }

    }


    @Override
    public void onResume() {
        super.onResume();

        Log.d(LOGTAG,"-------------------------onResume");
        // A fresh empty adapter is used on each resume because the success callback appends with
        // addAll. Reusing the old adapter would list the tips twice.
        missionKidTipsAdapter = new MissionKidTipsAdapter(getActivity(), new ArrayList<Tip>());
        setListAdapter(missionKidTipsAdapter);

        executeRequest();


    }

    private void executeRequest() {

        showProgressActionBar(true);

        getKidTipsByMissionRetrofitSpiceRequest = new GetKidTipsByMissionRetrofitSpiceRequest(groupValuationId, kidId);
        // The cache key joins mission and kid, e.g. ids 5 and 12 give
        // "GET_KID_MISSION_TIPS_REQUEST_M_5_K_12". 20000L is the cache expiry in milliseconds, so
        // a result cached less than 20 s ago for that pair can be served again.
        spiceManager.execute(getKidTipsByMissionRetrofitSpiceRequest,GET_KID_MISSION_TIPS_REQUEST + "_M_" + groupValuationId + "_K_" + kidId,
            20000L, kidTipsByMissionListener);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_mission_kid, container, false);
        // Injection must run before any of the bound text views are used below.
        ButterKnife.inject(this, rootView);

        if (kid != null) {
            kidName.setText(kid.getName());
        }

        // Formats the two counts into the string resource, e.g. 3 done of 10 total.
        kidTipsDone.setText(getActivity().getString(R.string.x_out_of_y_tips, numTipsDone, numTotalTips));

        return rootView;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {

        super.onListItemClick(l, v, position, id);
        Log.d(LOGTAG,"l : " + l + " v : " + v + " position : " + position + " id: " + id);

        // The clicked row's position indexes the adapter filled by the success callback.
        Tip tip = missionKidTipsAdapter.getItem(position);
        Log.d(LOGTAG,"tip : " + tip);

        // Tabbed detail view only for the first tip against a dev server
        if (position == 0 && "http://admin.app.example".contains("dev") ) {
            Intent tipDetailActivity = new Intent(getActivity(), TipDetailActivity.class);
            tipDetailActivity.putExtra("TIP_ID", tip.getId())
                .putExtra("KID_ID", kidId)
                .putExtra("GROUP_VALUATION_ID",groupValuationId);

            getActivity().startActivity(tipDetailActivity);
        } else {
            // This branch also passes the tip's status as TIP_STATUS, which the first branch
            // leaves out.
            Intent tipDetailActivity = new Intent(getActivity(), TipDetailActivity.class);
            tipDetailActivity.putExtra("TIP_ID", tip.getId()).putExtra(
                "KID_ID", kidId)
                .putExtra("TIP_STATUS", tip.getStatus())
                .putExtra("GROUP_VALUATION_ID",groupValuationId);

            getActivity().startActivity(tipDetailActivity);
        }

    }


    /**
     * This is an inner non-static class, so its callbacks reach the fragment's bus, views, adapter
     * and spiceManager directly.
     */
    public final class KidTipsByMissionListener implements RequestListener<TipList> {

        private static final String LOGTAG = "KidTipsByMissionList";


        @Override
        public void onRequestFailure(SpiceException spiceException) {
            Log.w(LOGTAG,"KidTipsByMissionListener Failure!!" + spiceException);

            // Error reporting for the failed request is handled by RequestExceptionController with
            // the fragment's activity and spiceManager.
            RequestExceptionController.checkSpiceException(LOGTAG, getActivity(), spiceException, spiceManager);

            Log.i(LOGTAG,"FragmentLoadFinish event sent");
            // This is sent on failure as well, so every FragmentLoadStart from onCreate is
            // followed by a finish event.
            appBus.post(new FragmentLoadFinish());

            showProgressActionBar(false);
        }



        @Override
        public void onRequestSuccess(final TipList tipList) {

            Log.d(LOGTAG,"TipCheckListListener Success!!");
            Log.d(LOGTAG,"TipCheckListListener result = " + tipList);

            if ( tipList != null ) {
                if ( tipList.getTips().size() > 0 ) {

                    // The mission name and days left come only from the first tip's mission.
                    mission = tipList.getTips().get(0).getMission();
                    appBus.post(new ChangeTitleRequest(mission.getName()));

                    // The days-left number is turned into a string by concatenation before it is
                    // formatted into the resource.
                    timeLeft.setText(getActivity().getString(R.string.mission_days_expected,"" + mission.getDaysLeft()));

                    // The tips are appended to the empty adapter that onResume created.
                    missionKidTipsAdapter.addAll(tipList.getTips());
                    missionKidTipsAdapter.notifyDataSetChanged();
                    setListAdapter(missionKidTipsAdapter);

                } else {
                    Log.w(LOGTAG,"Tip list size = 0");
                }
            }

            Log.i(LOGTAG,"FragmentLoadFinish event sent");
            appBus.post(new FragmentLoadFinish());
            // The list is made visible even when the result is null or has no tips.
            getListView().setVisibility(View.VISIBLE);

            showProgressActionBar(false);

    }

    }


}
