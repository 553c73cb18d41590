/*
 * Walks from the missions section into MissionDetailActivity and checks the mission text and each
 * kid's start button. It then starts the mission for a kid and follows that kid's tips to
 * TipDetailActivity. The server's runs list records a start: its size before the click is kept, so
 * the new run can be found at that index. The helpers read a TextView's text and the drawable
 * resource behind a kid row's start button.
 */
package es.brararex.adie.activities;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;

import es.brararex.adie.AdieTestCase;
import es.brararex.adie.R;
import es.brararex.adie.beans.KidsStatus;
import es.brararex.adie.fragments.MissionKidFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MissionDetailActivityTest extends AdieTestCase {

    /** Job 8: a seed mission's data and kids, started for a kid, that kid's tips open tip detail. */
    @Test
    public void showsMissionStartsItForAKidAndOpensTheKidsTips() {
        MainActivity main = login();
        main.onNavigationItemSelected(MainActivity.MISSIONS_SECTION, MainActivity.MISSIONS_SECTION);
        shadowOf(Looper.getMainLooper()).idle();
        waitForRows(main, android.R.id.list, server.list("missions").size());
        clickRow((ListView) main.findViewById(android.R.id.list), 0);
        MissionDetailActivity detail = next(main, MissionDetailActivity.class);

        // mission 1 of the seed data: running for Lucas (kid 1), not started for the other two
        waitForRows(detail, R.id.mission_detail_kids, 3);
        JsonObject mission = server.list("missions").get(0).getAsJsonObject();
        assertEquals(mission.get("name").getAsString(), text(detail, R.id.mission_detail_name));
        assertEquals(mission.get("description").getAsString(), text(detail, R.id.mission_detail_description));
        assertEquals(detail.getString(R.string.x_crystals, mission.get("stars").getAsInt()), text(detail, R.id.mission_detail_stars));
        assertEquals(detail.getString(R.string.mission_total_tips, 3), text(detail, R.id.mission_detail_total_tips));
        ListView kids = (ListView) detail.findViewById(R.id.mission_detail_kids);
        // A kid with the mission running shows the schedule icon; a kid without it shows the start
        // icon.
        assertEquals(R.drawable.ic_schedule_btn, startButtonIcon(kids, 0));
        assertEquals(R.drawable.ic_start_btn, startButtonIcon(kids, 1));

        // start it for Marta (kid 2): the server holds a new run and her row shows it started
        int runs = server.list("runs").size();
        clickRow(kids, 1);
        // The click only sends the start request, so the test waits until the server's runs list
        // has grown by one.
        waitUntil("a run for kid 2", () -> server.list("runs").size() == runs + 1);
        // The new run is the entry at the old size, and its group id is that of the first mission.
        JsonObject run = server.list("runs").get(runs).getAsJsonObject();
        assertEquals(1, run.get("tip_group_id").getAsInt());
        assertEquals(2, run.get("kid_id").getAsInt());
        waitUntil("kid 2 started", () -> ((KidsStatus) kids.getAdapter().getItem(1)).getMissionStarted());
        assertEquals(R.drawable.ic_schedule_btn, startButtonIcon(kids, 1));

        // her tips, and the first opens its detail for her run
        clickRow(kids, 1);
        // Now that the mission runs for this kid, the second click on the same row puts
        // MissionKidFragment in the container instead of starting again.
        MissionKidFragment kidTips = (MissionKidFragment) detail.getFragmentManager().findFragmentById(R.id.container);
        waitUntil("kid's tips", () -> kidTips.getListAdapter().getCount() == 3);
        clickRow(kidTips.getListView(), 0);
        Intent tip = shadowOf(detail).peekNextStartedActivity();
        assertEquals(1, tip.getIntExtra("TIP_ID", -1));
        assertEquals(2, tip.getIntExtra("KID_ID", -1));
        // The tip detail is tied to the run just created through GROUP_VALUATION_ID, and a new tip
        // is expected to carry status 0.
        assertEquals(run.get("id").getAsInt(), tip.getIntExtra("GROUP_VALUATION_ID", -1));
        assertEquals(0, tip.getIntExtra("TIP_STATUS", -1));
        next(detail, TipDetailActivity.class);
    }

    private static String text(MissionDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private static int startButtonIcon(ListView kids, int row) {
        // Builds a fresh row view with nothing to recycle, so the icon reflects the adapter's
        // current item.
        ImageView button = (ImageView) kids.getAdapter().getView(row, null, kids).findViewById(R.id.button_start_mission);
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }
}
