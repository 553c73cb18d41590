/*
 * Covers MainActivity's own behaviour after login: the tutorial on the first start, logout, and
 * opening a kid from the kids section. Each test starts from the login helper or the login screen,
 * then follows the activities started in turn.
 */
package es.brararex.adie.activities;

import android.app.ListFragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import es.brararex.adie.AdieApp;
import es.brararex.adie.AdieTestCase;
import es.brararex.adie.R;
import es.brararex.adie.beans.Kid;
import es.brararex.tutorial.TutorialActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AdieTestCase {

    @Test
    public void tutorialShowsItsPagesOnTheFirstStartOnly() {
        // Sets the first-start flag before login so that MainActivity opens the tutorial.
        AdieApp.setFirstTime(true, app);
        LoginActivity login = typeLogin(server.email(), server.password()).get();
        waitUntil("main screen", login::isFinishing);
        MainActivity main = next(login, MainActivity.class);

        TutorialActivity tutorial = next(main, TutorialActivity.class);
        ViewPager pager = (ViewPager) tutorial.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(tutorial.getString(R.string.tutorial_page_1_title),
                ((TextView) pager.findViewById(R.id.tutorialTitle)).getText().toString());
        // The flag is cleared once the tutorial is shown, so the MainActivity built next starts no
        // activity.
        assertFalse(AdieApp.isFirstTime(app));

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void logoutReturnsToLoginAndEndsTheSession() {
        MainActivity main = login();
        // One session is open on the server after login; logout must close it and leave zero.
        assertEquals(1, server.openSessions());

        assertTrue(shadowOf(main).clickMenuItem(R.id.action_logout));
        waitUntil("login screen", () -> shadowOf(main).peekNextStartedActivity() != null);

        LoginActivity login = next(main, LoginActivity.class);
        // CLEAR_TASK makes the login screen replace the whole back stack, so back cannot return to
        // the main screen.
        assertTrue((login.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(AdieApp.getAdieUser());
        assertEquals(0, server.openSessions());
    }

    @Test
    public void kidRowOpensKidActivity() {
        MainActivity main = login();
        main.onNavigationItemSelected(MainActivity.KIDS_SECTION, MainActivity.KIDS_SECTION);
        // Idling the main looper lets the kids fragment fill its list before a row is clicked.
        shadowOf(Looper.getMainLooper()).idle();

        // Row 1 is the second served kid. Its id and name must reach KidActivity as extras, and
        // its name must become the action bar title.
        clickRow(((ListFragment) main.getFragmentManager().findFragmentById(R.id.container)).getListView(), 1);

        KidActivity kid = next(main, KidActivity.class);
        JsonObject seedKid = server.list("kids").get(1).getAsJsonObject();
        assertEquals(seedKid.get("id").getAsInt(), kid.getIntent().getIntExtra(Kid.KID_ID, Kid.UNDEFINED_KID_ID));
        assertEquals(seedKid.get("name").getAsString(), kid.getIntent().getStringExtra(Kid.KID_NAME));
        assertEquals(seedKid.get("name").getAsString(), kid.getActionBar().getTitle().toString());
    }
}
