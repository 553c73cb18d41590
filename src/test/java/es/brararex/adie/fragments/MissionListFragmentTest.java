/*
 * Robolectric tests of the missions screen. The first test drives the list through MainActivity
 * against the served data: it pages with a footer row, filters by a category picked in a selector,
 * clears the filter, switches between the all and my tabs, and opens a row. The second test checks
 * the Mission and KidsStatus rules that turn a status into a text, colour or icon, without any UI.
 * The UI steps must run in this order: each waitForMissions blocks until a load settles, so the
 * next click acts on a finished list. Both range and waitForMissions compare mission ids in the
 * order they are shown.
 */
package es.brararex.adie.fragments;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import es.brararex.adie.AdieTestCase;
import es.brararex.adie.R;
import es.brararex.adie.activities.MainActivity;
import es.brararex.adie.activities.MissionDetailActivity;
import es.brararex.adie.beans.KidsStatus;
import es.brararex.adie.beans.Mission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MissionListFragmentTest extends AdieTestCase {

    /** Job 7: all / my tabs, load more, category filter and its clearing, a row opens the detail. */
    @Test
    public void tabsLoadMoreCategoryFilterAndRowOpenDetail() throws Exception {
        // 45 missions: two pages of 20 and a third of 5; the 40 added are all of parameter 5
        JsonObject data = server.data();
        JsonArray missions = data.getAsJsonArray("missions");
        for (int id = 6; id <= 45; id++) {
            // Index 4 is the fifth mission in the data, so every added mission copies its
            // description, stars, time frame and parameter. Only the id and name differ.
            JsonObject mission = missions.get(4).getAsJsonObject();
            JsonObject added = new JsonObject();
            for (String key : new String[]{"description", "stars", "time_frame", "parameter_id", "created_at", "updated_at"}) {
                added.add(key, mission.get(key));
            }
            // Ids run on from 6 so that, with the five seeded missions, the list holds ids 1 to 45
            // with no gaps, which the range(...) checks rely on.
            added.addProperty("id", id);
            added.addProperty("name", "Feelings page " + id);
            missions.add(added);
        }
        // The enlarged data is served before login, so the very first load already sees all 45
        // missions.
        serve(data);
        MainActivity main = login();
        main.onNavigationItemSelected(MainActivity.MISSIONS_SECTION, MainActivity.MISSIONS_SECTION);
        // Idling the main looper lets the fragment transaction commit; otherwise findFragmentById
        // would not yet return the missions fragment.
        shadowOf(Looper.getMainLooper()).idle();
        MissionListFragment fragment = (MissionListFragment) main.getFragmentManager().findFragmentById(R.id.container);
        ListView list = fragment.getListView();

        // Page one shows ids 1 to 20, and the single footer row means more pages remain.
        waitForMissions(fragment, range(1, 20));
        assertEquals(1, list.getFooterViewsCount());
        // The footer is the list's last position because getCount includes it. Building its view
        // and clicking it asks for the next page, which gives 20 + 20 = 40 missions. A second
        // click gives 40 + 5 = 45.
        list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
        waitForMissions(fragment, range(1, 40));
        assertEquals(1, list.getFooterViewsCount());
        list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
        waitForMissions(fragment, range(1, 45));
        // After the third page all 45 missions are shown, so the footer is removed.
        assertEquals(0, list.getFooterViewsCount());

        // the category selector of the main screen; its fourth row is parameter 4
        click(main, R.id.button_filter_missions);
        // The selector replaces the missions fragment in R.id.container, so the same lookup now
        // returns the CategorySelectorFragment.
        ListView categories = ((MainActivity.CategorySelectorFragment) main.getFragmentManager()
                .findFragmentById(R.id.container)).getListView();
        clickRow(categories, 3);
        // With the filter set, the list reloads to only mission 4.
        waitForMissions(fragment, Arrays.asList(4));
        TextView filterButton = (TextView) main.findViewById(R.id.button_filter_missions);
        // While a filter is set, the filter button's text names the chosen category.
        assertEquals(main.getString(R.string.filtering_by_x, main.getString(R.string.problem_solving_capacity)),
                filterButton.getText().toString());

        // Clicking the filter button while a filter is set clears the filter instead of reopening
        // the selector. The list returns to page one of all missions and the button returns to its
        // plain label.
        click(main, R.id.button_filter_missions);
        waitForMissions(fragment, range(1, 20));
        assertEquals(main.getString(R.string.filter_missions_by_category), filterButton.getText().toString());
        // My missions asked for (the server kept busy), then back to all before that reply, which
        // the service still hands back first: it is not for this list.
        synchronized (server) {
            click(main, R.id.button_my_missions);
            click(main, R.id.button_all_missions);
        }
        waitForMissions(fragment, range(1, 20));

        // my missions: those with a run in the seed data
        click(main, R.id.button_my_missions);
        waitForMissions(fragment, Arrays.asList(1, 2, 3));
        click(main, R.id.button_all_missions);
        waitForMissions(fragment, range(1, 20));

        // The list shows ids 1 to 20 in order with no header, so position 2 is mission 3.
        clickRow(list, 2);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(MissionDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The mission id travels under the literal extra key "MISSION_ID".
        assertEquals(3, detail.getIntExtra("MISSION_ID", -1));
    }

    /** The rules the rows rest on: a mission's status text, colour and medal; a kid's start button. */
    @Test
    public void missionAndKidStatusMappings() {
        // Finished and voted share the same text, colour and medal. The last row checks that a
        // status of 7 falls back to the generic status text with the not-started colour and medal.
        int[][] rules = {
                // status, text, colour, medal
                {Mission.MISSION_NOT_STARTED, R.string.start_mission_question, R.color.adie_light_blue, R.drawable.ic_medal_sin},
                {Mission.MISSION_STARTED, R.string.in_progress, R.color.mission_in_progress, R.drawable.ic_medal_proc},
                {Mission.MISSION_FINISHED, R.string.finished, R.color.mission_finished, R.drawable.ic_medal_comp},
                {Mission.MISSION_VOTED, R.string.finished, R.color.mission_finished, R.drawable.ic_medal_comp},
                {7, R.string.mission_status, R.color.adie_light_blue, R.drawable.ic_medal_sin}};
        for (int[] rule : rules) {
            Mission mission = new Mission();
            mission.setMissionStatusForTutor(rule[0]);
            assertEquals("text of " + rule[0], rule[1], mission.getTextForMissionStatus());
            assertEquals("colour of " + rule[0], rule[2], mission.getTextColorForMissionStatus());
            assertEquals("medal of " + rule[0], rule[3], mission.getIconForMissionStatus());
        }

        // a running mission shows the schedule button even if the kid finished it before
        KidsStatus kid = new KidsStatus();
        // The order of these steps tests precedence: a running mission wins over a finished count,
        // a finished count above zero wins over nothing, and only 0 finished and not started gives
        // the start button.
        kid.setMissionStarted(true);
        kid.setTotalFinished(1);
        assertEquals(R.drawable.ic_schedule_btn, kid.getDrawableForMissionStatus());
        kid.setMissionStarted(false);
        assertEquals(R.drawable.ic_finished_btn, kid.getDrawableForMissionStatus());
        kid.setTotalFinished(0);
        assertEquals(R.drawable.ic_start_btn, kid.getDrawableForMissionStatus());
    }

    /**
     * Both ends are included, so range(1, 20) holds 20 ids; when first is greater than last the
     * list is empty.
     */
    private static List<Integer> range(int first, int last) {
        List<Integer> ids = new ArrayList<>();
        for (int id = first; id <= last; id++) {
            ids.add(id);
        }
        return ids;
    }

    /** Waits until the shown list holds exactly these missions, in this order. */
    private static void waitForMissions(MissionListFragment fragment, List<Integer> ids) {
        waitUntil("missions " + ids, () -> {
            List<Integer> shown = new ArrayList<>();
            ListAdapter adapter = fragment.getListAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                // Items of the adapter that are not a Mission are skipped, so only mission rows
                // are compared.
                if (adapter.getItem(i) instanceof Mission) {
                    shown.add(((Mission) adapter.getItem(i)).getId());
                }
            }
            // The list must also be visible. A hidden list during a reload cannot pass on stale
            // items that happen to match.
            return fragment.getListView().getVisibility() == View.VISIBLE && shown.equals(ids);
        });
    }
}
