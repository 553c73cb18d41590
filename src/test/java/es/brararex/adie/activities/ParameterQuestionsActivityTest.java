/*
 * Opens a kid's activity tab from navigation section 5 and clicks the type 35 notification. It
 * then checks that ParameterQuestionsActivity lists the questions of that notification's related
 * parameter. The expected questions are the served parameter_questions filtered by that id, in
 * served order.
 */
package es.brararex.adie.activities;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import es.brararex.adie.AdieTestCase;
import es.brararex.adie.R;
import es.brararex.adie.beans.Notification;

import static org.junit.Assert.assertEquals;

public class ParameterQuestionsActivityTest extends AdieTestCase {

    /** Job 16: a kid's type-35 notification lists the questions of its parameter. */
    @Test
    public void kidNotificationListsParameterQuestions() {
        MainActivity main = login();
        main.onNavigationItemSelected(5, 5);
        waitForRows(main, android.R.id.list, 1);
        clickRow((ListView) main.findViewById(android.R.id.list), 0);
        KidActivity kid = next(main, KidActivity.class);
        click(kid, R.id.button_activity);
        waitForRows(kid, android.R.id.list, 1);
        ListView notifications = (ListView) kid.findViewById(android.R.id.list);
        int row = positionOfType(notifications, 35);
        // The notification's related id serves as the parameter id that filters the expected
        // questions.
        int parameterId = ((Notification) notifications.getAdapter().getItem(row)).getRelatedId();
        clickRow(notifications, row);

        ParameterQuestionsActivity questions = next(kid, ParameterQuestionsActivity.class);
        List<String> expected = new ArrayList<>();
        for (JsonElement e : server.list("parameter_questions")) {
            JsonObject q = e.getAsJsonObject();
            if (q.get("parameter_id").getAsInt() == parameterId) expected.add(q.get("question").getAsString());
        }
        waitForRows(questions, android.R.id.list, expected.size());
        ListAdapter shown = ((ListView) questions.findViewById(android.R.id.list)).getAdapter();
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < shown.getCount(); i++) {
            listed.add(shown.getItem(i).toString());
        }
        // The lists are compared in order, so the screen must keep the served question order and
        // show each item's toString.
        assertEquals(expected, listed);
    }
}
