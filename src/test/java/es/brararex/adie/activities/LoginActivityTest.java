/*
 * Checks login against the test server. A right password opens MainActivity and keeps the tutor
 * and kids in AdieApp. A wrong one leaves the login screen open with an error toast and no user.
 */
package es.brararex.adie.activities;

import org.junit.Test;

import es.brararex.adie.AdieApp;
import es.brararex.adie.AdieTestCase;
import es.brararex.adie.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AdieTestCase {

    @Test
    public void logsInKeepsUserAndKidsAndOpensMain() throws Exception {
        MainActivity main = login();
        assertNotNull(main);
        // The tutor's star count must match the one in the user object the server returned.
        assertEquals(server.data().getAsJsonObject("user").getAsJsonObject("tutor").get("stars").getAsInt(),
                AdieApp.getTutor().getStars());
        assertEquals(server.list("kids").size(), AdieApp.getKids().length);
    }

    @Test
    public void wrongPasswordShowsInvalidDataAndStays() {
        LoginActivity login = typeLogin(server.email(), "wrong").get();
        waitForToast(login.getString(R.string.error_invalid_data));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A rejected login must keep no user at all.
        assertNull(AdieApp.getAdieUser());
    }
}
