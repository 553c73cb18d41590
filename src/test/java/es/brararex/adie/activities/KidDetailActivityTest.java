/*
 * Follows one score parameter from the kids list into KidDetailActivity and checks the value,
 * level icon, weekly bar chart, info screen and related missions against the served JSON. A second
 * test empties the weekly data, then opens the detail directly with intent extras. A third test
 * checks the level thresholds of ParameterHelper without any screen. The text helper reads the
 * current text of a TextView in any activity.
 */
package es.brararex.adie.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.eazegraph.lib.charts.BarChart;
import org.eazegraph.lib.models.BarModel;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import es.brararex.adie.AdieTestCase;
import es.brararex.adie.R;
import es.brararex.adie.beans.Kid;
import es.brararex.adie.beans.Mission;
import es.brararex.adie.beans.ParameterAc;
import es.brararex.adie.helpers.ParameterHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class KidDetailActivityTest extends AdieTestCase {

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void parameterDetailShowsValueWeeklyChartInfoAndRelatedMissions() {
        // Kids section, Lucas, score tab, frustration tolerance (parameter 1)
        MainActivity main = login();
        main.onNavigationItemSelected(MainActivity.KIDS_SECTION, MainActivity.KIDS_SECTION);
        waitForRows(main, android.R.id.list, 1);
        clickRow((ListView) main.findViewById(android.R.id.list), 0);
        KidActivity kid = next(main, KidActivity.class);
        // The first kid_status entry is taken as the first kid's, which matches the row clicked
        // above.
        int value = server.list("kid_status").get(0).getAsJsonObject().get("frustration_tolerance").getAsInt();
        // Waiting until the row shows the value makes sure the status has arrived, so the click
        // carries the real value into the detail screen.
        waitUntil("kid status", () -> (value + " %").equals(((TextView) kid.findViewById(R.id.score_frustration_tolerance)
                .findViewById(R.id.score_parameter_value)).getText().toString()));
        click(kid, R.id.score_frustration_tolerance);
        KidDetailActivity detail = next(kid, KidDetailActivity.class);

        JsonObject parameter = server.list("parameters").get(0).getAsJsonObject();
        assertEquals("Lucas", text(detail, R.id.kiddetail_name));
        assertEquals(value + " %", text(detail, R.id.kiddetail_number));
        assertEquals(value, ((ProgressBar) detail.findViewById(R.id.score_graph_progress)).getProgress());
        // The description loads after the screen opens; for this seed value the low-implications
        // text is expected.
        waitUntil("parameter", () -> text(detail, R.id.kiddetail_parameter_description)
                .equals(parameter.get("low_implications").getAsString()));
        // The icon is compared by the drawable resource it was created from, using the same
        // ParameterHelper mapping that the screen is expected to use.
        assertEquals(ParameterHelper.getParameterDrawableIdFromParameterValue(value), shadowOf(
                ((ImageView) detail.findViewById(R.id.kiddetail_parameter_icon)).getDrawable()).getCreatedFromResId());

        // The weekly activity, oldest first, a gap week drawn 1 high, then the transparent scale bar
        List<Integer> weeks = new ArrayList<Integer>();
        for (JsonElement a : server.list("parameter_activity")) {
            JsonObject o = a.getAsJsonObject();
            if (o.get("kid_id").getAsInt() != 1 || o.get("parameter_id").getAsInt() != 1) continue;
            JsonArray previous = null;
            for (JsonElement w : o.getAsJsonArray("weeks")) {
                // Each week is a pair: element 0 is the week number and element 1 the value.
                // Missing weeks between two entries become bars of 1; for example, weeks 3 and 6
                // give 6 - 3 - 1 = 2 extra bars.
                for (int gap = previous == null ? 0 : w.getAsJsonArray().get(0).getAsInt()
                        - previous.get(0).getAsInt() - 1; gap > 0; gap--) {
                    weeks.add(1);
                }
                weeks.add(w.getAsJsonArray().get(1).getAsInt());
                previous = w.getAsJsonArray();
            }
        }
        BarChart chart = (BarChart) detail.findViewById(R.id.barchart);
        waitUntil("chart", () -> !chart.getData().isEmpty());
        List<Integer> bars = new ArrayList<Integer>();
        for (BarModel bar : chart.getData()) {
            bars.add((int) bar.getValue());
        }
        // The chart ends with a bar of 100, which is removed before comparing, so it does not need
        // a place in the expected list.
        assertEquals(100, (int) bars.remove(bars.size() - 1));
        // indexOfSubList lets the expected weeks appear as one contiguous run anywhere among the
        // bars, so extra bars before or after them do not fail the test.
        assertTrue(bars + " holds " + weeks, Collections.indexOfSubList(bars, weeks) >= 0);

        shadowOf(detail).clickMenuItem(R.id.action_kid_info);
        KidDetailInfoActivity info = next(detail, KidDetailInfoActivity.class);
        assertEquals(parameter.get("name").getAsString(), text(info, R.id.param_title));
        assertEquals(parameter.get("description").getAsString(), text(info, R.id.kiddetail_parameter_description));
        // The high implications are shown through a formatted string resource, so the expected
        // text is built with the same resource.
        assertEquals(info.getString(R.string.param_high_implications, parameter.get("high_implications").getAsString()),
                text(info, R.id.kiddetail_parameter_75100));

        click(detail, R.id.button_related_missions);
        ContainerActivity related = next(detail, ContainerActivity.class);
        int parameterMissions = 0;
        for (JsonElement m : server.list("missions")) {
            // Counts the missions tied to parameter 1. The related list must hold exactly these
            // missions and start with the first served mission.
            if (m.getAsJsonObject().get("parameter_id").getAsInt() == 1) parameterMissions++;
        }
        waitForRows(related, android.R.id.list, parameterMissions);
        ListView missions = (ListView) related.findViewById(android.R.id.list);
        assertEquals(parameterMissions, missions.getAdapter().getCount());
        assertEquals(server.list("missions").get(0).getAsJsonObject().get("name").getAsString(),
                ((Mission) missions.getAdapter().getItem(0)).getName());
    }

    /** A kid with no recorded weeks of a parameter yet: the request ends, no chart is drawn. */
    @Test
    public void noRecordedWeeksDrawNoChart() throws Exception {
        JsonObject data = server.data();
        data.getAsJsonArray("parameter_activity").get(0).getAsJsonObject().add("weeks", new JsonArray()); // Lucas, frustration tolerance
        serve(data);
        login();
        // Built directly with the four extras that the score row would send; login runs first so
        // that the activity has a user.
        KidDetailActivity detail = Robolectric.buildActivity(KidDetailActivity.class, new Intent(app, KidDetailActivity.class)
                .putExtra(Kid.KID_ID, 1).putExtra(Kid.KID_NAME, "Lucas")
                .putExtra(ParameterAc.PARAMETER_ID, 1).putExtra(ParameterAc.PARAMETER_VALUE, 40)).setup().get();
        // The progress view turning GONE marks the end of the weeks request; only after that is
        // the empty chart meaningful.
        waitUntil("weeks asked for", () -> detail.findViewById(R.id.graph_progress).getVisibility() == View.GONE);
        assertTrue(((BarChart) detail.findViewById(R.id.barchart)).getData().isEmpty());
    }

    @Test
    public void levelColourFaceAndProgressChangeAt25And75() {
        // Each threshold is tested on both sides: 24 and 25 straddle the first, 74 and 75 the
        // second. Colour, face and progress drawable must all switch at the same values.
        int[] values = {24, 25, 74, 75};
        int[] colours = {R.color.adie_red, R.color.adie_yellow, R.color.adie_yellow, R.color.adie_green};
        int[] faces = {R.drawable.ic_face_angry_colour, R.drawable.ic_face_interm_colour,
                R.drawable.ic_face_interm_colour, R.drawable.ic_face_happy_colour};
        int[] progress = {R.drawable.progress_bar_red, R.drawable.progress_bar_yellow,
                R.drawable.progress_bar_yellow, R.drawable.progress_bar_green};
        for (int i = 0; i < values.length; i++) {
            assertEquals("colour at " + values[i], app.getResources().getColor(colours[i]),
                    ParameterHelper.getGraphLevelColor(app, values[i]));
            assertEquals("face at " + values[i], faces[i],
                    ParameterHelper.getParameterDrawableIdFromParameterValue(values[i]));
            assertEquals("progress at " + values[i], progress[i],
                    shadowOf(ParameterHelper.getGraphLevelDrawable(app, values[i])).getCreatedFromResId());
        }
    }
}
