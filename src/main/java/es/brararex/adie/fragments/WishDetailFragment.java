/*
 * Shows one prize wish as a list of the kids who wish for it, with the prize's crystal cost above,
 * and lets the user buy the prize for a kid. onCreate reads the wish id and prize JSON from the
 * arguments. It requests the prize when none is set yet, and it always requests the kids' wishes
 * through RoboSpice. The inner listeners fill the crystal count, the title and the list adapter
 * once results arrive. A list click asks for confirmation, checks the tutor's stars against the
 * prize cost and sends a buy request, whose listener marks the chosen wish owned. Load start and
 * finish, title changes and the fetched prize JSON are posted on the shared Otto bus.
 */
package es.brararex.adie.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.octo.android.robospice.persistence.DurationInMillis;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.squareup.otto.Bus;

import es.brararex.adie.AdieApp;
import es.brararex.adie.R;
import es.brararex.adie.adapters.KidWishPrizeListAdapter;
import es.brararex.adie.apiclient.spicerequests.GetKidsWishingPrizeRetrofitSpiceRequest;
import es.brararex.adie.apiclient.spicerequests.GetPrizeRetrofitSpiceRequest;
import es.brararex.adie.apiclient.spicerequests.PutBuyWishRetrofitSpiceRequest;
import es.brararex.adie.base.events.FragmentLoadFinish;
import es.brararex.adie.base.events.FragmentLoadStart;
import es.brararex.adie.base.events.OttoBusProvider;
import es.brararex.adie.base.fragments.BaseListFragment;
import es.brararex.adie.beans.KidsWish;
import es.brararex.adie.beans.Prize;
import es.brararex.adie.beans.Tutor;
import es.brararex.adie.bus.events.ChangeTitleRequest;
import es.brararex.adie.bus.events.PrizeFetched;
import es.brararex.adie.exceptions.RequestExceptionController;
import es.brararex.adie.widgets.AdieTextView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Every request goes through spiceManager from BaseListFragment. The inner listeners are
 * non-static and read and write this fragment's fields (prize, kidsWishToBuy, the adapter)
 * directly.
 */
public class WishDetailFragment extends BaseListFragment {

    private final static String LOGTAG = "WishDetailFragment";

    /**
     * Bundle keys shared by newInstance and onCreate. If they differ, onCreate falls back to
     * UNDEFINED_WISH and a null JSON.
     */
    private final static String ARG_WISH_ID = "wish_id";
    private final static String ARG_JSON_PRIZE = "json_prize";

    /**
     * Prefixes for RoboSpice cache keys, with ids appended; GET_PRIZE_REQUEST with wish 7 gives
     * GET_PRIZE_REQUEST_7.
     */
    public static final String GET_KIDS_WISHING_PRIZE_REQUEST = "GET_KIDS_WISHING_PRIZE_REQUEST";
    public static final String GET_PRIZE_REQUEST = "GET_PRIZE_REQUEST_";
    public static final String PUT_BUY_WISH = "PUT_BUY_WISH";

    /**
     * Stays UNDEFINED_WISH when no arguments are given, and then both fetch methods only log and
     * send nothing.
     */
    private int wishId = KidsWish.UNDEFINED_WISH;

    private Bus appBus;

    private String jsonPrize;
    private Prize prize;

    private GetKidsWishingPrizeRetrofitSpiceRequest getKidsWishingPrizeRetrofitSpiceRequest;
    private GetKidsWishingPrizeListener getKidsWishingPrizeListener;

    /**
     * One instance serves every buy request; it holds no fields of its own.
     */
    private PutBuyPrizeListener putBuyPrizeListener = new PutBuyPrizeListener();

    private KidWishPrizeListAdapter kidWishPrizeListAdapter;

    /**
     * Filled by ButterKnife.inject in onCreateView and null before that.
     */
    @InjectView(R.id.num_crystals) AdieTextView numCrystals;

