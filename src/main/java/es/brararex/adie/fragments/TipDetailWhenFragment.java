/*
 * Shows when a tip should be applied, with a footer button that either schedules the tip or opens
 * the mission. onCreate reads the tip id and two flags from the arguments, posts FragmentLoadStart
 * and requests the WhenToApply list. GetWhenToApplyListListener fills the adapter set up in
 * onActivityCreated and posts FragmentLoadFinish on success or failure. The footer's label and
 * enabled state are set from the flags in onCreateView and set again in onResume, where scheduling
 * also needs AdieApp.canScheduleTip. onShowMissionClick uses the same flags to choose which event
 * to post.
 */
package es.brararex.adie.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.squareup.otto.Bus;

import es.brararex.adie.AdieApp;
import es.brararex.adie.R;
import es.brararex.adie.apiclient.spicerequests.GetWhenToApplyRetrofitSpiceRequest;
import es.brararex.adie.base.events.FragmentLoadFinish;
import es.brararex.adie.base.events.FragmentLoadStart;
import es.brararex.adie.base.events.OttoBusProvider;
import es.brararex.adie.base.fragments.BaseListFragment;
import es.brararex.adie.beans.Tip;
import es.brararex.adie.beans.WhenToApply;
import es.brararex.adie.bus.events.ShowMissionDetailEvent;
import es.brararex.adie.bus.events.ShowScheduleTipActivity;
import es.brararex.adie.exceptions.RequestExceptionController;
import es.brararex.adie.widgets.AdieButton;

import java.util.ArrayList;

public class TipDetailWhenFragment extends BaseListFragment {

	private final static String LOGTAG = "TipDetailWhenFragment";

	private static final String ARG_TIP_ID = "arg_tip_id";
	private static final String ARG_SCHEDULE = "arg_schedule";
	/**
	 * Cache key prefix ending in an underscore; tip 12 gives GET_WHEN_TO_APPLY_12.
	 */
	public static final String GET_WHEN_TO_APPLY = "GET_WHEN_TO_APPLY_";

	/**
	 * When true, the footer keeps the label from the layout and a click always posts
	 * ShowMissionDetailEvent.
	 */
	private boolean isTipOfTheDay = false;

	private boolean canScheduleTip = false;
	private int mTipId = Tip.UNDEFINED_TIP_ID;

	@InjectView(R.id.list_footer)
	AdieButton listFooter;

	GetWhenToApplyListListener getWhenToApplyListener = new GetWhenToApplyListListener();

	private ArrayAdapter<WhenToApply> arrayAdapterWhenToApplyList;
	GetWhenToApplyRetrofitSpiceRequest getWhenToApplyRetrofitSpiceRequest;

	private Bus appBus;

	private static final String ARG_IS_TIPOFTHEDAY = "ARG_IS_TIPOFTHEDAY";

