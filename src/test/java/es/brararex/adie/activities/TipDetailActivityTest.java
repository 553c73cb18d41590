/*
 * Drives the tip detail screen end to end under Robolectric. It logs in and reaches a tip either
 * from the tips list or from the tip of the day on the main screen. It then checks the title, the
 * description, the video button and the how and when tabs against the test server's tip data.
 * Content loads asynchronously, so every tab's list is read only after a wait helper has seen its
 * rows arrive, and the order of clicks and waits matters. The second test also switches the
 * network off to check how the how tab fails.
 */
package es.brararex.adie.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import es.brararex.adie.AdieTestCase;
import es.brararex.adie.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TipDetailActivityTest extends AdieTestCase {

    /** Job 10 from the tips section: why with no video, how, when; no kid, so no scheduling. */
    @Test
    public void tipFromTipsListShowsWhyHowWhenWithoutSchedule() {
        MainActivity main = login();
        main.onNavigationItemSelected(MainActivity.TIPS_SECTION, MainActivity.TIPS_SECTION);
        TipListActivity tipList = next(main, TipListActivity.class);
        waitForRows(tipList, android.R.id.list, 2);
        ListView list = (ListView) tipList.findViewById(android.R.id.list);
        // Index 2 of the server's tips is the tip that the second row of the best tab opens (ids
        // 1, 3, ...). Asserting its empty video_url makes the no-video branch below rest on the
        // data itself.
        JsonObject tip = server.list("tips").get(2).getAsJsonObject();
        assertEquals("", tip.get("video_url").getAsString());
        clickRow(list, 1); // best tips: 1, 3, ...
        TipDetailActivity detail = next(tipList, TipDetailActivity.class);

        TextView title = (TextView) detail.findViewById(R.id.tip_title);
        // The title is filled in after the tip loads, so the test polls until it equals the tip's
        // name before reading any other field.
        waitUntil("tip title", () -> tip.get("name").getAsString().equals(title.getText().toString()));
        assertEquals(tip.get("description").getAsString(),
                ((TextView) detail.findViewById(R.id.tip_description)).getText().toString());
        // With an empty video URL, the click only shows a toast and starts nothing, so the next
        // started intent is null.
        click(detail, R.id.view_video);
        assertEquals(detail.getString(R.string.this_tip_has_no_video), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());

        click(detail, R.id.button_how);
        // The how tab reuses android.R.id.list, so the view is looked up again once its two
        // checklist rows have arrived.
        waitForRows(detail, android.R.id.list, 2);
        ListView how = (ListView) detail.findViewById(android.R.id.list);
        assertEquals(2, how.getAdapter().getCount());
        assertEquals("We breathed three times", text(how, 0));
        assertEquals("My child counted aloud", text(how, 1));

        click(detail, R.id.button_when);
        waitForRows(detail, android.R.id.list, 1);
        ListView when = (ListView) detail.findViewById(android.R.id.list);
        assertEquals(1, when.getAdapter().getCount());
        assertEquals("Before bedtime", text(when, 0));
        // Without a kid, the footer shows the scheduled-status text but is disabled, so tapping it
        // cannot lead anywhere.
        TextView footer = (TextView) detail.findViewById(R.id.list_footer);
        assertFalse(footer.isEnabled());
        assertEquals(detail.getString(R.string.tip_status_scheduled), footer.getText().toString());
    }

    /** Job 10 from the tip of the day: the video opens, and the footer links to the tip's mission. */
    @Test
    public void tipOfTheDayOpensVideoAndMission() {
        MainActivity main = login();
        click(main, R.id.button_today);
        // Index 0 of the server's tips is the one the today tab shows as tip of the day.
        JsonObject tip = server.list("tips").get(0).getAsJsonObject();
        waitUntil("tip of the day", () -> {
            // The today view may not be inflated yet, so the lambda checks for null before
            // comparing names.
            TextView name = (TextView) main.findViewById(R.id.tip_of_the_day_title);
            return name != null && tip.get("name").getAsString().equals(name.getText().toString());
        });
        click(main, R.id.tip_of_the_day_title);
        TipDetailActivity detail = next(main, TipDetailActivity.class);

        TextView title = (TextView) detail.findViewById(R.id.tip_title);
        waitUntil("tip title", () -> tip.get("name").getAsString().equals(title.getText().toString()));
        click(detail, R.id.view_video);
        // This tip has a non-empty video_url, so the click starts an ACTION_VIEW intent whose data
        // is exactly that URL.
        Intent video = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals(tip.get("video_url").getAsString(), video.getDataString());

        click(detail, R.id.button_when);
        waitForRows(detail, android.R.id.list, 2);
        // Unlike the first test, the footer here is enabled and tapping it opens the tip's
        // mission.
        assertTrue(detail.findViewById(R.id.list_footer).isEnabled());
        click(detail, R.id.list_footer);
        Intent mission = shadowOf(detail).getNextStartedActivity();
        assertEquals(MissionDetailActivity.class.getName(), mission.getComponent().getClassName());
        // MISSION_ID must carry the tip's tip_group_id; the -1 default makes a missing extra fail
        // the comparison.
        assertEquals(tip.get("tip_group_id").getAsInt(), mission.getIntExtra("MISSION_ID", -1));

        // Offline the how tab's checklist fails, and the screen stops showing that it loads.
        online(false);
        click(detail, R.id.button_how);
        waitForToast(detail.getString(R.string.network_down));
        // After the failure toast, the progress view must be GONE, so a failed load does not leave
        // the spinner showing.
        assertEquals(View.GONE, detail.findViewById(R.id.main_progress).getVisibility());
    }

    /**
     * Builds the row view through the adapter with no view to reuse and reads its checklist text,
     * so this works for rows that are not laid out yet; position must be below the adapter's
     * count.
     */
    private static String text(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list)
                .findViewById(R.id.check_list_item_text)).getText().toString();
    }
}
