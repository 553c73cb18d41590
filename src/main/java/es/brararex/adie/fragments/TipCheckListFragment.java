/*
 * Shows one tip the user picked, with its checklist, and asks whether the user did it. onCreate
 * reads the tip id, posts FragmentLoadStart on the Otto bus and requests the selected tip.
 * SelectedTipListener stores the result, fills the title and footer, then starts a second request
 * for the checklist, and TipCheckListListener appends that checklist to the adapter made in
 * onActivityCreated. FragmentLoadFinish is posted once the checklist arrives or as soon as either
 * request fails. The host activity must implement OnFragmentInteractionListener and receives
 * checklist item clicks; a yes click posts TipDone and a no click finishes the activity.
 */
package es.brararex.adie.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.squareup.otto.Bus;

import es.brararex.adie.R;
import es.brararex.adie.apiclient.spicerequests.GetSelectedTipRetrofitSpiceRequest;
import es.brararex.adie.apiclient.spicerequests.TipChecklistRetrofitSpiceRequest;
import es.brararex.adie.base.events.FragmentLoadFinish;
import es.brararex.adie.base.events.FragmentLoadStart;
import es.brararex.adie.base.events.OttoBusProvider;
import es.brararex.adie.base.fragments.BaseListFragment;
import es.brararex.adie.beans.SelectedTip;
import es.brararex.adie.beans.TipChecklist;
import es.brararex.adie.bus.events.TipDone;
import es.brararex.adie.exceptions.RequestExceptionController;
import es.brararex.adie.widgets.AdieTextView;

import java.util.ArrayList;

public class TipCheckListFragment extends BaseListFragment {

	private final static String LOGTAG = "TipCheckListFragment";

	/**
	 * Cache key prefix; the tip id is appended so each tip has its own cache entry, e.g. tip 7
	 * gives GET_SELECTED_TIP_REQUEST7.
	 */
	public static final String GET_SELECTED_TIP_REQUEST = "GET_SELECTED_TIP_REQUEST";

	private static final String ARG_TIP_ID = "arg_tip_id";

	/**
	 * Sent as fragcaller with every item click so the host can tell which fragment the click came
	 * from.
	 */
	public static final int FRAGMENT_ID = 3;

	private OnFragmentInteractionListener mListener;

	/**
	 * Stays 0 when no arguments were set, and the request in onCreate is still sent with that
	 * value.
	 */
	private int tip_id;

	@InjectView(R.id.list_title)
	AdieTextView tipTile;

	@InjectView(R.id.yes_no_layout)
	View listFooter;

	@InjectView(R.id.yes_image)
	ImageView yesImage;

	@InjectView(R.id.no_image)
	ImageView noImage;

	private TipCheckListListener tipCheckListListener = new TipCheckListListener();

	private SelectedTipListener selectedTipListener = new SelectedTipListener();

	private ArrayAdapter<TipChecklist> arrayAdapterTipCheckList;
	private SelectedTip selectedTip;
	private TipChecklistRetrofitSpiceRequest tipChecklistRetrofitSpiceRequest;
	private GetSelectedTipRetrofitSpiceRequest getSelectedTipRetrofitSpiceRequest;
	private Bus appBus;

