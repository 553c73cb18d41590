/*
 * Checks an in-app purchase by comparing its developer payload with one fixed string.
 * RC_REQUEST_ID is an int request code kept alongside it.
 */
package es.brararex.base.utils;

import android.util.Log;

import es.brararex.base.services.inappbilling.Purchase;

public class InAppBillingHelper {

    public static final int RC_REQUEST_ID = 1001;

    private static final String LOGTAG = "InAppBillingHelper";

    public static boolean verifyDeveloperPayload(Purchase p) {
        String payload = p.getDeveloperPayload();

        Log.d(LOGTAG, "verifying developer payload: " + payload);

        return payload.equals("BRARAREX_ADIE_FULL");
    }
}
