/*
 * Lists the checklist steps for one tip. onCreate reads the tip id from the arguments, falling
 * back to Tip.UNDEFINED_TIP_ID, posts FragmentLoadStart and, for a defined id only, requests the
 * checklist with a 20 s cache. TipCheckListListener posts FragmentLoadFinish, then appends the
 * items to the TipDetailHowAdapter that onActivityCreated installed. With an undefined id nothing
 * is requested, so no finish event follows the start event.
 */
package es.brararex.adie.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.squareup.otto.Bus;

import es.brararex.adie.R;
import es.brararex.adie.adapters.TipDetailHowAdapter;
import es.brararex.adie.apiclient.spicerequests.TipChecklistRetrofitSpiceRequest;
import es.brararex.adie.base.events.FragmentLoadFinish;
import es.brararex.adie.base.events.FragmentLoadStart;
import es.brararex.adie.base.events.OttoBusProvider;
import es.brararex.adie.base.fragments.BaseListFragment;
import es.brararex.adie.beans.Tip;
import es.brararex.adie.beans.TipChecklist;
import es.brararex.adie.exceptions.RequestExceptionController;

import java.util.ArrayList;

public class TipDetailHowFragment extends BaseListFragment {

	private final static String LOGTAG = "TipDetailHowFragment";
	public static final String GET_TIP_CHECKLIST = "GET_TIP_CHECKLIST";

	private static final String ARG_TIP_ID = "arg_tip_id";
	private TipCheckListListener tipCheckListListener = new TipCheckListListener();
	private TipDetailHowAdapter tipChecklistArrayAdapter;
	private TipChecklistRetrofitSpiceRequest tipChecklistRetrofitSpiceRequest;
	private Bus appBus;
	/**
	 * Keeps the undefined marker until onCreate reads a real id, which blocks the request.
	 */
	private int mTipId = Tip.UNDEFINED_TIP_ID;

	public static TipDetailHowFragment newInstance(int tipId) {
		TipDetailHowFragment fragment = new TipDetailHowFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_TIP_ID, tipId);
		fragment.setArguments(args);
		return fragment;
	}

	public TipDetailHowFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// Falls back to the undefined marker when the key is absent.
			mTipId = getArguments().getInt(ARG_TIP_ID, Tip.UNDEFINED_TIP_ID);
		}

		appBus = OttoBusProvider.getEventBus();
		Log.i(LOGTAG, "FragmentLoadStart event sent");
		appBus.post(new FragmentLoadStart());

		if (mTipId != Tip.UNDEFINED_TIP_ID) {
			tipChecklistRetrofitSpiceRequest = new TipChecklistRetrofitSpiceRequest(
					mTipId);

			// The key holds the tip id, e.g. GET_TIP_CHECKLIST12 for tip 12, so each tip has its
			// own cache entry.
			spiceManager.execute(tipChecklistRetrofitSpiceRequest,
					GET_TIP_CHECKLIST + mTipId,
					20000L, tipCheckListListener);
		} else {
			Log.wtf(LOGTAG,
					"Creating TipDetailWhenFragment without valid tip id");
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Starts empty; the list is only filled when the checklist request succeeds.
		tipChecklistArrayAdapter = new TipDetailHowAdapter(getActivity(),
				new ArrayList<TipChecklist>());
		setListAdapter(tipChecklistArrayAdapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_tip_detail_how, container,
				false);
	}

	public final class TipCheckListListener implements
			RequestListener<TipChecklist[]> {

		private final static String LOGTAG = "TipDetailHowFragment.TipCheckListListener";

		@Override
		public void onRequestFailure(SpiceException spiceException) {
			Log.w(LOGTAG, "SelectedTipListener Failure!!");
			// The finish event is posted before the exception goes to RequestExceptionController
			// with the activity and spice manager.
			appBus.post(new FragmentLoadFinish());
			RequestExceptionController.checkSpiceException(LOGTAG,
					getActivity(), spiceException, spiceManager);
		}

		@Override
		public void onRequestSuccess(TipChecklist[] tipCheckList) {
			Log.d(LOGTAG, "TipCheckListListener Success!!");
			Log.d(LOGTAG, "TipCheckListListener result = " + tipCheckList);
			// Finish is posted first, then the items are appended and the list is redrawn.
			appBus.post(new FragmentLoadFinish());
			tipChecklistArrayAdapter.addAll(tipCheckList);
			tipChecklistArrayAdapter.notifyDataSetChanged();
		}
	}
}
