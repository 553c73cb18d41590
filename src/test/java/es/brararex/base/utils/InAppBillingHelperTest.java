package es.brararex.base.utils;

import org.junit.Test;

import es.brararex.adie.AdieApp;
import es.brararex.adie.AdieTestCase;
import es.brararex.base.services.inappbilling.Purchase;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class InAppBillingHelperTest extends AdieTestCase {

    @Test
    public void onlyTheAppsPayloadIsVerified() {
        assertTrue(InAppBillingHelper.verifyDeveloperPayload(
                new Purchase(AdieApp.FULL_VERSION_SKU, AdieApp.BRARAREX_ADIE_FULL_PAYLOAD)));
        assertFalse(InAppBillingHelper.verifyDeveloperPayload(new Purchase(AdieApp.FULL_VERSION_SKU, "")));
        assertFalse(InAppBillingHelper.verifyDeveloperPayload(
                new Purchase(AdieApp.FULL_VERSION_SKU, AdieApp.BRARAREX_ADIE_FULL_PAYLOAD.toLowerCase())));
        assertFalse(InAppBillingHelper.verifyDeveloperPayload(
                new Purchase(AdieApp.FULL_VERSION_SKU, AdieApp.BRARAREX_ADIE_FULL_PAYLOAD + "_FREE")));
    }
}
