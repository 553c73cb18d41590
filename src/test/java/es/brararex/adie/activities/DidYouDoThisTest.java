/*
 * Exercises the screens reached from the notification list against the seed server data. One test
 * rates a done tip, then checks that a second, earlier screen of the same notification gets the
 * already-rated reply and does not overwrite the saved values. The other test answers no once,
 * then rates two tips in a row, checking each screen's title and the stored ratings. Ratings are
 * read back from the server's selected_tips list, and rating bars are moved with key presses.
 */
package es.brararex.adie.activities;

import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import es.brararex.adie.AdieTestCase;
import es.brararex.adie.R;
import es.brararex.adie.fragments.NotificationFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DidYouDoThisTest extends AdieTestCase {

    /**
     * Job 12: the "did you do this?" notification of Lucas's pending "Practise breathing" (selection
     * 103): the checklist, yes, then fun 5 and useful 1 sent; a screen of the same notification
     * opened earlier is then told the tip is already rated.
     */
    @Test
    public void ratesDoneTipOnceThenSaysAlreadyRated() {
        MainActivity main = login();
        main.onNavigationItemSelected(NotificationFragment.FRAGMENT_ID, NotificationFragment.FRAGMENT_ID);
        // At least five rows must be listed before a row is looked up by type.
        waitForRows(main, android.R.id.list, 5);
        ListView notifications = (ListView) main.findViewById(android.R.id.list);
        // positionOfType picks the first row of type 3.
        clickRow(notifications, positionOfType(notifications, 3));
        // A screen from the same notification opened earlier, answered yes, turned (so recreated,
        // keeping the rating view) and left behind.
        ActivityController<DidYouDoThis> earlier = Robolectric.buildActivity(DidYouDoThis.class,
                shadowOf(main).peekNextStartedActivity()).setup();
        waitForRows(earlier.get(), android.R.id.list, 2);
        click(earlier.get(), R.id.yes_image);
        // recreate rebuilds the activity as a configuration change does, with its saved state.
        earlier.recreate();
        earlier.pause();

        DidYouDoThis screen = next(main, DidYouDoThis.class);
        waitForRows(screen, android.R.id.list, 2);
        assertEquals("Practise breathing", ((TextView) screen.findViewById(R.id.list_title)).getText().toString());
        ListView checklist = (ListView) screen.findViewById(android.R.id.list);
        assertEquals("We breathed three times", checklist.getAdapter().getItem(0).toString());
        assertEquals("My child counted aloud", checklist.getAdapter().getItem(1).toString());
        click(screen, R.id.yes_image);
        // Starting from the untouched 3, two right presses give the fun value 5, and two left
        // presses below give the useful value 1 checked afterwards.
        press(screen, R.id.fun_ratting, KeyEvent.KEYCODE_DPAD_RIGHT, 2);
        press(screen, R.id.useful_rating, KeyEvent.KEYCODE_DPAD_LEFT, 2);
        click(screen, R.id.rate_button);
        waitForToast(screen.getString(R.string.tip_rated));
        assertTrue(screen.isFinishing());
        // Index 2 of selected_tips is the selection whose id, 103, is asserted next.
        JsonObject selected = server.list("selected_tips").get(2).getAsJsonObject();
        assertEquals(103, selected.get("id").getAsInt());
        assertEquals(5, selected.get("fun_value").getAsInt());
        assertEquals(1, selected.get("useful_value").getAsInt());

        // Resumed only after the first rating is stored, so its rate click reaches a server where
        // the tip is already rated.
        earlier.resume();
        click(earlier.get(), R.id.rate_button);
        // The already-rated message, then the screen's own could-not-rate one.
        String alreadyRated = screen.getString(R.string.error_tip_already_rated);
        waitUntil(alreadyRated, () -> ShadowToast.showedToast(alreadyRated));
        // The refused rating leaves the earlier screen open, and the stored fun value stays 5.
        assertFalse(earlier.get().isFinishing());
        assertEquals(5, server.list("selected_tips").get(2).getAsJsonObject().get("fun_value").getAsInt());
    }

    /**
     * "Did you do this?" notifications answered one after the other: no to one, then yes to two
     * tips; each screen shows its own tip and each rating reaches the server.
     */
    @Test
    public void twoTipsInARowEachShownAndRated() {
        MainActivity main = login();
        main.onNavigationItemSelected(NotificationFragment.FRAGMENT_ID, NotificationFragment.FRAGMENT_ID);
        waitForRows(main, android.R.id.list, 5);
        ListView notifications = (ListView) main.findViewById(android.R.id.list);
        // Names and types pair up by index: the first and third turns are type 2, the second is
        // type 3.
        String[] names = {"Choose the corner", "Practise breathing", "Choose the corner"};
        int[] types = {2, 3, 2};
        for (int i = 0; i < 3; i++) {
            // Type 2 is looked up on two turns, and both times the first row of that type is
            // taken.
            clickRow(notifications, positionOfType(notifications, types[i]));
            DidYouDoThis screen = next(main, DidYouDoThis.class);
            TextView title = (TextView) screen.findViewById(R.id.list_title);
            String name = names[i];
            // The title is awaited, not read at once, because it may fill in after the screen is
            // created.
            waitUntil(name, () -> name.equals(title.getText().toString()));
            if (i == 0) {
                // Not done yet: no closes the screen and sends nothing.
                click(screen, R.id.no_image);
                assertTrue(screen.isFinishing());
                // After the no, selection 0 still holds a JSON null fun value.
                assertTrue(server.list("selected_tips").get(0).getAsJsonObject().get("fun_value").isJsonNull());
                continue;
            }
            click(screen, R.id.yes_image);
            click(screen, R.id.rate_button);
            // Finishing marks a successful rating; no toast is awaited, since an earlier turn may
            // have left the same text.
            waitUntil("rated", screen::isFinishing);
        }
        // Selections 101 (Choose the corner) and 103 (Practise breathing), rated with the untouched 3s.
        assertEquals(3, server.list("selected_tips").get(0).getAsJsonObject().get("fun_value").getAsInt());
        assertEquals(3, server.list("selected_tips").get(2).getAsJsonObject().get("fun_value").getAsInt());
    }

    /** The parent moves a rating bar with the keys, as a touch would: the rating it sends follows. */
    private static void press(DidYouDoThis activity, int ratingBarId, int keyCode, int times) {
        RatingBar bar = (RatingBar) activity.findViewById(ratingBarId);
        for (int i = 0; i < times; i++) {
            // The return value is ignored here; the later server asserts show whether the bar
            // moved.
            bar.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        }
    }
}
