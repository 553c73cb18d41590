/*
 * Shows a kid's notifications as a paged list. onCreate reads the kid id and a gifts-only flag
 * from the arguments, posts FragmentLoadStart, and requests page 1 with 15 items.
 * NotificationListListener appends each returned page to the adapter. It then adds or removes a
 * "view previous" footer depending on whether more remain, and shows or hides an empty view. A
 * footer tap re-executes the same request object with its next page number, so that object carries
 * the paging state between loads. Tapping a row opens the activity that matches the notification's
 * type, passing its related id, and onDetach cancels the request.
 */
package es.brararex.adie.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;
import com.squareup.otto.Bus;

import es.brararex.adie.R;
import es.brararex.adie.activities.DidYouDoThis;
import es.brararex.adie.activities.MissionDetailActivity;
import es.brararex.adie.activities.ParameterQuestionsActivity;
import es.brararex.adie.activities.TipDetailActivity;
import es.brararex.adie.activities.WishDetailActivity;
import es.brararex.adie.adapters.NotificationListAdapter;
import es.brararex.adie.apiclient.spicerequests.NotificationListByKidRequest;
import es.brararex.adie.base.events.FragmentLoadFinish;
import es.brararex.adie.base.events.FragmentLoadStart;
import es.brararex.adie.base.events.OttoBusProvider;
import es.brararex.adie.base.fragments.BaseListFragment;
import es.brararex.adie.beans.Kid;
import es.brararex.adie.beans.Notification;
import es.brararex.adie.beans.NotificationList;
import es.brararex.adie.exceptions.RequestExceptionController;
import es.brararex.adie.widgets.AdieTextView;

import java.util.ArrayList;

/**
 * A fragment representing the paged list of notifications of a kid.
 */
public class KidActivityFragment extends BaseListFragment {

	public final static int FRAGMENT_ID = 1;
	private static final String LOGTAG = KidActivityFragment.class.getSimpleName();
	/**
	 * Bundle keys for the kid id and the gifts-only flag read in onCreate.
	 */
	private static final String ARG_KID_ID = "ARG_KID_ID";
	private static final String ARG_ONLY_GIFTS = "ARG_ONLY_GIFTS";

	public final static String NOTIFICATION_LIST_REQUEST = "NOTIFICATION_LIST_REQUEST";

	/**
	 * Falls back to Kid.UNDEFINED_KID_ID when the arguments lack a kid id.
	 */
	private int mKidId;

	/**
	 * When true, the request is built with the four-argument constructor that passes this flag.
	 */
	private boolean mOnlyGifts = false;

	/*
   * API Requests
   */
	private NotificationListByKidRequest notificationListByKidRequest;

	/*
   * API Response listeners
   */
	private NotificationListListener notificationListListener = new NotificationListListener();

	/* Eventbus */
	private Bus appBus;

	/* Adapter */
	private NotificationListAdapter notificationListAdapter;

	/**
	 * Fetched lazily from getListView the first time the footer is added.
	 */
	private ListView listView = null;

	/**
	 * Stays null until a response reports more items to load; after that it is built only once.
	 */
	private AdieTextView loadMore = null;

	/**
	 * Inflated without attaching, and added to mContainerViewGroup by the listener only when the
	 * adapter is empty.
	 */
	private View mEmptyView;
	private ViewGroup mContainerViewGroup;

