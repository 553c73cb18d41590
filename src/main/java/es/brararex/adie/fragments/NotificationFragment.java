/*
 * Lists the user's notifications page by page and opens the screen that matches each one when it
 * is tapped. onCreate posts FragmentLoadStart and requests the first page. onActivityCreated
 * installs an empty NotificationListAdapter, and NotificationListListener later appends to it.
 * After each page the listener gives the adapter the reported total and, depending on its answer,
 * shows or removes a footer. Tapping that footer advances the single shared request to the next
 * page and runs it again with the same listener. The hosting activity has to implement
 * OnFragmentInteractionListener, or onAttach throws.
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

import com.octo.android.robospice.persistence.DurationInMillis;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.squareup.otto.Bus;

import es.brararex.adie.R;
import es.brararex.adie.activities.ContainerActivity;
import es.brararex.adie.activities.DidYouDoThis;
import es.brararex.adie.activities.MissionDetailActivity;
import es.brararex.adie.activities.WishDetailActivity;
import es.brararex.adie.adapters.NotificationListAdapter;
import es.brararex.adie.apiclient.spicerequests.NotificationListRetrofitSpiceRequest;
import es.brararex.adie.base.events.FragmentLoadFinish;
import es.brararex.adie.base.events.FragmentLoadStart;
import es.brararex.adie.base.events.OttoBusProvider;
import es.brararex.adie.base.fragments.BaseListFragment;
import es.brararex.adie.beans.Notification;
import es.brararex.adie.beans.NotificationList;
import es.brararex.adie.exceptions.RequestExceptionController;
import es.brararex.adie.widgets.AdieTextView;

import java.util.ArrayList;

public class NotificationFragment extends BaseListFragment {

    private static final String LOGTAG = "NotificationFragment";

    /**
     * Prefix of every page's cache key, with the page number appended. For example, the first page
     * uses NOTIFICATION_LIST_REQUEST1.
     */
    public static final String NOTIFICATION_LIST_REQUEST = "NOTIFICATION_LIST_REQUEST";

    public static final int FRAGMENT_ID = 1;

    /**
     * Holds the hosting activity as cast in onAttach, and is cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;

    private NotificationListAdapter notificationListAdapter;

    private NotificationListListener notificationListListener = new NotificationListListener();

    /**
     * One request object serves every page. The footer tap moves its page position forward and a
     * failure moves it back, so it carries the paging state across calls.
     */
    private NotificationListRetrofitSpiceRequest notificationListRetrofitSpiceRequest;

    private Bus appBus;

    /**
     * Fetched lazily by addViewMoreView. It stays null until a footer has been added, so
     * removeViewMoreView does nothing before then.
     */
    private ListView listView = null;

    /**
     * The footer view, created once and then reused. A non-null value marks that the footer has
     * already been built and attached.
     */
    private AdieTextView loadMore = null;

    public static NotificationFragment newInstance() {
        NotificationFragment fragment = new NotificationFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        appBus = OttoBusProvider.getEventBus();
        // Start the small progress bar in the action bar
        Log.i(LOGTAG, "FragmentLoadStart event sent");
        appBus.post(new FragmentLoadStart());

        // The first page is fetched with the arguments 1 and 15. The footer tap later advances
        // this same object to the following pages.
        notificationListRetrofitSpiceRequest = new NotificationListRetrofitSpiceRequest(1, 15);

        // The first page's cache entry expires after one second, so reopening the fragment almost
        // always fetches fresh data. Footer pages use a 20 second expiry instead.
        spiceManager.execute(
                notificationListRetrofitSpiceRequest,
                NOTIFICATION_LIST_REQUEST + 1,
                DurationInMillis.ONE_SECOND,
                notificationListListener);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The listener appends to this field, so it has to be assigned before the first page is
        // delivered.
        notificationListAdapter =
                new NotificationListAdapter(
                        getActivity(),
                        new ArrayList<Notification>());
        setListAdapter(notificationListAdapter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast is how the activity's contract is checked. A host that does not implement the
        // interface fails at attach time with a message naming it, instead of failing later.
        try {
            mListener = (OnFragmentInteractionListener) activity;

        } catch (ClassCastException e) {
            throw new ClassCastException(
                    activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the fragment from holding an activity it is no longer
        // attached to.
        mListener = null;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        Log.d(LOGTAG, "view : " + v);
        Log.d(LOGTAG, "position : " + position);
        Log.d(LOGTAG, "id : " + id);

        // The adapter keeps every loaded page in arrival order, so the position indexes into all
        // the pages shown so far.
        Notification clickedNotification = notificationListAdapter.getItem(position);
        Log.d(LOGTAG, "clickedNotification : " + clickedNotification);

        // Each type picks a destination activity and passes getRelatedId() under the extra key
        // chosen here. For example, mission details get MISSION_ID, DidYouDoThis gets arg_tip_id
        // and wish details get WISH_ID.
        switch (clickedNotification.getType()) {

            case Notification.TIP_OF_THE_DAY :
            case Notification.TIP_RATED : {
                Log.d(LOGTAG, "Starting MissionDetailActivity Activity");
                Intent intent = new Intent(getActivity(), MissionDetailActivity.class);
                intent.putExtra("MISSION_ID", clickedNotification.getRelatedId());
                getActivity().startActivity(intent);
                break;
            }

            case Notification.TIP_REMINDER : {
                Log.d(LOGTAG, "Starting DidYouDoThis Activity");
                Intent didYouDoThisActivity = new Intent(getActivity(), DidYouDoThis.class);
                didYouDoThisActivity.putExtra("arg_tip_id", clickedNotification.getRelatedId());
                getActivity().startActivity(didYouDoThisActivity);
                break;
            }

            case Notification.TIP_CONFIRMATION : {
                Log.d(LOGTAG, "Starting DidYouDoThis Activity");
                Intent didYouDoThisActivity = new Intent(getActivity(), DidYouDoThis.class);
                didYouDoThisActivity.putExtra("arg_tip_id", clickedNotification.getRelatedId());
                getActivity().startActivity(didYouDoThisActivity);
                break;
            }

            case Notification.TIP_GROUP_START : {
                Log.d(LOGTAG, "Starting MissionDetailActivity Activity");
                Intent missionDetailActivity = new Intent(getActivity(), MissionDetailActivity.class);
                missionDetailActivity.putExtra("MISSION_ID", clickedNotification.getRelatedId());
                getActivity().startActivity(missionDetailActivity);
                break;
            }

            case Notification.TIP_GROUP_FINISH : {
                Log.d(LOGTAG, "Starting ContainerActivity -> BehaviourQuestionsFragment Activity");
                // ContainerActivity is told which fragment to host by name through
                // FRAGMENT_ID_TAG. This case also passes the notification's subtitle as the kid
                // name and its title as the title.
                Intent behaviourActivity = new Intent(getActivity(), ContainerActivity.class);
                behaviourActivity.putExtra("FRAGMENT_ID_TAG", "BehaviourQuestionsFragment");
                behaviourActivity.putExtra("ARG_GROUP_VALUATION_ID", clickedNotification.getRelatedId());
                behaviourActivity.putExtra("ARG_KID_NAME", clickedNotification.getSubtitle());
                behaviourActivity.putExtra("ARG_TITLE", clickedNotification.getTitle());
                getActivity().startActivity(behaviourActivity);
                break;
            }

            case Notification.KID_PARAMETER_TOO_LOW : {
                Log.d(LOGTAG, "Starting ContainerActivity -> CheckQuestionsFragment Activity");
                // Same container with another fragment name. Only the related id is passed, under
                // the parameter id key.
                Intent checkQuestionsActivity = new Intent(getActivity(), ContainerActivity.class);
                checkQuestionsActivity.putExtra("FRAGMENT_ID_TAG", "CheckQuestionsFragment");
                checkQuestionsActivity.putExtra("ARG_PARAMETER_ID", clickedNotification.getRelatedId());
                getActivity().startActivity(checkQuestionsActivity);
                break;
            }

            case Notification.GIFT_GRANTED :
            case Notification.GIFT_REQUEST : {
                Log.d(LOGTAG, "Starting WishDetailActivity Activity");
                Intent wishDetailActivity = new Intent(getActivity(), WishDetailActivity.class);
                wishDetailActivity.putExtra("WISH_ID", clickedNotification.getRelatedId());
                getActivity().startActivity(wishDetailActivity);
                break;
            }

            default: {
                // An unknown type is only logged, and the tap opens nothing.
                Log.wtf(LOGTAG, "Unexpected Notification type: " + clickedNotification.getType());
                break;
            }

        }

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     * <p/>
     * See the Android Training lesson <a href=
     * "http://developer.android.com/training/basics/fragments/communicating.html"
     * >Communicating with Other Fragments</a> for more information.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(int fragmentId, int fragmentActionId);
    }

    /**
     * Request Listener for the listener of the
     * {@link es.brararex.adie.apiclient.spicerequests.NotificationListRetrofitSpiceRequest}
     *
     */
    public final class NotificationListListener implements RequestListener<NotificationList> {

        private static final String LOGTAG = "NotificationListListener";

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            Log.w(LOGTAG, "Failure!!" );

            RequestExceptionController.checkSpiceException(
                    LOGTAG,
                    getActivity(),
                    spiceException,
                    spiceManager);
            // The footer's next tap asks for the page that failed again.
            notificationListRetrofitSpiceRequest.previousPage();

            // Hide the progress bar since the call has finished
            appBus.post(new FragmentLoadFinish());
            // Both the bus event and the inherited action bar indicator are turned off. This
            // covers the first load and the footer-triggered loads, which turn the indicator on
            // directly.
            showProgressActionBar(false);

        }


        @Override
        public void onRequestSuccess(NotificationList result) {
            Log.d(LOGTAG, "Success!!" );
            Log.d(LOGTAG, "result = " + result);
            // A null result skips the list update but still ends the progress indicators below.
            if(result != null) {
                // Pages are appended and never cleared, so each footer tap grows the list by one
                // page.
                notificationListAdapter.addAll(result.getNotifications());
                notificationListAdapter.notifyDataSetChanged();

                // The adapter is given the notifications count reported by the response, and its
                // answer decides whether the footer is offered.
                if(notificationListAdapter.moreToLoad(result.getNotificationsCount())) {
                    Log.d(LOGTAG, "There are more notifications, add the View More view");
                    addViewMoreView();
                } else {
                    Log.d(LOGTAG, "All notifications loaded");
                    removeViewMoreView();
                }
            }

            // Hide the progress bar since the call has finished
            appBus.post(new FragmentLoadFinish());
            showProgressActionBar(false);
        }

    }

    private void addViewMoreView() {
        // The null check means the footer is built and added at most once per fragment instance.
        // Later calls leave the existing footer in place.
        if(loadMore == null) {
            Context context = getActivity();
            loadMore = new AdieTextView(context);
            loadMore.setText(R.string.view_previous, TextView.BufferType.SPANNABLE);
            loadMore.setPadding(10, 10, 10, 10);
            loadMore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 34);
            loadMore.setGravity(Gravity.CENTER_HORIZONTAL);
            loadMore.setVisibility(View.VISIBLE);

            loadMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The indicator is turned on before the request, so the listener's
                    // showProgressActionBar(false) has something to close.
                    showProgressActionBar(true);
                    // nextPage() advances the shared request and returns the page, which makes a
                    // separate cache key for each page.
                    int nextPage = notificationListRetrofitSpiceRequest.nextPage();
                    // The same listener handles this page, so its result is appended after the
                    // pages already shown.
                    spiceManager.execute(
                            notificationListRetrofitSpiceRequest,
                            NOTIFICATION_LIST_REQUEST + nextPage,
                            20000,
                            notificationListListener);
                }
            });

            // Fetched once here and kept, so that removeViewMoreView can use it.
            if(listView == null) {
                listView = getListView();
            }
            Log.d(LOGTAG, "listView : " + listView);
            listView.addFooterView(loadMore);
        }
    }

    /**
     * Removing the footer leaves loadMore set. A later addViewMoreView call therefore sees it as
     * non-null and does not add the footer back.
     */
    private void removeViewMoreView() {
        if (listView != null && loadMore != null) {
            listView.removeFooterView(loadMore);
        }
    }

}
