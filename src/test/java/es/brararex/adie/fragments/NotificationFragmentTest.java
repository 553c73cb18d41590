/*
 * Robolectric tests of the notifications screen inside MainActivity. showNotifications opens the
 * section and waits for the first page and its footer. open scans the rows for the first
 * notification of a type, clicks it and returns the intent that was started, after checking which
 * activity it targets. The tests cover paging, including a retry after an offline failure, the
 * screen and extras each type opens, that each DidYouDoThis screen shows its own tip, and the icon
 * chosen for each type. Each open call pops the next started activity, so it must come right after
 * its own click.
 */
package es.brararex.adie.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import es.brararex.adie.AdieTestCase;
import es.brararex.adie.R;
import es.brararex.adie.activities.ContainerActivity;
import es.brararex.adie.activities.DidYouDoThis;
import es.brararex.adie.activities.MainActivity;
import es.brararex.adie.activities.MissionDetailActivity;
import es.brararex.adie.activities.WishDetailActivity;
import es.brararex.adie.beans.Notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class NotificationFragmentTest extends AdieTestCase {

    /** Clicks the first row of the given type and returns the intent the app started. */
    private Intent open(MainActivity main, ListView list, int type, Class<?> screen) {
        // The footer is left out of the scan because only real rows can be cast to Notification.
        for (int position = 0; position < list.getCount() - list.getFooterViewsCount(); position++) {
            if (((Notification) list.getItemAtPosition(position)).getType() == type) {
                clickRow(list, position);
                // getNextStartedActivity removes the intent it returns, so the next open sees only
                // the activity its own click started.
                Intent intent = shadowOf(main).getNextStartedActivity();
                assertEquals(screen.getName(), intent.getComponent().getClassName());
                return intent;
            }
        }
        // fail throws, so the return below is reached only to satisfy the compiler.
        fail("no notification of type " + type);
        return null;
    }

    private ListView showNotifications(MainActivity main) {
        main.onNavigationItemSelected(NotificationFragment.FRAGMENT_ID, NotificationFragment.FRAGMENT_ID);
        // The test treats a footer count of one as the sign that the first page has arrived.
        waitUntil("first page and footer", () -> {
            ListView list = (ListView) main.findViewById(android.R.id.list);
            return list != null && list.getFooterViewsCount() == 1;
        });
        // The list is looked up again because the one found inside the lambda is not kept.
        return (ListView) main.findViewById(android.R.id.list);
    }

    /** Job 13: first page, "view previous" loads the next one, each type opens its screen. */
    @Test
    public void pagesAndEachTypeOpensItsScreen() {
        MainActivity main = login();
        ListView list = showNotifications(main);
        // getCount includes the footer, so 15 is the number of notifications on the first page.
        assertEquals(15, list.getCount() - 1);
        assertEquals("Tip of the day", ((Notification) list.getItemAtPosition(0)).getTitle());

        // Position 15, just past the 15 rows, is the footer; its view is a TextView reading "view
        // previous".
        View footer = list.getAdapter().getView(15, null, list);
        assertEquals(main.getString(R.string.view_previous), ((TextView) footer).getText().toString());
        // Offline the page fails; back online, the next tap asks for that page again.
        online(false);
        // performClick returns true only when a click listener is attached, so this also checks
        // that the footer is clickable.
        assertTrue(footer.performClick());
        waitForToast(main.getString(R.string.network_down));
        online(true);
        assertTrue(footer.performClick());
        // Once the second page arrives no more pages remain, so the footer goes away. getCount
        // then equals the server's whole notification list.
        waitUntil("second page, no footer", () -> list.getFooterViewsCount() == 0);
        assertEquals(server.list("notifications").size(), list.getCount());
        assertEquals("Welcome to ADIE", ((Notification) list.getItemAtPosition(19)).getTitle());

        // open picks the first row of each type, so each expected id belongs to the topmost
        // notification of that type.
        assertEquals(1, open(main, list, Notification.TIP_OF_THE_DAY, MissionDetailActivity.class)
                .getIntExtra(MissionDetailActivity.ARG_MISSION_ID, -1));
        assertEquals(1, open(main, list, Notification.TIP_REMINDER, DidYouDoThis.class)
                .getIntExtra(DidYouDoThis.ARG_TIP_ID, -1));
        assertEquals(3, open(main, list, Notification.TIP_CONFIRMATION, DidYouDoThis.class)
                .getIntExtra(DidYouDoThis.ARG_TIP_ID, -1));
        assertEquals(1, open(main, list, Notification.TIP_GROUP_START, MissionDetailActivity.class)
                .getIntExtra(MissionDetailActivity.ARG_MISSION_ID, -1));

        // A group-finish notification opens ContainerActivity, naming the fragment by a string
        // tag. It passes the run id, the kid's name and the title as extras.
        Intent behaviour = open(main, list, Notification.TIP_GROUP_FINISH, ContainerActivity.class);
        assertEquals("BehaviourQuestionsFragment", behaviour.getStringExtra(ContainerActivity.FRAGMENT_ID_TAG));
        assertEquals(2, behaviour.getIntExtra("ARG_GROUP_VALUATION_ID", -1));
        assertEquals("Lucas", behaviour.getStringExtra("ARG_KID_NAME"));
        assertEquals("Mission finished: Stop and think", behaviour.getStringExtra("ARG_TITLE"));

        // A parameter-too-low notification opens the check questions, passing the parameter's id.
        Intent check = open(main, list, Notification.KID_PARAMETER_TOO_LOW, ContainerActivity.class);
        assertEquals("CheckQuestionsFragment", check.getStringExtra(ContainerActivity.FRAGMENT_ID_TAG));
        assertEquals(1, check.getIntExtra("ARG_PARAMETER_ID", -1));

        // a gift from the second page, and a kid's wish
        assertEquals(3, open(main, list, Notification.GIFT_GRANTED, WishDetailActivity.class)
                .getIntExtra(WishDetailActivity.ARG_WISH_ID, -1));
        assertEquals(1, open(main, list, Notification.GIFT_REQUEST, WishDetailActivity.class)
                .getIntExtra(WishDetailActivity.ARG_WISH_ID, -1));
    }

    /** A reminder and then a "did you do this?" of another tip: each screen shows its own tip. */
    @Test
    public void didYouDoThisScreensShowTheirOwnTip() {
        MainActivity main = login();
        ListView list = showNotifications(main);
        // the reminder is of tip 1, the confirmation of tip 3
        String[][] cases = {{"" + Notification.TIP_REMINDER, "Choose the corner"},
                {"" + Notification.TIP_CONFIRMATION, "Practise breathing"}};
        for (String[] c : cases) {
            String tip = c[1];
            Intent intent = open(main, list, Integer.parseInt(c[0]), DidYouDoThis.class);
            // The screen is built from the very intent the row started, so it has to load the tip
            // named in that intent's extras.
            DidYouDoThis screen = Robolectric.buildActivity(DidYouDoThis.class, intent).setup().get();
            waitUntil(tip, () -> tip.equals(((TextView) screen.findViewById(R.id.list_title)).getText().toString()));
            // Each screen is finished before the next case runs, so the next one starts fresh.
            screen.finish();
        }
    }

    /** Row icons: the parameter notifications show the face of the parameter in relatedId. */
    @Test
    public void iconForTypeBranches() {
        // The related id matters only for the KID_PARAMETER rows, where it picks the parameter's
        // face. The other types get a fixed icon, and a type of 7 falls back to the empty tip
        // icon, like a system notification.
        int[][] cases = {
                // type, related id, icon
                {Notification.SYSTEM_NOTIFICATION, 0, R.drawable.ic_tip_empty},
                {Notification.TIP_REMINDER, 1, R.drawable.ic_tip_question},
                {Notification.TIP_GROUP_FINISH, 2, R.drawable.ic_medal_comp},
                {Notification.GIFT_REQUEST, 1, R.drawable.ic_gift_sm_a},
                {Notification.KID_PARAMETER_TOO_LOW, 4, R.drawable.ic_face_angry_colour},
                {Notification.KID_PARAMETER_TOO_HIGH, 4, R.drawable.ic_face_act_prosoc},
                {Notification.KID_PARAMETER_INCREASED, 5, R.drawable.ic_face_act_conemo},
                {Notification.TUTOR_ACTIVITY_TOO_HIGH, 0, R.drawable.ic_stars_sm_single_02},
                {7, 0, R.drawable.ic_tip_empty}};
        for (int[] c : cases) {
            Notification notification = new Notification();
            notification.setType(c[0]);
            notification.setRelatedId(c[1]);
            assertEquals("icon for type " + c[0], c[2], notification.getIconForType());
        }
    }
}
