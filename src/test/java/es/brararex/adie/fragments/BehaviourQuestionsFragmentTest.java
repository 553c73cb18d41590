/*
 * Tests the behaviour questions screen, which asks yes or no for each open behaviour of a mission
 * run and posts every answer to the test server. The first test opens it from a type-6
 * notification, checks that a second tap during a pending answer is ignored, and walks to the end.
 * The second test opens two screens on the same run to provoke 409, and a run with every behaviour
 * answered to provoke 412. open starts ContainerActivity directly with the fragment tag and run
 * id. answersOfRun lists the server's stored answers as run/behaviour/checked strings for ordered
 * comparison.
 */
package es.brararex.adie.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import es.brararex.adie.AdieTestCase;
import es.brararex.adie.R;
import es.brararex.adie.activities.ContainerActivity;
import es.brararex.adie.activities.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BehaviourQuestionsFragmentTest extends AdieTestCase {

    /** Job 14: a type-6 notification asks each open behaviour of its mission run, yes or no. */
    @Test
    public void answersEachBehaviourAndEnds() {
        MainActivity main = login();
        main.onNavigationItemSelected(1, 1);
        // The notifications list must show its 15 rows before the type-6 row can be located.
        waitForRows(main, android.R.id.list, 15);
        ListView list = (ListView) main.findViewById(android.R.id.list);
        clickRow(list, positionOfType(list, 6));
        ContainerActivity screen = next(main, ContainerActivity.class);
        // Seed: run 2 (mission 2) has behaviours 3, 4 and 5; 3 is answered already.
        waitUntil("first question", () -> screen.findViewById(R.id.yes_no_layout).getVisibility() == View.VISIBLE);
        TextView question = (TextView) screen.findViewById(R.id.check_list_item_text);
        assertEquals("Did your child interrupt less?", question.getText().toString());

        // A second tap while the answer is on its way (the server kept busy) answers nothing.
        synchronized (server) {
            click(screen, R.id.yes_image);
            click(screen, R.id.no_image);
        }
        // The next question appears only after the first answer is accepted.
        waitUntil("second question", () -> "Did your child stop when asked?".equals(question.getText().toString()));
        click(screen, R.id.no_image);
        waitForToast(screen.getString(R.string.behaviour_end_message));
        // Answering the last open behaviour shows the end toast and finishes the screen.
        assertTrue(screen.isFinishing());
        // Order follows the server's list: the seeded answer for 3, then the yes for 4 and the no
        // for 5.
        assertEquals(Arrays.asList("2/3/true", "2/4/true", "2/5/false"), answersOfRun(2));
        // A correct run never triggers the already-answered message.
        assertFalse(ShadowToast.showedToast(app.getString(R.string.behaviour_question_allready_rate)));
    }

    /** A behaviour answered meanwhile elsewhere gives 409; a run with all answered gives 412. */
    @Test
    public void alreadyAnsweredMessages() {
        login();
        // Both screens start on behaviour 4, because 3 is already answered in run 2.
        ContainerActivity first = open(2);
        ContainerActivity second = open(2);
        waitUntil("both lists", () -> first.findViewById(R.id.yes_no_layout).getVisibility() == View.VISIBLE
                && second.findViewById(R.id.yes_no_layout).getVisibility() == View.VISIBLE);
        click(first, R.id.yes_image);
        // Waiting until the first screen's answer is stored makes the second screen's answer
        // arrive for a behaviour already answered, which yields 409.
        waitUntil("first answer", () -> answersOfRun(2).size() == 2);

        click(second, R.id.no_image);
        // Run 3 has every behaviour answered, so the screen gets 412, shows its message and
        // finishes.
        ContainerActivity allAnswered = open(3);
        waitUntil("409 and 412 messages", () ->
                ShadowToast.showedToast(app.getString(R.string.behaviour_question_allready_rate))
                && ShadowToast.showedToast(app.getString(R.string.behaviour_mission_allready_rate)));
        waitUntil("412 closes the screen", allAnswered::isFinishing);
        // The second screen's no was refused, so run 2 keeps only the seeded answer and the first
        // screen's yes.
        assertEquals(Arrays.asList("2/3/true", "2/4/true"), answersOfRun(2));
    }

    private ContainerActivity open(int groupValuationId) {
        Intent intent = new Intent(app, ContainerActivity.class);
        intent.putExtra("FRAGMENT_ID_TAG", "BehaviourQuestionsFragment");
        intent.putExtra("ARG_GROUP_VALUATION_ID", groupValuationId);
        // setup() drives the activity through create, start and resume, so the fragment starts
        // loading at once.
        return Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
    }

    private List<String> answersOfRun(int runId) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : server.list("behaviour_answers")) {
            JsonObject a = e.getAsJsonObject();
            // Only answers of this run are kept, in the server's stored order.
            if (a.get("group_valuation_id").getAsInt() == runId) {
                out.add(runId + "/" + a.get("block_behaviour_id").getAsInt() + "/" + a.get("checked").getAsBoolean());
            }
        }
        return out;
    }
}