    Gson gson = new Gson();
    /**
     * The wish from the last list click. The buy listener flags this object as owned, not the wish
     * the server returns.
     */
    private KidsWish kidsWishToBuy;

    /**
     * Set to the clicked row in onListItemClick, and -1 until a row is clicked.
     */
    private int buyPosition = -1;

    /**
     * Packs the wish id and prize JSON into the arguments bundle, which the system keeps when it
     * re-creates the fragment.
     */
    public static WishDetailFragment newInstance(int wishId, String jsonPrize) {
        WishDetailFragment fragment = new WishDetailFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_WISH_ID, wishId);
        args.putString(ARG_JSON_PRIZE, jsonPrize);

        fragment.setArguments(args);

        return fragment;
    }

    public WishDetailFragment() {
        // Empty constructor required for fragment subclasses
    }

    /**
     * The bus must be set before anything is posted. The adapter is attached before the wishes
     * request starts, so its listener has somewhere to add results.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appBus = OttoBusProvider.getEventBus();

        Log.i(LOGTAG, "FragmentLoadStart event sent");
        // Paired with the FragmentLoadFinish that the kids-wishing listener posts on both success
        // and failure.
        appBus.post(new FragmentLoadStart());

        if (getArguments() != null) {
            wishId = getArguments().getInt(ARG_WISH_ID, KidsWish.UNDEFINED_WISH);
            jsonPrize = getArguments().getString(ARG_JSON_PRIZE);

            Log.d(LOGTAG, "jsonPrize : " + jsonPrize);

            try {
                // With no prize set yet, the prize is fetched by wishId, and GetPrizeListener
                // later fills in the title and crystal count.
                if(prize != null) {
                    prize = gson.fromJson(jsonPrize, Prize.class);

                    Log.d(LOGTAG, "sending  ChangeTitleRequest(" + prize.getName() + ")");

                    appBus.post(new ChangeTitleRequest(prize.getName()));
                } else {
                    launchGetPrizeRetrofitSpiceRequest();
                }
            } catch (JsonSyntaxException jse) {
                // Malformed JSON in the arguments also falls back to fetching the prize from the
                // server.
                Log.e(LOGTAG, "Invalid JSON: ", jse);

                launchGetPrizeRetrofitSpiceRequest();

            }
        }

        getKidsWishingPrizeRetrofitSpiceRequest = new GetKidsWishingPrizeRetrofitSpiceRequest(wishId);

        // Starts empty; GetKidsWishingPrizeListener appends the fetched wishes.
        kidWishPrizeListAdapter = new KidWishPrizeListAdapter(getActivity(), new ArrayList<KidsWish>());

        setListAdapter(kidWishPrizeListAdapter);

        launchGetKidsWishingPrizeRequest();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_wish_detail, container, false);

        ButterKnife.inject(this, rootView);

        // The prize may still be loading here, and then the crystal text keeps its layout value
        // until GetPrizeListener sets it.
        if(prize != null) {
            numCrystals.setText(getString(R.string.x_crystals, prize.getStarValue()));
        }

        return rootView;
    }

    private void launchGetKidsWishingPrizeRequest() {
        if (wishId != KidsWish.UNDEFINED_WISH) {
            getKidsWishingPrizeRetrofitSpiceRequest = new GetKidsWishingPrizeRetrofitSpiceRequest(wishId);

            getKidsWishingPrizeListener = new GetKidsWishingPrizeListener();

            // The cache key is the prefix plus the wish id, for example
            // GET_KIDS_WISHING_PRIZE_REQUEST7 for wish 7, and a cached result up to 20000 ms old
            // is accepted.
            spiceManager.execute(getKidsWishingPrizeRetrofitSpiceRequest, GET_KIDS_WISHING_PRIZE_REQUEST + wishId, 20000, getKidsWishingPrizeListener);
        } else {
            Log.wtf(LOGTAG, "Trying to get the kids wishing a prize with an invalid prize database id");
        }
    }

    private void launchGetPrizeRetrofitSpiceRequest() {
        if (wishId != KidsWish.UNDEFINED_WISH) {
            GetPrizeRetrofitSpiceRequest getPrizeRetrofitSpiceRequest = new GetPrizeRetrofitSpiceRequest(wishId);

            GetPrizeListener getPrizeListener = new GetPrizeListener();

            // Uses the same 20-second cache expiry as the wishes request, with a key ending in the
            // wish id.
            spiceManager.execute(getPrizeRetrofitSpiceRequest, GET_PRIZE_REQUEST + wishId, 20000, getPrizeListener);
        } else {
            Log.wtf(LOGTAG, "Trying to get the a prize with an invalid prize database id");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only posts the title when the prize is already known; otherwise GetPrizeListener posts
        // it when the prize arrives.
        if(prize != null) {
            Log.d(LOGTAG, "sending  ChangeTitleRequest(" + prize.getName() + ")");

            appBus.post(new ChangeTitleRequest(prize.getName()));
        }
    }

    /**
     * Takes the wish in the clicked row, and for an unowned wish with a known prize asks for
     * confirmation before buying.
     */
    @Override
    public void onListItemClick(ListView l, View v, final int position, long id) {
        super.onListItemClick(l, v, position, id);

        Log.d(LOGTAG, "l : " + l + " v : " + v + " position : " + position + " id: " + id);

        kidsWishToBuy = kidWishPrizeListAdapter.getItem(position);

        Log.d(LOGTAG, "about to buy kidsWishToBuy : " + kidsWishToBuy);

        buyPosition = position;

        // Owned wishes are only logged, and no dialog is shown; nor is one before the prize (its
        // cost) is known.
        if(kidsWishToBuy.isOwned()) {
            Log.d(LOGTAG, "Item already owned");
        } else if (prize != null) {

            new AlertDialog.Builder(getActivity())
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(R.string.buy_wish)
                    .setMessage(R.string.buy_wish_text)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.d(LOGTAG, "continue clicked!");

                            Tutor tutor = AdieApp.getTutor();

                            // Precedence groups this as (tutor present and cost within the tutor's
                            // stars) or cost zero. A prize costing 0 goes ahead even without a
                            // tutor, while a cost of 5 against 3 stars shows the local toast and
                            // sends nothing.
                            if((tutor != null) && (prize.getStarValue() <= tutor.getStars()) || (prize.getStarValue() == 0)) {
                                int kidId = kidsWishToBuy.getKidId();
                                int prizeId = kidsWishToBuy.getPrizeId();

                                PutBuyWishRetrofitSpiceRequest putBuyWishRetrofitSpiceRequest = new PutBuyWishRetrofitSpiceRequest(kidId, prizeId);

                                // The key joins the kid and prize ids, for example
                                // PUT_BUY_WISH_3_7, with only a one-second cache expiry.
                                spiceManager.execute(putBuyWishRetrofitSpiceRequest, PUT_BUY_WISH + "_" + kidId + "_" + prizeId, DurationInMillis.ONE_SECOND, putBuyPrizeListener);

                            } else {
                                // This check uses the tutor stars held locally; the server can
                                // still refuse the purchase, which PutBuyPrizeListener reports.
                                Toast.makeText(getActivity(), getString(R.string.not_enough_crystals_local), Toast.LENGTH_LONG).show();
                            }

                        }

                    })
                    .setNegativeButton(R.string.no, null).show();
        }
    }

    /**
     * Reports a failed purchase with a toast and, on success, updates the wish that was clicked.
     */
    public final class PutBuyPrizeListener implements RequestListener<KidsWish> {
        private static final String LOGTAG = "WishDetailFragment.PutBuyPrizeListener";

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            Log.w(LOGTAG, "PutBuyPrizeListener Failure!!");

            // With no cause the message is null, which leads to the generic error toast.
            Throwable cause = spiceException.getCause();
            String exceptionMessage = cause != null ? cause.getMessage() : null;

            Log.e(LOGTAG, "exceptionMessage : " + exceptionMessage);

            // Only this exact message selects the not-enough-crystals toast; any other message, or
            // none, gets the generic buy error.
            if ("You don't have enough crystals!".equals(exceptionMessage)) {
                Toast.makeText(getActivity(), getString(R.string.not_enough_crystals), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), getString(R.string.buy_wish_error), Toast.LENGTH_LONG).show();
            }


            // Called for every failure, whichever toast was shown.
            RequestExceptionController.checkSpiceException(LOGTAG, getActivity(), spiceException, spiceManager);

        }

        @Override
        public void onRequestSuccess(final KidsWish kidsWish) {
            Log.d(LOGTAG, "PutBuyPrizeListener Success!!");

            Log.d(LOGTAG, "PutBuyPrizeListener result = " + kidsWish);

            // The local wish object is flagged as owned and the adapter refreshed, so the row
            // redraws without fetching the list again.
            kidsWishToBuy.setOwned(true);

            kidWishPrizeListAdapter.notifyDataSetChanged();

            Toast.makeText(getActivity(), getString(R.string.buy_wish_bought), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Receives the prize when it had to be fetched, and pushes it into the crystal text, the title
     * and the bus.
     */
    public final class GetPrizeListener implements RequestListener<Prize> {
        private static final String LOGTAG = "WishDetailFragment.GetPrizeListener";

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            Log.w(LOGTAG, "GetPrizeListener Failure!!");

            RequestExceptionController.checkSpiceException(LOGTAG, getActivity(), spiceException, spiceManager);
        }

        @Override
        public void onRequestSuccess(final Prize receivedPrize) {
            Log.d(LOGTAG, "GetPrizeListener Success!!");

            Log.d(LOGTAG, "GetPrizeListener result = " + receivedPrize);

            // A null result leaves prize unset, so the title, crystal count and the buy dialog
            // stay unavailable.
            if (receivedPrize != null) {

                prize = receivedPrize;

                // Serializes the prize again so PrizeFetched subscribers get JSON in the same form
                // as the fragment's arguments.
                jsonPrize = gson.toJson(receivedPrize, Prize.class);

                numCrystals.setText(getString(R.string.x_crystals, prize.getStarValue()));

                Log.d(LOGTAG, "sending  ChangeTitleRequest(" + prize.getName() + ")");

                appBus.post(new ChangeTitleRequest(prize.getName()));

                appBus.post(new PrizeFetched(jsonPrize));

            } else {
                Log.e(LOGTAG, "receivedPrize is null");
            }
        }
    }


    /**
     * Receives the kids wishing for this prize and ends the loading state started in onCreate.
     */
    public final class GetKidsWishingPrizeListener implements RequestListener<KidsWish[]> {
        private static final String LOGTAG = "WishDetailFragment.GetKidsWishingPrizeListener";

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            Log.w(LOGTAG, "GetKidsWishingPrizeListener Failure!!");

            // Posted before the exception handling, so loading ends even when the request fails.
            appBus.post(new FragmentLoadFinish());

            RequestExceptionController.checkSpiceException(LOGTAG, getActivity(), spiceException, spiceManager);
        }

        @Override
        public void onRequestSuccess(final KidsWish[] kidWishes) {
            Log.d(LOGTAG, "GetKidsWishingPrizeListener Success!!");

            Log.d(LOGTAG, "GetKidsWishingPrizeListener result = " + kidWishes);

            appBus.post(new FragmentLoadFinish());

            // A null or empty result leaves the list unchanged.
            if (kidWishes != null && kidWishes.length > 0) {
                Log.d(LOGTAG, " kidWishes.length = " + kidWishes.length);

                // addAll appends to whatever the adapter already holds; the adapter is then
                // notified and set on the list again.
                kidWishPrizeListAdapter.addAll(Arrays.asList(kidWishes));

                kidWishPrizeListAdapter.notifyDataSetChanged();

                setListAdapter(kidWishPrizeListAdapter);

            }
        }
    }

}
