/*
 * Tests RequestExceptionController, which turns a failed request into a toast and, for 401 outside
 * login, a move to the login screen; the message depends on both the listener's name and the HTTP
 * status. toastFor clears the toast shadow, calls checkSpiceException with a null last argument
 * and returns the newest toast text, so null means no toast was shown. status builds a robospice
 * NetworkException whose cause carries the status code. The last two tests use real requests: one
 * ends the session on the test server and then navigates, the other stops the server and expects
 * each request class to fail with AdieNetworkException and status -1.
 */
package es.brararex.adie.exceptions;

import android.content.Intent;

import com.octo.android.robospice.exception.NetworkException;
import com.octo.android.robospice.exception.NoNetworkException;
import com.octo.android.robospice.exception.RequestCancelledException;
import com.octo.android.robospice.persistence.exception.SpiceException;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import es.brararex.adie.AdieTestCase;
import es.brararex.adie.R;
import es.brararex.adie.activities.LoginActivity;
import es.brararex.adie.activities.MainActivity;
import es.brararex.adie.apiclient.spicerequests.*;

import retrofit.RestAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class RequestExceptionControllerTest extends AdieTestCase {

    private String toastFor(String listener, SpiceException spiceException) {
        // Resetting first keeps a toast from an earlier call from being returned as this call's
        // result.
        ShadowToast.reset();
        RequestExceptionController.checkSpiceException(listener, app, spiceException, null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static SpiceException status(int statusCode) {
        // The status code travels in the cause, an AdieNetworkException, wrapped in robospice's
        // NetworkException.
        return new NetworkException("failed", new AdieNetworkException("failed", statusCode));
    }

    @Test
    public void unauthorizedSendsToLoginExceptOnLogin() {
        // For the login listener, 401 means bad credentials: only a toast is shown and no activity
        // starts.
        assertEquals(app.getString(R.string.error_invalid_data), toastFor("LoginListener", status(401)));
        assertNull(shadowOf(app).getNextStartedActivity());

        assertEquals(app.getString(R.string.network_unauthorized), toastFor("GetTutorDashboardListener", status(401)));
        // Any other listener gets a redirect to LoginActivity with FLAG_ACTIVITY_CLEAR_TASK, so
        // the existing back stack is dropped.
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void statusMessagesDependOnTheListener() {
        // For 409, 412 and 404, the message depends on the listener; combinations with no specific
        // message, and 500, fall back to network_error.
        assertEquals(app.getString(R.string.error_tip_already_scheduled), toastFor("PostSelectTipListener", status(409)));
        assertEquals(app.getString(R.string.error_tip_already_rated), toastFor("RateSelectedTipListener", status(409)));
        assertEquals(app.getString(R.string.behaviour_question_allready_rate), toastFor("BehaviourListListener", status(409)));
        assertEquals(app.getString(R.string.behaviour_question_allready_rate), toastFor("PostRateBehaviourListener", status(409)));
        assertEquals(app.getString(R.string.network_error), toastFor("PutBuyWishListener", status(409)));
        assertEquals(app.getString(R.string.behaviour_mission_allready_rate), toastFor("BehaviourListListener", status(412)));
        assertEquals(app.getString(R.string.network_error), toastFor("PostSelectTipListener", status(412)));
        assertEquals(app.getString(R.string.error_tip_notfound), toastFor("GetTipListListener", status(404)));
        assertEquals(app.getString(R.string.network_error), toastFor("GetMissionListener", status(404)));
        assertEquals(app.getString(R.string.network_error), toastFor("GetTipListListener", status(500)));
        // None of these statuses starts an activity; only 401 redirects.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void noNetworkAndCancelledRequests() {
        assertEquals(app.getString(R.string.network_down), toastFor("GetTipListListener", new NoNetworkException()));
        // A cancelled request shows no toast, so after the reset the latest toast text is null.
        assertNull(toastFor("GetTipListListener", new RequestCancelledException("cancelled")));
    }

    @Test
    public void sessionEndedOnTheServerSendsAScreenBackToLogin() throws Exception {
        MainActivity main = login();
        // The session ends on the server (the app's own session cookie goes with this request)
        HttpURLConnection logout = (HttpURLConnection) new URL(server.url() + "/api/login/logout").openConnection();
        logout.setRequestMethod("POST");
        // The server answers 200 and reports no open sessions, so the app's next authenticated
        // request gets 401.
        assertEquals(200, logout.getResponseCode());
        assertEquals(0, server.openSessions());

        // Opening section 1 sends a request with the ended session; the 401 handling toasts and
        // starts the login screen, which next() requires.
        main.onNavigationItemSelected(1, 1);
        waitForToast(app.getString(R.string.network_unauthorized));
        next(main, LoginActivity.class);
    }

    /** No server answers (no HTTP response): each request fails with the app's network exception. */
    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void requestsWithNoResponseFailWithNetworkException() throws Exception {
        // The adapter is built before stopping the server, while server.url() still gives the
        // endpoint.
        RestAdapter nobody = new RestAdapter.Builder().setEndpoint(server.url()).build();
        server.stop();
        RetrofitSpiceRequest[] requests = {new GetBehaviourListRequest(2), new GetHighlightedInfoRetrofitSpiceRequest(),
                new GetKidParameterActivityRequest(1, 1), new GetKidStatusRequest(1),
                new GetKidTipsByMissionRetrofitSpiceRequest(1, 1), new GetKidsWishingPrizeRetrofitSpiceRequest(1),
                new GetMissionListRetrofitSpiceRequest(), new GetMissionRetrofitSpiceRequest(1),
                new GetMissionTipsRetrofitSpiceRequest(1, true), new GetMyMissionListRetrofitSpiceRequest(),
                new GetParameterQuestionsRequest(1), new GetParameterRequest(1), new GetPrizeRetrofitSpiceRequest(1),
                new GetSelectedTipRetrofitSpiceRequest(1), new GetTipListRetrofitSpiceRequest(true),
                new GetTipRetrofitSpiceRequest(1), new GetTutorDashboardRetrofitSpiceRequest(),
                new GetWhenToApplyRetrofitSpiceRequest(1), new KidListRetrofitSpiceRequest(),
                new LoginRetrofitSpiceRequest(server.email(), server.password()), new LogoutRetrofitSpiceRequest(),
                new NotificationListByKidRequest(1, 1, 15), new NotificationListRetrofitSpiceRequest(1, 15),
                new PostRateBehaviourRequest(2, 4, true), new PostSelectTip(1, 1, 2, 0L),
                new PostStartMissionRetrofitSpiceRequest(1, 1), new PutBuyWishRetrofitSpiceRequest(1, 1),
                new PutCompromiseLevelRequest(3), new RateSelectedTipRetrofitSpiceRequest(1, 3, 3),
                new TipChecklistRetrofitSpiceRequest(1)};
        for (RetrofitSpiceRequest request : requests) {
            // Each request is run directly rather than through a spice service, so its Retrofit
            // service is created and set by hand.
            request.setService(nobody.create(request.getRetrofitedInterfaceClass()));
            try {
                request.loadDataFromNetwork();
                // fail throws an AssertionError, which the catch below does not intercept, so a
                // request that returns normally fails the test.
                fail(request.getClass().getSimpleName() + " without a response");
            } catch (AdieNetworkException e) {
                // Status -1 marks a failure with no HTTP response; the class name as the message
                // tells which request broke.
                assertEquals(request.getClass().getSimpleName(), -1, e.getStatusCode());
            }
        }
    }
}
