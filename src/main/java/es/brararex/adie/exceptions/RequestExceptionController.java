/*
 * Turns a failed RoboSpice request into a toast and, for an unauthorized response, a forced return
 * to the login screen. checkSpiceException picks a message first from the exception type, then,
 * for network failures, from the status code of an AdieNetworkException cause, and finally from
 * the caller's LOGTAG string. That string doubles as the key for request-specific messages.
 * exitToLogin is the restart path it uses on 401.
 */
package es.brararex.adie.exceptions;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.exception.NetworkException;
import com.octo.android.robospice.exception.NoNetworkException;
import com.octo.android.robospice.exception.RequestCancelledException;
import com.octo.android.robospice.persistence.exception.SpiceException;

import org.apache.http.HttpStatus;

import es.brararex.adie.R;
import es.brararex.adie.activities.LoginActivity;

/**
 * This class controls network exceptions and errors in requests
 *
 */
public abstract class RequestExceptionController {

    /**
     * Always returns false. LOGTAG must match a listener name exactly for the request-specific
     * branches. For example, BehaviourQuestionsFragment passes "BehaviourListListener", so a 412
     * while loading behaviours shows the mission-already-rated message.
     */
    public static boolean checkSpiceException(String LOGTAG, Context context, SpiceException spiceException, SpiceManager spiceManager)
    {
        // Controla las exceptiones recibidas
        Log.i(LOGTAG, "spiceException: " + spiceException.getMessage());

        // Without a context no string or toast can be made, so the method returns before choosing
        // any message.
        if (context == null) {
            Log.e(LOGTAG, "################## RequestException context null --> " + LOGTAG);
            return false;
        }

        // The generic message stands unless a later check replaces it; the checks run in order, so
        // a later match overrides an earlier one.
        String customMessage = context.getString(R.string.network_error);

        if (spiceException instanceof NoNetworkException) {
            customMessage = context.getString(R.string.network_down);
        }

        // A cancelled request sets the message to null, which suppresses the toast entirely.
        if (spiceException instanceof RequestCancelledException) {
            customMessage = null;
        }

        if (spiceException instanceof NetworkException) {
            NetworkException ne = (NetworkException) spiceException;
            int statusCode = -1;
            String reason = null;
            try {
                AdieNetworkException ane = null;
                // Any cause is cast to AdieNetworkException. A cause of another type throws
                // ClassCastException, which is caught below, so the switch is skipped and the
                // generic message remains.
                if (ne.getCause() != null) {
                    ane = (AdieNetworkException) ne.getCause();
                }

                if (ane != null) {
                    statusCode = ane.getStatusCode();
                }
                Log.d(LOGTAG,"onRequestFailure --> statusCode: " + statusCode + " // reason: " + reason);

                // With no cause, statusCode stays -1 and takes the default branch. Listed codes
                // that only break keep the message already chosen.
                switch(statusCode) {
                    case HttpStatus.SC_BAD_REQUEST:
                        break;
                    // For the login listener a 401 means the entered data was rejected, so only
                    // the message changes. Any other caller also gets the unauthorized message and
                    // is sent back to login.
                    case HttpStatus.SC_UNAUTHORIZED:
                        if ("LoginListener".equals(LOGTAG)) {
                            customMessage = context.getString(R.string.error_invalid_data);
                        } else {
                            customMessage = context.getString(R.string.network_unauthorized);
                            exitToLogin(context);
                        }
                        break;
                    case HttpStatus.SC_PAYMENT_REQUIRED:
                        break;
                    case HttpStatus.SC_FORBIDDEN:
                        break;
                    case HttpStatus.SC_NOT_FOUND:
                        if ("GetTipListListener".equals(LOGTAG)) {
                            customMessage = context.getString(R.string.error_tip_notfound);
                        }
                        break;
                    case HttpStatus.SC_CONFLICT:
                        // On 409 the message depends on which listener reported it; callers not
                        // named here keep the generic text.
                        if ("PostSelectTipListener".equals(LOGTAG)) {
                            customMessage = context.getString(R.string.error_tip_already_scheduled);
                        }
                        if ("RateSelectedTipListener".equals(LOGTAG)) {
                            customMessage = context.getString(R.string.error_tip_already_rated);
                        }
                        if ("BehaviourListListener".equals(LOGTAG)) {
                            customMessage = context.getString(R.string.behaviour_question_allready_rate);
                        }
                        if ("PostRateBehaviourListener".equals(LOGTAG)) {
                            customMessage = context.getString(R.string.behaviour_question_allready_rate);
                        }
                        break;
                    case HttpStatus.SC_UNSUPPORTED_MEDIA_TYPE:
                        break;
                    case HttpStatus.SC_FAILED_DEPENDENCY:
                        break;
                    // On 412 only the behaviour-list caller gets a specific message.
                    case HttpStatus.SC_PRECONDITION_FAILED:
                        if ("BehaviourListListener".equals(LOGTAG)) {
                            customMessage = context.getString(R.string.behaviour_mission_allready_rate);
                        }
                        break;
                    default:
                        customMessage = context.getString(R.string.network_error);
                        break;
                }
            } catch (ClassCastException cce) {
                Log.e(LOGTAG,cce.getMessage());
            }
        }
        // Messages over 60 characters get the long toast; for example, a 70-character message
        // shows with LENGTH_LONG.
        if (customMessage!=null) {
            int toastDuration = Toast.LENGTH_SHORT;
            if (customMessage.length() > 60)
                toastDuration=Toast.LENGTH_LONG;
            Toast.makeText(context, customMessage, toastDuration).show();
        }
        return false;
    }

    /**
     * Starts LoginActivity as a fresh task. NEW_TASK lets a non-Activity context start it, and
     * CLEAR_TASK with it empties the existing task so Back cannot return to the previous screens.
     */
    public static void exitToLogin(Context context)
    {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
