/*
 * verifyDeveloperPayload accepts a purchase carrying exactly the app's full payload constant and
 * rejects that constant with "_FREE" appended, so the whole payload has to match, not just its
 * start.
 */
package es.brararex.base.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import es.brararex.adie.AdieApp;
import es.brararex.base.services.inappbilling.Purchase;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InAppBillingHelperTest {

    @Test
    public void onlyTheAppsPayloadIsVerified() {
        assertTrue(InAppBillingHelper.verifyDeveloperPayload(new Purchase(AdieApp.BRARAREX_ADIE_FULL_PAYLOAD)));
        assertFalse(InAppBillingHelper.verifyDeveloperPayload(new Purchase(AdieApp.BRARAREX_ADIE_FULL_PAYLOAD + "_FREE")));
    }
}
