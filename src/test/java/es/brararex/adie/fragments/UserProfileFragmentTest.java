/*
 * Robolectric tests of the user profile screen that MainActivity shows after login. The summary
 * tab shows dashboard figures and started missions, the today tab shows the tip of the day,
 * pending tips and wishes, and the missions tab lists started missions; each test clicks rows and
 * checks what opens. text reads a TextView's content. started pops the next started intent and
 * checks its target class, while the inherited next returns the started activity itself. The last
 * test checks TutorDashboard's level rules directly.
 */
package es.brararex.adie.fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;

import es.brararex.adie.AdieTestCase;
import es.brararex.adie.R;
import es.brararex.adie.activities.MainActivity;
import es.brararex.adie.activities.MissionDetailActivity;
import es.brararex.adie.activities.TipDetailActivity;
import es.brararex.adie.activities.WishDetailActivity;
import es.brararex.adie.beans.TutorDashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserProfileFragmentTest extends AdieTestCase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Intent started(MainActivity main, Class<?> type) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Job 4: crystals, completed missions, missions to go, rating, started missions; a row opens its mission. */
    @Test
    public void summaryShowsDashboardAndStartedMissionOpensDetail() {
        MainActivity main = login();
        // The summary is the default tab after login and lists three runs.
        waitForRows(main, android.R.id.list, 3);
        // The dashboard figures and the list fill in separately, so the test waits for the text
        // before reading the numbers.
        waitUntil("completed missions", () -> text(main, R.id.completed_missions).length() > 0);

        assertEquals(main.getString(R.string.x_crystals, 40), text(main, R.id.num_crystals));
        assertEquals(main.getString(R.string.x_completed_missions, 2), text(main, R.id.completed_missions));
        // With 2 completed missions the next level is at 5, so 5 − 2 = 3 missions are left. This
        // matches the table below, where 1 gives 4 left and 4 gives 1 left.
        assertEquals(main.getString(R.string.x_missions_left, 3), text(main, R.id.missions_to_go));
        assertEquals(3f, ((RatingBar) main.findViewById(R.id.compromise_rating_bar)).getRating(), 0f);

        // Newest run first: mission 3 "Traffic light", started for Marta
        ListView list = (ListView) main.findViewById(android.R.id.list);
        // getView(0) builds a fresh view of the first row, so its texts can be read without laying
        // out the list.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Traffic light", ((TextView) row.findViewById(R.id.mission_row_title)).getText().toString());
        assertEquals("Marta", ((TextView) row.findViewById(R.id.kid_name)).getText().toString());

        clickRow(list, 0);
        // next gives the started MissionDetailActivity itself, so its own intent and views can be
        // checked.
        MissionDetailActivity detail = next(main, MissionDetailActivity.class);
        assertEquals(3, detail.getIntent().getIntExtra("MISSION_ID", -1));
        // The mission's name arrives after a load, so the test waits for it.
        waitUntil("mission name", () -> "Traffic light".equals(text(detail, R.id.mission_detail_name)));
    }

    /** Job 5: tip of the day, pending tips and wishes; the header, a tip row and a wish row open their screens. */
    @Test
    public void todayShowsHighlightsAndEachRowOpensItsScreen() {
        MainActivity main = login();
        click(main, R.id.button_today);
        // header, 2 pending tips (1 and 3), header, 4 wishes not owned
        waitForRows(main, android.R.id.list, 8);
        waitUntil("tip of the day", () -> "Choose the corner".equals(text(main, R.id.tip_of_the_day_title)));
        assertEquals("Calm down corner", text(main, R.id.tip_of_the_day_mission_name));
        ListView list = (ListView) main.findViewById(android.R.id.list);
        assertEquals(8, list.getAdapter().getCount());

        // Clicking the tip-of-the-day title opens TipDetailActivity with the tip's id and the
        // tip-of-the-day flag set.
        click(main, R.id.tip_of_the_day_title);
        Intent tipOfTheDay = started(main, TipDetailActivity.class);
        assertEquals(1, tipOfTheDay.getIntExtra(TipDetailActivity.ARG_TIP_ID, -1));
        assertTrue(tipOfTheDay.getBooleanExtra(TipDetailActivity.ARG_IS_TIPOFTHEDAY, false));

        // Position 0 is the header and position 1 is tip 1, so position 2 is the second pending
        // tip, tip 3.
        clickRow(list, 2);
        assertEquals(3, started(main, TipDetailActivity.class).getIntExtra(TipDetailActivity.ARG_TIP_ID, -1));

        // first wish: Lucas wishes prize 1, not owned yet, so the requested gift and the buy button
        View wishRow = list.getAdapter().getView(4, null, list);
        // getCreatedFromResId tells which drawable resource the ImageView was given.
        assertEquals(R.drawable.ic_gift_sm_a, shadowOf(((ImageView) wishRow.findViewById(R.id.wish_icon))
                .getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_buy_btn, shadowOf(((ImageView) wishRow.findViewById(R.id.button_buy_gift))
                .getDrawable()).getCreatedFromResId());
        clickRow(list, 4);
        Intent wish = started(main, WishDetailActivity.class);
        assertEquals(1, wish.getIntExtra(WishDetailActivity.ARG_WISH_ID, -1));
        // The prize goes to the wish screen as a JSON string, so checking for its name is enough
        // here.
        assertTrue(wish.getStringExtra(WishDetailActivity.ARG_JSON_PRIZE).contains("Trip to the park"));
    }

    /** Job 6: the missions tab lists the missions started for some kid; a row opens its detail. */
    @Test
    public void missionsTabListsMyMissionsAndRowOpensDetail() {
        MainActivity main = login();
        click(main, R.id.button_missions);
        waitForRows(main, android.R.id.list, 3);
        ListView list = (ListView) main.findViewById(android.R.id.list);
        assertEquals(3, list.getAdapter().getCount());

        // Position 1 of the three started missions is mission 2.
        clickRow(list, 1);
        MissionDetailActivity detail = next(main, MissionDetailActivity.class);
        assertEquals(2, detail.getIntent().getIntExtra("MISSION_ID", -1));
        waitUntil("mission name", () -> "Stop and think".equals(text(detail, R.id.mission_detail_name)));
    }

    /** The summary's medals and missions left at each level's first and last count. */
    @Test
    public void medalsAndMissionsLeftAtLevelBoundaries() {
        // The level thresholds are 1, 5, 10 and 20 completed. Missions left is the next threshold
        // minus the completed count: 10 − 9 = 1 and 20 − 10 = 10. At 0, both icons are the first
        // level's in-progress medal and 5 are left. From 20 on there is no next icon (0); 20
        // completed shows 20 left and 40 shows 0.
        int[][] cases = {
                // completed, level reached, next level, missions left
                {0, R.drawable.ic_medal_group_01_process, R.drawable.ic_medal_group_01_process, 5},
                {1, R.drawable.ic_medal_group_01, R.drawable.ic_medal_group_05_process, 4},
                {4, R.drawable.ic_medal_group_01, R.drawable.ic_medal_group_05_process, 1},
                {5, R.drawable.ic_medal_group_05, R.drawable.ic_medal_group_10_process, 5},
                {9, R.drawable.ic_medal_group_05, R.drawable.ic_medal_group_10_process, 1},
                {10, R.drawable.ic_medal_group_10, R.drawable.ic_medal_group_20_process, 10},
                {19, R.drawable.ic_medal_group_10, R.drawable.ic_medal_group_20_process, 1},
                {20, R.drawable.ic_medal_group_20, 0, 20},
                {40, R.drawable.ic_medal_group_20, 0, 0}};
        for (int[] c : cases) {
            TutorDashboard dashboard = new TutorDashboard();
            dashboard.setCompletedMissions(c[0]);
            assertEquals("level icon for " + c[0], c[1], dashboard.getCurrentLevelIcon());
            assertEquals("next icon for " + c[0], c[2], dashboard.getNextLevelIcon());
            assertEquals("left for " + c[0], c[3], dashboard.getMissionsLeft());
        }
    }
}