	/**
	 * Mandatory empty constructor for the fragment manager to instantiate the
	 * fragment.
	 */
	public KidActivityFragment() {
	}

	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @param kidId Kid id
	 * @return A new instance of fragment KidActivityFragment.
	 */
	public static KidActivityFragment newInstance(final int kidId) {
		// This variant leaves ARG_ONLY_GIFTS unset, so onCreate's default of false applies.
		KidActivityFragment fragment = new KidActivityFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_KID_ID, kidId);
		fragment.setArguments(args);
		return fragment;
	}

	public static KidActivityFragment newInstance(final int kidId, final boolean onlyWishes) {
		KidActivityFragment fragment = new KidActivityFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_KID_ID, kidId);
		args.putBoolean(ARG_ONLY_GIFTS, onlyWishes);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			// Missing keys fall back to the given defaults rather than 0 or an exception.
			mKidId = getArguments().getInt(ARG_KID_ID, Kid.UNDEFINED_KID_ID);
			mOnlyGifts = getArguments().getBoolean(ARG_ONLY_GIFTS, false);
		}

		appBus = OttoBusProvider.getEventBus();

        /* Progress notification */
		Log.i(LOGTAG, "FragmentLoadStart event sent");
		appBus.post(new FragmentLoadStart());

		showProgressActionBar(true);

		// Both branches ask for page 1 with 15 items. For kid 4 with the flag false, the cache key
		// below becomes "NOTIFICATION_LIST_REQUEST4false1".
		if (mOnlyGifts) {
			notificationListByKidRequest = new NotificationListByKidRequest(mKidId, 1, 15, mOnlyGifts);
		} else {
			notificationListByKidRequest = new NotificationListByKidRequest(mKidId, 1, 15);
		}
		// The cache key is the base key plus the kid, the gifts flag and the page number, so each
		// list and page is cached separately. The cache duration is 20000 ms.
		spiceManager.execute(notificationListByKidRequest, NOTIFICATION_LIST_REQUEST + mKidId + mOnlyGifts + "1", 20000, notificationListListener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With attachToRoot false, the empty view is created here but not yet placed in the
		// container.
		mEmptyView = inflater.inflate(R.layout.empty_view, container, false);
		mContainerViewGroup = container;

		// The base list fragment builds the actual list view.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Initially empty list ;-)
		notificationListAdapter = new NotificationListAdapter(getActivity(), new ArrayList<Notification>(), true);
		// The adapter starts empty, and the listener appends each page's notifications to it.
		setListAdapter(notificationListAdapter);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		Log.d(LOGTAG, "view : " + v);
		Log.d(LOGTAG, "position : " + position);
		Log.d(LOGTAG, "id : " + id);

		Intent someActivity;

		// The row's position indexes the adapter directly to find the notification that was
		// tapped.
		Notification clickedNotification = notificationListAdapter.getItem(position);

		Log.d(LOGTAG, "clickedNotification : " + clickedNotification);

		// Each group of types opens its own activity and passes getRelatedId under that branch's
		// extra key: "TIP_ID", "arg_tip_id", "MISSION_ID", "WISH_ID" or "PARAMETER_ID".
		switch (clickedNotification.getType()) {
			// Tip notifications
			case Notification.TIP_OF_THE_DAY:
			case Notification.TIP_RATED: {
				Log.d(LOGTAG, "Starting TipDetailActivity Activity");
				someActivity = new Intent(getActivity(), TipDetailActivity.class);
				someActivity.putExtra("TIP_ID", clickedNotification.getRelatedId());
				getActivity().startActivity(someActivity);
				break;
			}

			// "Did you do this?" notifications
			case Notification.TIP_REMINDER:
			case Notification.TIP_CONFIRMATION: {
				Log.d(LOGTAG, "Starting DidYouDoThis Activity");
				someActivity = new Intent(getActivity(), DidYouDoThis.class);
				someActivity.putExtra("arg_tip_id", clickedNotification.getRelatedId());
				getActivity().startActivity(someActivity);
				break;
			}

			// Mission notifications
			case Notification.TIP_GROUP_START: {
				Log.d(LOGTAG, "Starting TipDetailActivity Activity");
				someActivity = new Intent   (getActivity(), MissionDetailActivity.class);
				someActivity.putExtra("MISSION_ID", clickedNotification.getRelatedId());
				getActivity().startActivity(someActivity);
				break;
			}

			// Wish notifications
			case Notification.GIFT_GRANTED:
			case Notification.GIFT_REQUEST: {
				Log.d(LOGTAG, "Starting WishDetailActivity Activity");
				someActivity = new Intent(getActivity(), WishDetailActivity.class);
				someActivity.putExtra("WISH_ID", clickedNotification.getRelatedId());
				getActivity().startActivity(someActivity);
				break;
			}

			// Parameter questions notifications
			case Notification.KID_PARAMETER_TOO_LOW: {
				Log.d(LOGTAG, "Starting ParameterQuestionsActivity");
				someActivity = new Intent(getActivity(), ParameterQuestionsActivity.class);
				someActivity.putExtra("PARAMETER_ID", clickedNotification.getRelatedId());
				getActivity().startActivity(someActivity);
				break;
			}

			default: {
				// Any other type is only logged and opens nothing.
				Log.wtf(LOGTAG, "Unexpected Notification type: " + clickedNotification.getType());
			}
		}
	}

	/**
	 * Builds and attaches the "view previous" footer on the first call only; while loadMore is
	 * non-null, later calls do nothing.
	 */
	private void addViewMoreView() {
		if (loadMore == null) {
			// Display the View More button
			Context context = getActivity();
			// Padding is in raw pixels, while the text size is in dp through COMPLEX_UNIT_DIP
			// below.
			int paddingInPixels = 10;
			int textSizeInDp = 34;
			int gravity = Gravity.CENTER_HORIZONTAL;

			loadMore = new AdieTextView(context);
			loadMore.setText(R.string.view_previous, TextView.BufferType.SPANNABLE);
			loadMore.setPadding(paddingInPixels, paddingInPixels, paddingInPixels, paddingInPixels);
			loadMore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeInDp);
			loadMore.setGravity(gravity);
			loadMore.setVisibility(View.VISIBLE);
			loadMore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showProgressActionBar(true);

					// The page number from nextPage goes into the cache key so pages cache
					// separately; for kid 4, gifts false and page 2, the key is
					// "NOTIFICATION_LIST_REQUEST4false2".
					int nextPage = notificationListByKidRequest.nextPage();

					spiceManager.execute(notificationListByKidRequest, NOTIFICATION_LIST_REQUEST + mKidId + mOnlyGifts + nextPage, 20000, notificationListListener);
				}
			});

			// The list view is looked up once and reused for later footer changes.
			if (listView == null) {
				listView = getListView();
			}
			Log.d(LOGTAG, "listView : " + listView);

			listView.addFooterView(loadMore);
		}
	}

	private void removeViewMoreView() {
		// Does nothing if the footer or list view was never created.
		if ((listView != null) && (loadMore != null)) {
			listView.removeFooterView(loadMore);
		}
	}

	private void addEmptyView() {
		if (mEmptyView == null) {
			mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, mContainerViewGroup, true);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		super.onDetach();

		Log.d(LOGTAG, "---------------------------------onDetach");

		// Cancels the shared page request when the fragment leaves its activity; stopRequest skips
		// a null request.
		stopRequest(notificationListByKidRequest);
	}

	@Override
	public void onStop() {
		super.onStop();

		Log.d(LOGTAG, "---------------------------------onStop");
	}

	private void stopRequest(RetrofitSpiceRequest request) {
		if (request != null) {
			Log.d(LOGTAG, "unregister listener");
			Log.d(LOGTAG, "canceling request");
			request.cancel();
		}
	}

	/**
	 * Notifications() List Listener
	 */
	public final class NotificationListListener implements RequestListener<NotificationList> {

		private static final String LOGTAG = "NotificationListListener";

		@Override
		public void onRequestFailure(SpiceException spiceException) {
			Log.w(LOGTAG, "NotificationListListener Failure!!");

			// Items already loaded stay in the adapter after a failure; only the progress state is
			// cleared.
			RequestExceptionController.checkSpiceException(LOGTAG, getActivity(), spiceException, spiceManager);

			/* End of Progress notification */
			appBus.post(new FragmentLoadFinish());

			/* Hide the ProgressBar */
			showProgressActionBar(false);
		}

		@Override
		public void onRequestSuccess(NotificationList notificationList) {
			Log.d(LOGTAG, "Success!!");

			Log.d(LOGTAG, "result = " + notificationList);

			// The list background is set to white on every successful page.
			getListView().setBackgroundColor(getResources().getColor(android.R.color.white));

			if (notificationList != null) {
				// addAll appends rather than replaces, so each new page lands after the rows
				// already shown.
				notificationListAdapter.addAll(notificationList.getNotifications());
				notificationListAdapter.notifyDataSetChanged();

				// The adapter decides, from the count reported in the response, whether another
				// page exists; this adds or drops the footer accordingly.
				if (notificationListAdapter.moreToLoad(notificationList.getNotificationsCount())) {
					Log.d(LOGTAG, "There are more notifications, add the View More view");
					addViewMoreView();
				} else {
					Log.d(LOGTAG, "All notifications loaded");
					removeViewMoreView();
				}

				// The empty view goes into the container when the adapter has no rows and is taken
				// out once it has any.
				if (notificationListAdapter.getCount() <= 0) {
					if (mEmptyView != null) {
						mContainerViewGroup.addView(mEmptyView);
					}
				} else if (mEmptyView != null) {
					mContainerViewGroup.removeView(mEmptyView);
				}

				// The list view is also told about the empty view, for it to show while the list
				// has no items.
				getListView().setEmptyView(mEmptyView);
			}

			/* End of Progress notification */
			appBus.post(new FragmentLoadFinish());

			/* Hide the ProgressBar */
			showProgressActionBar(false);
		}
	}
}
