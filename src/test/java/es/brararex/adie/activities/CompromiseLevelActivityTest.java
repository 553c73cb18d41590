/*
 * Checks the compromise level flow from settings: the level shown, a change sent through
 * CompromiseLevelActivity, a second change straight after, and the settings value refreshed after
 * returning. The activity controllers are driven by hand through pause, stop, restart and resume
 * to mimic switching screens. The server's stored data is read to confirm that each change
 * arrived.
 */
package es.brararex.adie.activities;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import es.brararex.adie.AdieApp;
import es.brararex.adie.AdieTestCase;
import es.brararex.adie.R;
import es.brararex.adie.fragments.SettingsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CompromiseLevelActivityTest extends AdieTestCase {

    @Test
    public void newLevelIsSentAndShownAfterReturn() {
        // login() keeps no controller, and the main screen must be paused and resumed here
        AdieApp.setFirstTime(false, app);
        LoginActivity login = typeLogin(server.email(), server.password()).get();
        waitUntil("main screen", login::isFinishing);
        ActivityController<MainActivity> main =
                Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        main.get().onNavigationItemSelected(SettingsFragment.FRAGMENT_ID, SettingsFragment.FRAGMENT_ID);
        shadowOf(Looper.getMainLooper()).idle();
        TextView level = (TextView) main.get().findViewById(R.id.compromise_level_value);
        String prefix = main.get().getString(R.string.compromise_level_prefix) + " ";
        // The seed tutor starts at level 3, shown after the prefix and one space.
        assertEquals(prefix + 3, level.getText().toString());

        click(main.get(), R.id.compromise_level_button);
        ActivityController<CompromiseLevelActivity> compromise = Robolectric.buildActivity(
                CompromiseLevelActivity.class, shadowOf(main.get()).getNextStartedActivity());
        // Same order as on a device: the old screen pauses, the new one comes up, and then the old
        // one stops.
        main.pause();
        compromise.setup();
        main.stop();
        RatingBar rating = (RatingBar) compromise.get().findViewById(R.id.compromise_level_rating);
        assertEquals(3, rating.getRating(), 0);
        // The key moves the bar as a touch would; the server is then expected to hold 4.
        assertTrue(rating.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)));
        click(compromise.get(), R.id.compromise_level_rate_button);
        waitForToast(compromise.get().getString(R.string.compromise_level_change_ok));
        assertEquals(4, level());

        // a second change within the cache's 20 s reaches the server too
        assertTrue(rating.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)));
        click(compromise.get(), R.id.compromise_level_rate_button);
        View rate = compromise.get().findViewById(R.id.compromise_level_rate_button);
        // No toast is awaited for the second change, because the latest toast already has the
        // success text; the button being enabled again marks the answer.
        waitUntil("second change answered", rate::isEnabled);
        assertEquals(5, level());

        compromise.get().onBackPressed();
        compromise.pause();
        // Bringing the main screen back must make settings show the new level in the same TextView
        // found earlier.
        main.restart().start().resume();
        compromise.stop().destroy();
        assertEquals(prefix + 5, level.getText().toString());
    }

    private int level() {
        // Reads the level the server now stores under user, tutor, compromise_level.
        return server.data().getAsJsonObject("user").getAsJsonObject("tutor").get("compromise_level").getAsInt();
    }
}
