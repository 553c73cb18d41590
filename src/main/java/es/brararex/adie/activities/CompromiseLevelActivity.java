/*
 * Lets the tutor set a compromise level on a rating bar and send it to the server. onCreate seeds
 * the bar from the tutor of the cached AdieUser. User changes are stored in ratingBarValue by
 * onRatingChanged, and by the click handler. The rate button sends a PutCompromiseLevelRequest
 * through spiceManager and disables both controls until PutCompromiseLevelListener answers. On
 * success the level returned by the server is copied into the cached user. On failure the error
 * goes to RequestExceptionController and the controls are enabled again.
 */
package es.brararex.adie.activities;

import android.os.Bundle;
import android.util.Log;
import android.widget.RatingBar;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.octo.android.robospice.persistence.DurationInMillis;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.squareup.otto.Bus;

import es.brararex.adie.AdieApp;
import es.brararex.adie.R;
import es.brararex.adie.apiclient.spicerequests.PutCompromiseLevelRequest;
import es.brararex.adie.base.activities.BaseActivity;
import es.brararex.adie.base.events.OttoBusProvider;
import es.brararex.adie.base.util.ActionBarHelper;
import es.brararex.adie.beans.AdieUser;
import es.brararex.adie.exceptions.RequestExceptionController;
import es.brararex.adie.widgets.AdieButton;

public class CompromiseLevelActivity extends BaseActivity implements RatingBar.OnRatingBarChangeListener {

    private static final String LOGTAG = "CompromiseLevelActivity";

    @InjectView(R.id.compromise_level_rating) RatingBar ratingBar;
    @InjectView(R.id.compromise_level_rate_button) AdieButton ratingButton;

    String compromiseLevelChangeOk;

    /**
     * Whole number of stars to send; the initial 1 is replaced in onCreate by the tutor's stored
     * level.
     */
    int ratingBarValue = 1;

    PutCompromiseLevelRequest putCompromiseLevelRequest;

    /**
     * A handy helper method that helps keep our activities tidy
     */
    private final ActionBarHelper actionBarHelper = new ActionBarHelper();

    private Bus appBus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compromise_level);

        appBus = OttoBusProvider.getEventBus();

        ButterKnife.inject(this);

        actionBarHelper.setActionBarTitle(this, getString(R.string.compromise_level_label));
        // Requires AdieApp's user and its tutor to be set before this screen opens; a null user or
        // tutor throws NullPointerException here.
        ratingBarValue = AdieApp.getAdieUser().getTutor().getCompromiseLevel();

        // Attached before setRating, so the programmatic rating change reaches onRatingChanged
        // with fromUser false and is only logged.
        ratingBar.setOnRatingBarChangeListener(this);
        ratingBar.setRating(ratingBarValue);
        showProgressActionBar(false);

        compromiseLevelChangeOk = getString(R.string.compromise_level_change_ok);
    }

    @OnClick(R.id.compromise_level_rating)
    public void onRatingBarClick(RatingBar ratingBar) {
        Log.d(LOGTAG, "Rating bar clicked!");
        switch (ratingBar.getId()) {
            case R.id.compromise_level_rating:
                // The cast drops any fraction, so a rating of 3.5 becomes 3.
                ratingBarValue = (int) ratingBar.getRating();
                Log.d(LOGTAG, "ratingBarValue : " + ratingBarValue);
                break;
            default:
                Log.wtf(LOGTAG, "Unexpected ratingBar.getId() : " + ratingBar.getId());
                break;
        }
    }

    @OnClick(R.id.compromise_level_rate_button)
    public void onRateButtonClick(AdieButton ratingButton) {
        if (ratingButton.getId() == R.id.compromise_level_rate_button) {
            // Send the new compromise level
            showProgressActionBar(true);
            // Both controls stay disabled while the request is in flight so a second one can't be
            // started; each listener callback enables them again.
            ratingButton.setEnabled(false);
            ratingBar.setEnabled(false);
            putCompromiseLevelRequest = new PutCompromiseLevelRequest(ratingBarValue);
            // Always expired: a level change is never answered from the cache, it always reaches the server.
            spiceManager.execute(putCompromiseLevelRequest, "PutCompromiseLevelRequest", DurationInMillis.ALWAYS_EXPIRED, new PutCompromiseLevelListener());
        } else {
            Log.wtf(LOGTAG, "Unexepected click received for view id: " + ratingButton.getId());
        }
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if (fromUser) {
            switch (ratingBar.getId()) {
                case R.id.compromise_level_rating:
                    // Only changes made by the user update the value; setRating calls from code
                    // take the logging branch.
                    ratingBarValue = (int) rating;
                    Log.d(LOGTAG, "ratingBarValue : " + ratingBarValue);
                    break;
                default:
                    Log.wtf(LOGTAG, "Unexpected ratingBar.getId() : " + ratingBar.getId());
                    break;
            }
        } else {
            Log.d(LOGTAG, "Rating bar " + ratingBar + " set to value: " + rating);
        }
    }

    /**
     * An inner class so it can reach the activity's views, spiceManager and progress indicator.
     */
    public final class PutCompromiseLevelListener implements RequestListener<AdieUser> {
        public static final String LOGTAG = "PutCompromiseLevelList";

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            Log.w(LOGTAG, "Failure!!");
            Log.e(LOGTAG, "spiceException : " + spiceException, spiceException);
            // spiceManager is passed along so the controller can act on the request manager after
            // the failure.
            RequestExceptionController.checkSpiceException(LOGTAG, getApplicationContext(), spiceException, spiceManager);
            showProgressActionBar(false);
            ratingButton.setEnabled(true);
            ratingBar.setEnabled(true);
        }

        @Override
        public void onRequestSuccess(AdieUser result) {
            Log.d(LOGTAG, "Success!!");
            Log.d(LOGTAG, "result = " + result);

            // The server's level is taken as the result, even if it differs from what was sent;
            // copying it into the cached user makes the next onCreate show it.
            ratingBarValue = result.getTutor().getCompromiseLevel();
            AdieApp.getAdieUser().getTutor().setCompromiseLevel(ratingBarValue);

            ratingButton.setEnabled(true);
            ratingBar.setEnabled(true);

            showProgressActionBar(false);
            showToast(getApplicationContext(), compromiseLevelChangeOk);
        }
    }
}
