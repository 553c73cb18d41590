/*
 * Signs the tutor in with the typed email and password, then loads the kids, and opens
 * MainActivity only after both calls succeed. The two server calls run one after the other:
 * LoginListener stores the returned user and tutor in AdieApp and only then sends the kid list
 * request. A failure in either step goes through loginFailed, which hides the progress and enables
 * the button again. The button stays disabled from the click until one of these outcomes.
 */
package es.brararex.adie.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import es.brararex.adie.AdieApp;
import es.brararex.adie.R;
import es.brararex.adie.apiclient.spicerequests.KidListRetrofitSpiceRequest;
import es.brararex.adie.apiclient.spicerequests.LoginRetrofitSpiceRequest;
import es.brararex.adie.base.activities.BaseActivity;
import es.brararex.adie.beans.AdieUser;
import es.brararex.adie.beans.Kid;
import es.brararex.adie.exceptions.RequestExceptionController;
import es.brararex.adie.widgets.AdieButton;

/**
 * The program's start: logs the tutor in, keeps the user and fetches the kids, then opens
 * MainActivity.
 */
public class LoginActivity extends BaseActivity {

    private static final String LOGTAG = "LoginActivity";

    /**
     * Set in onCreate; login reads their text at click time, not when the screen is built.
     */
    private EditText emailText;
    private EditText passwordText;
    private AdieButton loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        emailText = (EditText) findViewById(R.id.login_email);
        passwordText = (EditText) findViewById(R.id.login_password);
        loginButton = (AdieButton) findViewById(R.id.login_button);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    /**
     * The button is disabled before the request is sent so a second tap can't start a second login
     * while one is pending. Only loginFailed enables it again; on full success the activity
     * finishes instead.
     */
    private void login() {
        // Only the email is logged; the password text is read just for the request below.
        Log.d(LOGTAG, "Logging in: " + emailText.getText());
        showProgressActionBar(true);
        loginButton.setEnabled(false);
        // Not cached: every attempt goes to the server with the typed credentials.
        spiceManager.execute(new LoginRetrofitSpiceRequest(emailText.getText().toString(),
                passwordText.getText().toString()), new LoginListener());
    }

    /**
     * Shows the failure (by the listener's LOGTAG) and lets the user try again.
     */
    private void loginFailed(String listenerTag, SpiceException spiceException) {
        Log.w(listenerTag, "Failure!!");
        // The listener's own tag is passed instead of this activity's LOGTAG, so how the
        // controller reacts depends on which of the two requests failed.
        RequestExceptionController.checkSpiceException(listenerTag, getApplicationContext(), spiceException, spiceManager);
        showProgressActionBar(false);
        loginButton.setEnabled(true);
    }

    /**
     * Its LOGTAG makes RequestExceptionController show error_invalid_data on a 401.
     */
    public final class LoginListener implements RequestListener<AdieUser> {
        private static final String LOGTAG = "LoginListener";

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            loginFailed(LOGTAG, spiceException);
        }

        @Override
        public void onRequestSuccess(AdieUser user) {
            Log.d(LOGTAG, "Success!! user = " + user);
            // Stored before the kid request is sent, so they are already in AdieApp when that
            // request runs.
            AdieApp.setAdieUser(user);
            AdieApp.setTutor(user.getTutor());
            // Chained from the login answer rather than sent from login(), so the kids are asked
            // for only after a successful login. The progress stays shown across both calls.
            spiceManager.execute(new KidListRetrofitSpiceRequest(), new KidListListener());
        }
    }

    /**
     * Second step of the login; a failure here is handled like a login failure and leaves the user
     * on this screen.
     */
    public final class KidListListener implements RequestListener<Kid[]> {
        private static final String LOGTAG = "KidListListener";

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            loginFailed(LOGTAG, spiceException);
        }

        @Override
        public void onRequestSuccess(Kid[] kids) {
            Log.d(LOGTAG, "Success!! kids = " + kids);
            AdieApp.setKids(kids);
            showProgressActionBar(false);
            // finish() removes the login screen from the task, so Back from MainActivity doesn't
            // return to it.
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
            finish();
        }
    }
}