	/**
	 * Use this factory method to create a new instance of this fragment using
	 * the provided parameters.
	 * 
	 * @param tip_id
	 * @return A new instance of fragment TipCheckListFragment.
	 */
	public static TipCheckListFragment newInstance(int tip_id) {
		// The id travels in the arguments bundle rather than a constructor parameter, so onCreate
		// can read it back when the fragment is recreated.
		TipCheckListFragment fragment = new TipCheckListFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_TIP_ID, tip_id);
		fragment.setArguments(args);
		return fragment;
	}

	public TipCheckListFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			tip_id = getArguments().getInt(ARG_TIP_ID);
		}

		appBus = OttoBusProvider.getEventBus();
		Log.i(LOGTAG, "FragmentLoadStart event sent");
		// The start event goes out before any request is sent, so it always comes before the
		// FragmentLoadFinish that the listeners post.
		appBus.post(new FragmentLoadStart());
		showProgressActionBar(true);

		getSelectedTipRetrofitSpiceRequest = new GetSelectedTipRetrofitSpiceRequest(tip_id);
		// The cache key holds the tip id. 20000L is the cache expiry in
		// milliseconds (20 s).
		spiceManager.execute(getSelectedTipRetrofitSpiceRequest, GET_SELECTED_TIP_REQUEST + tip_id,
				20000L, selectedTipListener);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement the interface fails here, with a message naming the
			// activity.
			mListener = (OnFragmentInteractionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.fragment_did_you_do_this,
				container, false);
		// Fields must be injected before they are used; the title and footer stay hidden until
		// SelectedTipListener has a tip to show.
		ButterKnife.inject(this, rootView);
		tipTile.setVisibility(View.GONE);
		listFooter.setVisibility(View.GONE);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (getArguments() != null) {
			tip_id = getArguments().getInt(ARG_TIP_ID);
		}

		// Placeholder title, replaced by the tip's name when the selected tip arrives.
		tipTile.setText(R.string.title);

		// Starts empty and is filled by TipCheckListListener; each row shows the item's toString
		// in check_list_item_text.
		arrayAdapterTipCheckList = new ArrayAdapter<TipChecklist>(
				getActivity(), R.layout.row_tip_checklist,
				R.id.check_list_item_text, new ArrayList<TipChecklist>());

		setListAdapter(arrayAdapterTipCheckList);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		setListAdapter(null);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// mListener is null after onDetach, so clicks made then are dropped; the host gets the
		// item's own id, not its list position.
		if (null != mListener) {
			mListener.onFragmentInteraction(arrayAdapterTipCheckList.getItem(position).getId(), FRAGMENT_ID);
		}
	}

	@OnClick(R.id.yes_image)
	public void onYesClick(View yesView) {
		// Reads the id and name from selectedTip, which SelectedTipListener sets once the request
		// succeeds.
		TipDone tipDone = new TipDone(selectedTip.getId(), selectedTip.getTip().getName());
		Log.i(LOGTAG, "Posting TipDone event: " + tipDone);
		appBus.post(tipDone);
	}

	@OnClick(R.id.no_image)
	public void onNoClick(View noView) {
		getActivity().finish();
	}

	public interface OnFragmentInteractionListener {
		public void onFragmentInteraction(int id, int fragcaller);
	}

	public final class TipCheckListListener implements
			RequestListener<TipChecklist[]> {

		private final static String LOGTAG = "NotificationFragment.NotificationListListener";

		@Override
		public void onRequestFailure(SpiceException spiceException) {
			Log.w(LOGTAG, "NotificationListListener Failure!!");
			appBus.post(new FragmentLoadFinish());
		}

		@Override
		public void onRequestSuccess(TipChecklist[] tipArray) {
			Log.d(LOGTAG, "TipCheckListListener Success!!");
			Log.d(LOGTAG, "TipCheckListListener result = " + tipArray);

			// addAll appends to any rows the adapter already holds, and notifyDataSetChanged
			// redraws the list.
			arrayAdapterTipCheckList.addAll(tipArray);
			arrayAdapterTipCheckList.notifyDataSetChanged();
			
			appBus.post(new FragmentLoadFinish());
		}

	}

	public final class SelectedTipListener implements
			RequestListener<SelectedTip> {

		private final static String LOGTAG = "TipCheckListFragment.SelectedTipListener";

		/**
		 * Cache key prefix for the checklist request, followed by the tip id, as with
		 * GET_SELECTED_TIP_REQUEST.
		 */
		public static final String TIP_CHECKLIST_REQUEST = "TIP_CHECKLIST_REQUEST";
		
		@Override
		public void onRequestFailure(SpiceException spiceException) {
			Log.w(LOGTAG, "SelectedTipListener Failure!!");
			RequestExceptionController.checkSpiceException(LOGTAG, getActivity(), spiceException, spiceManager);
			appBus.post(new FragmentLoadFinish());
		}

		@Override
		public void onRequestSuccess(SelectedTip selected) {
			Log.d(LOGTAG, "SelectedTipListener Success!!");
			Log.d(LOGTAG, "SelectedTipListener result = " + selected);
			
			// Kept for onYesClick, which builds TipDone from it.
			selectedTip = selected;
			tipTile.setText(selected.getTip().getName());
			tipTile.setVisibility(View.VISIBLE);
			listFooter.setVisibility(View.VISIBLE);

			// After obtaining the selected tip we disable clicking if it is
			// done
			if (selectedTip.getPerformed() != null) {
				// A non-null performed value marks the tip as done: both answers stop reacting to
				// clicks and are drawn at half opacity.
				noImage.setClickable(false);
				yesImage.setClickable(false);
				noImage.setAlpha(0.5f);
				yesImage.setAlpha(0.5f);
			}
			
			// The checklist is requested by the selected tip's getTipId, not by tip_id from the
			// arguments.
			int selectedTipId = selected.getTipId();
			
			tipChecklistRetrofitSpiceRequest = new TipChecklistRetrofitSpiceRequest(selectedTipId);
			spiceManager.execute(tipChecklistRetrofitSpiceRequest, TIP_CHECKLIST_REQUEST + selectedTipId,
					20000L, tipCheckListListener);
			
		}
	}
}
