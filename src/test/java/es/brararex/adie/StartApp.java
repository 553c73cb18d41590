/*
 * Logs in with the seed account, waits for the profile's crystal count to fill in, then prints the
 * server, the number of navigation sections, and the crystal and mission counts. It asserts
 * nothing beyond its waits; a timeout is the only way it fails.
 */
package es.brararex.adie;

import android.widget.TextView;

import org.junit.Test;

import es.brararex.adie.activities.MainActivity;

/**
 * The app's start, not a test (surefire runs it only when named): the launcher, LoginActivity,
 * under Robolectric against the replacement server, logged in with the seed account.
 */
public class StartApp extends AdieTestCase {

    @Test
    public void start() {
        MainActivity main = login();
        waitUntil("profile", () -> ((TextView) main.findViewById(R.id.num_crystals)).length() > 0);
        System.out.println("Logged in as " + server.email() + " on " + server.url() + ": "
                + main.getActionBar().getNavigationItemCount() + " sections, profile shows "
                + ((TextView) main.findViewById(R.id.num_crystals)).getText() + ", "
                + ((TextView) main.findViewById(R.id.completed_missions)).getText());
    }
}
