/*
 * Checked exception carrying a message; building one writes that message to the warning log right
 * away.
 */
package es.brararex.adie.exceptions;

import android.util.Log;

public class AdieException extends Exception {

    private static final String LOGTAG ="AdieException";

    public AdieException(String message) {

        super(message);

        Log.w(LOGTAG, "AdieException: " + message);
    }
}
