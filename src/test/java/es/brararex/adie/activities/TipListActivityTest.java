/*
 * Checks the tips list screen. It enlarges the server's seed data before login, then walks the
 * best and all tabs, the load-more row, the mission filter and its clearing, and finally opens a
 * tip from a row. Every list check goes through waitForTips, which polls the fragment's adapter
 * until the visible list holds exactly the expected ids in order. Each click is therefore followed
 * by a wait before the next action. filterBySecondMission drives the mission selector, which takes
 * the list fragment's place in the same container, and picks its second row.
 */
package es.brararex.adie.activities;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import es.brararex.adie.AdieTestCase;
import es.brararex.adie.R;
import es.brararex.adie.beans.Tip;
import es.brararex.adie.fragments.MissionSelectorFragment;
import es.brararex.adie.fragments.TipListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TipListActivityTest extends AdieTestCase {

    /** Job 9: best / all tabs, load more, filter by mission and its clearing, a row opens tip detail. */
    @Test
    public void tabsLoadMoreMissionFilterAndRowOpenDetail() throws Exception {
        // 17 tips, 13 of them best (top): more than a page of 10 in each tab
        JsonObject data = server.data();
        JsonArray tips = data.getAsJsonArray("tips");
        for (int id = 10; id <= 17; id++) {
            // like tip 8, the only tip of mission 4, but best
            JsonObject tip = new JsonParser().parse(tips.get(7).toString()).getAsJsonObject();
            tip.addProperty("id", id);
            tip.addProperty("name", "Puzzle " + id);
            tip.addProperty("top", true);
            tips.add(tip);
        }
        // The enlarged data is served before login, so the app's first tip load already sees ids
        // 10 to 17.
        serve(data);
        MainActivity main = login();
        main.onNavigationItemSelected(MainActivity.TIPS_SECTION, MainActivity.TIPS_SECTION);
        // Idling the main looper runs the navigation's pending work before next() looks for the
        // started activity.
        shadowOf(Looper.getMainLooper()).idle();
        TipListActivity tipList = next(main, TipListActivity.class);
        TipListFragment fragment = (TipListFragment) tipList.getFragmentManager().findFragmentById(R.id.container);
        ListView list = fragment.getListView();
        // The best tab's first page is the first 10 of its 13 ids, in id order; ids 15 to 17 come
        // only with the second page.
        List<Integer> bestFirstPage = Arrays.asList(1, 3, 4, 7, 9, 10, 11, 12, 13, 14);

        waitForTips(fragment, bestFirstPage);
        // The last position of the ListView's adapter is the load-more row. Later clicks reuse
        // this same view object instead of fetching the row again.
        View loadMore = list.getAdapter().getView(list.getCount() - 1, null, list);
        assertEquals(View.VISIBLE, loadMore.getVisibility());
        loadMore.performClick();
        waitForTips(fragment, Arrays.asList(1, 3, 4, 7, 9, 10, 11, 12, 13, 14, 15, 16, 17));
        // All 13 best tips are now shown, so there is no further page and the load-more row hides.
        assertEquals(View.GONE, loadMore.getVisibility());

        List<Integer> allFirstPage = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
        click(tipList, R.id.button_all_tips);
        waitForTips(fragment, allFirstPage);
        // a tap on the tab already shown lists its first page once
        click(tipList, R.id.button_all_tips);
        waitForTips(fragment, allFirstPage);
        loadMore.performClick();
        waitForTips(fragment, Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17));
        click(tipList, R.id.button_best_tips);
        // Going back to best drops the loaded second page and lists only the first page, both on
        // the switch and on the repeated tap.
        waitForTips(fragment, bestFirstPage);
        click(tipList, R.id.button_best_tips);
        waitForTips(fragment, bestFirstPage);

        // mission 2's only best tip is tip 4
        filterBySecondMission(tipList);
        waitForTips(fragment, Arrays.asList(4));
        TextView filterButton = (TextView) tipList.findViewById(R.id.button_filter_tips);
        // While a filter is on, the filter button names the mission instead of inviting the user
        // to filter.
        assertEquals(tipList.getString(R.string.filtering_by_x, "Stop and think"), filterButton.getText().toString());

        // Tapping the filter button while a filter is on clears it, restoring best's first page
        // and the button's original text.
        click(tipList, R.id.button_filter_tips);
        waitForTips(fragment, bestFirstPage);
        assertEquals(tipList.getString(R.string.filter_tips_by_mission), filterButton.getText().toString());

        // the same mission in the all tab, within the cache's 20 s: tips 4 and 5
        click(tipList, R.id.button_all_tips);
        waitForTips(fragment, allFirstPage);
        filterBySecondMission(tipList);
        waitForTips(fragment, Arrays.asList(4, 5));

        // In the filtered all list, row 1 is tip 5, so the detail intent's TIP_ID is 5.
        clickRow(list, 1);
        Intent detail = shadowOf(tipList).getNextStartedActivity();
        assertEquals(TipDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(5, detail.getIntExtra("TIP_ID", -1));

        // re-tapping the filtered tab drops the filter and lists its first page once
        click(tipList, R.id.button_all_tips);
        waitForTips(fragment, allFirstPage);
    }

    /** Opens the mission selector and picks its second row, mission 2 "Stop and think". */
    private void filterBySecondMission(TipListActivity tipList) {
        click(tipList, R.id.button_filter_tips);
        // After the click, the selector occupies R.id.container, so it is looked up there rather
        // than kept from earlier.
        MissionSelectorFragment selector = (MissionSelectorFragment) tipList.getFragmentManager().findFragmentById(R.id.container);
        // Waiting for every mission to load ensures row 1 exists before it is clicked.
        waitUntil("missions", () -> selector.getListAdapter().getCount() == server.list("missions").size());
        clickRow(selector.getListView(), 1);
    }

    /** Waits until the shown list holds exactly these tips, in this order. */
    private static void waitForTips(TipListFragment fragment, List<Integer> ids) {
        // The label includes the ids, so a timeout names the expected list.
        waitUntil("tips " + ids, () -> {
            List<Integer> shown = new ArrayList<>();
            // The fragment's own adapter is read rather than the ListView's, whose last position
            // is the load-more row, so every item here casts to Tip.
            ListAdapter adapter = fragment.getListAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                shown.add(((Tip) adapter.getItem(i)).getId());
            }
            // The list must also be VISIBLE, so a hidden list, such as while the selector is
            // shown, never counts as a match.
            return fragment.getListView().getVisibility() == View.VISIBLE && shown.equals(ids);
        });
    }
}
