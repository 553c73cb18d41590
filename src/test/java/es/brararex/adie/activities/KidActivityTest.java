/*
 * Drives KidActivity through the real navigation, from login to the kids list, and checks its
 * three tabs against the test server's JSON data. openFirstKid is the shared entry point, and
 * kidStatus looks up the expected scores. rows unwraps the list adapter so that counts leave out
 * the paging footer. The score test reads the five parameters through two index-matched arrays,
 * then follows one row into KidDetailActivity. The activity test enlarges the served notifications
 * before the screen is opened, because the data must be in place before the first request.
 */
package es.brararex.adie.activities;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;


import es.brararex.adie.AdieTestCase;
import es.brararex.adie.R;
import es.brararex.adie.beans.Notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class KidActivityTest extends AdieTestCase {

    /**
     * Index-matched with STATUS_KEYS: position i names the score row whose value and progress bar
     * must show the JSON field STATUS_KEYS[i], so both arrays must change together and keep the
     * same length.
     */
    private static final int[] SCORE_ROWS = {R.id.score_frustration_tolerance, R.id.score_impulsiveness,
            R.id.score_self_control, R.id.score_problem_solving_capacity, R.id.score_emotion_recognition};
    private static final String[] STATUS_KEYS = {"frustration_tolerance", "impulsiveness", "selfcontrol",
            "problem_solving_capacity", "emotion_recognition"};

    /** Main screen, kids section, first kid (Lucas, id 1): KidActivity as the app opens it. */
    private KidActivity openFirstKid() {
        MainActivity main = login();
        main.onNavigationItemSelected(MainActivity.KIDS_SECTION, MainActivity.KIDS_SECTION);
        // Waits for as many rows as the served kids list holds, so the click below never lands on
        // an empty list.
        waitForRows(main, android.R.id.list, server.list("kids").size());
        clickRow((ListView) main.findViewById(android.R.id.list), 0);
        return next(main, KidActivity.class);
    }

    private JsonObject kidStatus(int kidId) {
        for (JsonElement s : server.list("kid_status")) {
            if (s.getAsJsonObject().get("kid_id").getAsInt() == kidId) return s.getAsJsonObject();
        }
        // Failing with an AssertionError instead of returning null turns a missing seed entry into
        // a clear test failure.
        throw new AssertionError("no status for kid " + kidId);
    }

    private static ListAdapter rows(KidActivity kid) {
        ListAdapter adapter = ((ListView) kid.findViewById(android.R.id.list)).getAdapter();
        // A footer on the list wraps the adapter in a HeaderViewListAdapter; unwrapping it keeps
        // getCount and getItem to the notification rows only.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    @Test
    public void scoreTabShowsFiveParameterValuesAndOpensTheDetail() {
        KidActivity kid = openFirstKid();
        JsonObject status = kidStatus(1);
        String lastValue = status.get(STATUS_KEYS[4]).getAsInt() + " %";
        // The status arrives asynchronously, so the test waits until the fifth row shows its value
        // before it reads all five.
        waitUntil("kid status", () -> lastValue.equals(
                ((TextView) kid.findViewById(SCORE_ROWS[4]).findViewById(R.id.score_parameter_value)).getText().toString()));
        for (int i = 0; i < SCORE_ROWS.length; i++) {
            int value = status.get(STATUS_KEYS[i]).getAsInt();
            assertEquals(value + " %", ((TextView) kid.findViewById(SCORE_ROWS[i])
                    .findViewById(R.id.score_parameter_value)).getText().toString());
            assertEquals(value, ((ProgressBar) kid.findViewById(SCORE_ROWS[i])
                    .findViewById(R.id.score_parameter_progress)).getProgress());
        }

        click(kid, R.id.score_self_control);
        Intent detail = shadowOf(kid).getNextStartedActivity();
        assertEquals(KidDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("KID_ID", -1));
        assertEquals("Lucas", detail.getStringExtra("KID_NAME"));
        // Self-control is the third entry of SCORE_ROWS and is expected to travel as parameter id
        // 3, with its current value as PARAMETER_VALUE.
        assertEquals(3, detail.getIntExtra("PARAMETER_ID", -1));
        assertEquals(status.get("selfcontrol").getAsInt(), detail.getIntExtra("PARAMETER_VALUE", -1));
    }

    @Test
    public void activityTabPagesTheKidsNotificationsAndWishesTabOnlyGifts() throws Exception {
        // Five more of Lucas' notifications, so that his 16 need two pages of 15.
        JsonObject data = server.data();
        JsonArray notifications = data.getAsJsonArray("notifications");
        for (int i = 1; i <= 5; i++) {
            // Each pass takes the notification at index 12 as a template, gives it an id from 101
            // to 105 and a distinct creation time, and adds it to the data that serve then
            // publishes.
            JsonObject extra = server.list("notifications").get(12).getAsJsonObject();
            extra.addProperty("id", 100 + i);
            extra.addProperty("created_at", "2015-01-0" + i + " 10:00:00");
            notifications.add(extra);
        }
        serve(data);
        int lucasNotifications = 0;
        int lucasGifts = 0;
        for (JsonElement n : server.list("notifications")) {
            JsonObject o = n.getAsJsonObject();
            if (o.get("kid_id").getAsInt() != 1) continue;
            lucasNotifications++;
            // Types 16 and 17 are the rows the wishes tab is expected to list, so they are counted
            // apart from the full set.
            if (o.get("type").getAsInt() == 16 || o.get("type").getAsInt() == 17) lucasGifts++;
        }
        int allRows = lucasNotifications;
        KidActivity kid = openFirstKid();

        click(kid, R.id.button_activity);
        // Waits for 16 rows in the raw ListView: the 15 notifications of the first page plus the
        // footer at position 15.
        waitForRows(kid, android.R.id.list, 15 + 1);
        assertEquals(15, rows(kid).getCount());
        ListView list = (ListView) kid.findViewById(android.R.id.list);
        // Position 15 is the footer, and clicking it asks for the next page; afterwards the
        // unwrapped count must reach all of the kid's notifications, 16 = 15 + 1.
        list.getAdapter().getView(15, null, list).performClick();
        waitUntil("second page", () -> rows(kid).getCount() == allRows);
        // A type 5 notification is expected to open MissionDetailActivity with its related id as
        // MISSION_ID.
        int missionRow = positionOfType(list, 5);
        clickRow(list, missionRow);
        Intent mission = shadowOf(kid).getNextStartedActivity();
        assertEquals(MissionDetailActivity.class.getName(), mission.getComponent().getClassName());
        assertEquals(((Notification) rows(kid).getItem(missionRow)).getRelatedId(), mission.getIntExtra("MISSION_ID", -1));

        click(kid, R.id.button_wishes);
        waitUntil("gifts", () -> rows(kid) != null && rows(kid).getCount() > 0);
        assertEquals(lucasGifts, rows(kid).getCount());
        Notification gift = (Notification) rows(kid).getItem(0);
        // The first gift row is expected to be of type 17.
        assertEquals(17, gift.getType());
        clickRow((ListView) kid.findViewById(android.R.id.list), 0);
        WishDetailActivity wish = next(kid, WishDetailActivity.class);
        assertEquals(gift.getRelatedId(), wish.getIntent().getIntExtra(WishDetailActivity.ARG_WISH_ID, -1));
    }
}
