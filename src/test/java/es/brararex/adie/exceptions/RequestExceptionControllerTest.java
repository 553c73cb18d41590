package es.brararex.adie.exceptions;

import android.content.Intent;

import com.octo.android.robospice.exception.NetworkException;
import com.octo.android.robospice.exception.NoNetworkException;
import com.octo.android.robospice.exception.RequestCancelledException;
import com.octo.android.robospice.persistence.exception.SpiceException;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import es.brararex.adie.AdieTestCase;
import es.brararex.adie.R;
import es.brararex.adie.activities.LoginActivity;
import es.brararex.adie.activities.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RequestExceptionControllerTest extends AdieTestCase {

    private String toastFor(String listener, SpiceException spiceException) {
        ShadowToast.reset();
        RequestExceptionController.checkSpiceException(listener, app, spiceException, null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static SpiceException status(int statusCode) {
        return new NetworkException("failed", new AdieNetworkException("failed", statusCode));
    }

    @Test
    public void unauthorizedSendsToLoginExceptOnLogin() {
        assertEquals(app.getString(R.string.error_invalid_data), toastFor("LoginListener", status(401)));
        assertNull(shadowOf(app).getNextStartedActivity());

        assertEquals(app.getString(R.string.network_unauthorized), toastFor("GetTutorDashboardListener", status(401)));
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void statusMessagesDependOnTheListener() {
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
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void noNetworkAndCancelledRequests() {
        assertEquals(app.getString(R.string.network_down), toastFor("GetTipListListener", new NoNetworkException()));
        assertNull(toastFor("GetTipListListener", new RequestCancelledException("cancelled")));
    }

    @Test
    public void sessionEndedOnTheServerSendsAScreenBackToLogin() throws Exception {
        MainActivity main = login();
        // The session ends on the server (the app's own session cookie goes with this request)
        HttpURLConnection logout = (HttpURLConnection) new URL(server.url() + "/api/login/logout").openConnection();
        logout.setRequestMethod("POST");
        assertEquals(200, logout.getResponseCode());
        assertEquals(0, server.openSessions());

        main.onNavigationItemSelected(1, 1);
        waitForToast(app.getString(R.string.network_unauthorized));
        next(main, LoginActivity.class);
    }
}
