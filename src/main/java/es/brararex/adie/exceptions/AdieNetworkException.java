/*
 * Checked exception that adds a status code to AdieException. Both constructors log a warning of
 * their own, on top of the one the superclass logs.
 */
package es.brararex.adie.exceptions;

import android.util.Log;

/**
 * Exceptions generated in networks requests.
 *
 */
public class AdieNetworkException extends AdieException {

    private static final String LOGTAG = "AdieNetworkException";

    /**
     * -1 stands for no status and is kept by the one-argument constructor;
     * RequestExceptionController sends it to its default generic message.
     */
    private int statusCode = -1;

    public AdieNetworkException(String message, int statusCode) {

        super(message);
        this.statusCode = statusCode;
        Log.w(LOGTAG, "Adie Network Exception: code = " + statusCode + " message = " + message);
    }

    public AdieNetworkException(String message) {

        super(message);
        this.statusCode = -1;
        Log.w(LOGTAG, "Adie Network Exception: " + message);
    }

    public int getStatusCode() {

        return statusCode;
    }
}