	/**
	 * Use this factory method to create a new instance of this fragment using
	 * the provided parameters.
	 * 
	 * @param tipId
	 * @param canScheduleTip
	 * @param isTipOfTheDay
	 * @return A new instance of fragment TipDetailWhenFragment.
	 */
	public static TipDetailWhenFragment newInstance(int tipId, boolean canScheduleTip, boolean isTipOfTheDay) {
		TipDetailWhenFragment fragment = new TipDetailWhenFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_TIP_ID, tipId);
		args.putBoolean(ARG_SCHEDULE, canScheduleTip);
		args.putBoolean(ARG_IS_TIPOFTHEDAY, isTipOfTheDay);
		fragment.setArguments(args);
		return fragment;
	}

	public TipDetailWhenFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mTipId = getArguments().getInt(ARG_TIP_ID, Tip.UNDEFINED_TIP_ID);
			// Both flags default to false when their keys are absent.
			canScheduleTip = getArguments().getBoolean(ARG_SCHEDULE, false);
			isTipOfTheDay = getArguments().getBoolean(ARG_IS_TIPOFTHEDAY,
					false);
		}

		appBus = OttoBusProvider.getEventBus();
		Log.i(LOGTAG, "FragmentLoadStart event sent");
		appBus.post(new FragmentLoadStart());

		// With an undefined id no request is sent, so FragmentLoadFinish never follows the start
		// event.
		if (mTipId != Tip.UNDEFINED_TIP_ID) {
			getWhenToApplyRetrofitSpiceRequest = new GetWhenToApplyRetrofitSpiceRequest(mTipId);
			spiceManager.execute(getWhenToApplyRetrofitSpiceRequest, GET_WHEN_TO_APPLY + mTipId,
					20000L, getWhenToApplyListener);
		} else {
			Log.wtf(LOGTAG,
					"Creating TipDetailWhenFragment without valid tip id");
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.fragment_tip_detail_when,
				container, false);
		ButterKnife.inject(this, rootView);
		// For a tip of the day the footer's text, enabled state and icon are left as the layout
		// defines them.
		if (!isTipOfTheDay) {
			if (canScheduleTip) {
				listFooter.setText(getString(R.string.schedule_tip));
				listFooter.setEnabled(true);
			} else {
				listFooter.setText(getString(R.string.tip_status_scheduled));
				listFooter.setEnabled(false);
			}
			// Puts the scheduling icon to the left of the label, with no other drawables.
			listFooter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_program_tip,0,0,0);
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Starts empty; each row shows the item's toString in check_list_item_text.
		arrayAdapterWhenToApplyList = new ArrayAdapter<WhenToApply>(
				getActivity(), R.layout.row_tip_checklist_when,
				R.id.check_list_item_text, new ArrayList<WhenToApply>());

		setListAdapter(arrayAdapterWhenToApplyList);
	}

	@OnClick(R.id.list_footer)
	public void onShowMissionClick(View v) {
		// Only list_footer is wired to this method, so any other id is logged as unexpected.
		if (v.getId() != R.id.list_footer) {
			Log.wtf(LOGTAG, "onShowMissionClick unexpected view click!!");
		} else {
			Log.d(LOGTAG, "onShowMissionClick");
			// Scheduling opens only when the tip is not the tip of the day and may be scheduled;
			// every other case shows the mission detail.
			if (!isTipOfTheDay) {
				if (canScheduleTip) {
					appBus.post(new ShowScheduleTipActivity());
				} else {
					appBus.post(new ShowMissionDetailEvent());
				}
			} else {
				appBus.post(new ShowMissionDetailEvent());
			}
		}

	}

	public final class GetWhenToApplyListListener implements
			RequestListener<WhenToApply[]> {

		private final static String LOGTAG = "GetWhenToApplyListListener";

		@Override
		public void onRequestFailure(SpiceException spiceException) {
			Log.w(LOGTAG, "Failure!!");
			RequestExceptionController.checkSpiceException(LOGTAG, getActivity(), spiceException, spiceManager);
			appBus.post(new FragmentLoadFinish());

		}

		@Override
		public void onRequestSuccess(WhenToApply[] whenApplyLIst) {
			Log.d(LOGTAG, "Success!!");
			// The new items are added to the adapter's current rows, and the list is redrawn
			// before the finish event.
			Log.d(LOGTAG, "result = " + whenApplyLIst);
			arrayAdapterWhenToApplyList.addAll(whenApplyLIst);
			arrayAdapterWhenToApplyList.notifyDataSetChanged();
			appBus.post(new FragmentLoadFinish());
		}
	}

	
	@Override
	public void onResume()
	{
		super.onResume();
		Log.d(LOGTAG,"--------------------------------------onResume");
		// listFooter is null until ButterKnife has injected the view, so the footer is only
		// updated once it exists.
		if(listFooter != null){
			
			if (!isTipOfTheDay) {
				// Both flags must be true; e.g. canScheduleTip true with AdieApp.canScheduleTip
				// false gives the disabled scheduled label.
				if (canScheduleTip && AdieApp.canScheduleTip) {
					listFooter.setText(getString(R.string.schedule_tip));
					listFooter.setEnabled(true);
				} else {
					listFooter.setText(getString(R.string.tip_status_scheduled));
					listFooter.setEnabled(false);
				}
			} else {
				// For a tip of the day only the enabled state is set, and the label stays
				// unchanged.
				listFooter.setEnabled(true);
			}
		}
		
	}
}
