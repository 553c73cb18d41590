/*
 * Shows a tip's name with two rating bars, fun and useful, and sends the chosen pair of
 * whole-number ratings to the server for the tip id given in its arguments. newInstance packs the
 * id and name into arguments, onCreate reads them back, and onCreateView then writes the name into
 * the injected title. Both the rating-change listener and the click handler write the same
 * funValue and usefulValue fields, which start at 3 and are read when the rate button builds the
 * request. The outcome is posted on the shared event bus as a TipRated event carrying success or
 * failure, after the progress indicator is hidden.
 */
package es.brararex.adie.fragments;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.octo.android.robospice.persistence.DurationInMillis;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.squareup.otto.Bus;

import es.brararex.adie.R;
import es.brararex.adie.apiclient.spicerequests.RateSelectedTipRetrofitSpiceRequest;
import es.brararex.adie.base.events.OttoBusProvider;
import es.brararex.adie.base.fragments.BaseFragment;
import es.brararex.adie.beans.SelectedTip;
import es.brararex.adie.bus.events.TipRated;
import es.brararex.adie.exceptions.RequestExceptionController;
import es.brararex.adie.widgets.AdieButton;
import es.brararex.adie.widgets.AdieTextView;

/**
 * Fragment that lets the user rate a tip.
 * Activities that contain this fragment must implement the
 * {@link es.brararex.adie.fragments.TipValuationFragment.OnFragmentInteractionListener}
 * interface
 * to handle interaction events.
 * Use the {@link es.brararex.adie.fragments.TipValuationFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TipValuationFragment extends BaseFragment implements RatingBar.OnRatingBarChangeListener {

    private static final String LOGTAG = "TipValuationFragment";

    // the fragment initialization parameters
    private static final String SELECTED_TIP_ID = "selected_tip_id";
    private static final String TIP_NAME = "tip_name";

    /**
     * Cache key under which every rating request is executed.
     */
    public static final String RATE_SELECTED_TIP_REQUEST = "RATE SELECTED TIP REQUEST";

    /**
     * Stays 0 if the fragment was created without arguments.
     */
    private int selectedTipId;
    private String tipName;

    private Bus appBus;

    @InjectView(R.id.list_title)
    AdieTextView mTitle;

    /**
     * Sent as 3 if the user never touches the fun bar; later values are truncated from the bar's
     * float, so 3.5 stars becomes 3.
     */
    private int funValue = 3;
    @InjectView(R.id.fun_ratting)
    RatingBar funRating;

    private int usefulValue = 3;
    @InjectView(R.id.useful_rating)
    RatingBar usefulRating;

    private OnFragmentInteractionListener mListener;

    RateSelectedTipRetrofitSpiceRequest rateSelectedTipRetrofitSpiceRequest;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param selectedTipId Parameter 1.
     * @param tipName Parameter 2.
     * @return A new instance of fragment TipValuationFragment.
     */
    public static TipValuationFragment newInstance(int selectedTipId, String tipName) {
        // Values go into the arguments bundle rather than fields, so the platform can restore them
        // when it recreates the fragment through the empty constructor.
        TipValuationFragment fragment = new TipValuationFragment();
        Bundle args = new Bundle();
        args.putInt(SELECTED_TIP_ID, selectedTipId);
        args.putString(TIP_NAME, tipName);
        fragment.setArguments(args);
        return fragment;
    }

    public TipValuationFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without newInstance there are no arguments, leaving selectedTipId at 0 and tipName null.
        if (getArguments() != null) {
            selectedTipId = getArguments().getInt(SELECTED_TIP_ID);
            tipName = getArguments().getString(TIP_NAME);
        }

        // The bus must be set here, because the request listener posts on it later.
        appBus = OttoBusProvider.getEventBus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_tip_valuation, container, false);
        // Injection has to come first: mTitle and both rating bars are dereferenced right after
        // it.
        ButterKnife.inject(this, rootView);

        mTitle.setText(tipName);
        setRatingBarListener();
        return rootView;
    }

    /**
     * Forwards the uri only while an activity is attached, since onDetach nulls mListener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to an activity that lacks the interface fails, with the cast error rethrown
        // under a clearer message.
        try {
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so onButtonPressed cannot reach an activity that has gone.
        mListener = null;
    }

    @OnClick({R.id.fun_ratting, R.id.useful_rating})
    public void onRatingBarClick(RatingBar ratingBar) {

        Log.d(LOGTAG, "Rating bar clicked!");
        // Truncating cast: a bar showing 4.5 stores 4. Ids other than the two bars are only
        // logged.
        switch (ratingBar.getId()) {
            case R.id.fun_ratting:
                funValue = (int)ratingBar.getRating();
                Log.d(LOGTAG, "funValue : " + funValue);
                break;
            case R.id.useful_rating:
                usefulValue = (int)ratingBar.getRating();
                Log.d(LOGTAG, "usefulValue : " + usefulValue);
                break;
            default:
                Log.wtf(LOGTAG, "Unexpected ratingBar.getId() : " + ratingBar.getId());
        }
    }

    @OnClick(R.id.rate_button)
    public void onRateButtonClick(AdieButton rateButton) {
        if (rateButton.getId() == R.id.rate_button) {
            // The progress indicator shown here is hidden again in both listener callbacks.
            showProgressActionBar(true);
            // A new request is built on each click from the current fields; with an untouched fun
            // bar and the useful bar at 5, it sends (selectedTipId, 3, 5).
            rateSelectedTipRetrofitSpiceRequest = new RateSelectedTipRetrofitSpiceRequest(selectedTipId, funValue, usefulValue);
            // Always expired: a rating is never answered from the cache, it always reaches the server.
            spiceManager.execute(rateSelectedTipRetrofitSpiceRequest, RATE_SELECTED_TIP_REQUEST, DurationInMillis.ALWAYS_EXPIRED, new RateSelectedTipListener());
        } else {
            Log.wtf(LOGTAG, "Unexepected click received for view id: " + rateButton.getId());
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Only user-driven changes update the stored values; changes made from code are just
        // logged.
        if (fromUser) {
            switch (ratingBar.getId()) {
                case R.id.fun_ratting:
                    funValue = (int)rating;
                    Log.d(LOGTAG, "funValue : " + funValue);
                    break;
                case R.id.useful_rating:
                    usefulValue = (int)rating;
                    Log.d(LOGTAG, "usefulValue : " + usefulValue);
                    break;
                default:
                    Log.wtf(LOGTAG, "Unexpected ratingBar.getId() : " + ratingBar.getId());
            }
        } else {
            Log.d(LOGTAG, "Rating bar " + ratingBar + " set to value: " + rating);
        }
    }

    /**
     * Must run after injection, since both bars are dereferenced here.
     */
    private void setRatingBarListener() {
        funRating.setOnRatingBarChangeListener(this);
        usefulRating.setOnRatingBarChangeListener(this);
    }

    /**
     * Listener of the tip rating request result.
     */
    public final class RateSelectedTipListener implements RequestListener<SelectedTip> {

        /**
         * Shadows the outer LOGTAG, so messages from the callbacks carry this tag.
         */
        public static final String LOGTAG = "RateSelectedTipListener";

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            Log.w(LOGTAG, "Failure!!");

            // Error handling is delegated with the activity and spice manager; the bus event below
            // is posted regardless.
            RequestExceptionController.checkSpiceException(LOGTAG, getActivity(), spiceException, spiceManager);

            showProgressActionBar(false);
            // Subscribers learn only that rating failed, not why.
            appBus.post(new TipRated(false));
        }

        @Override
        public void onRequestSuccess(SelectedTip selectedTip) {
            Log.d(LOGTAG, "Success!!");
            Log.d(LOGTAG, "result = " + selectedTip);

            showProgressActionBar(false);
            // The returned tip is only logged; subscribers receive just the success flag.
            appBus.post(new TipRated(true));
        }
    }
}
