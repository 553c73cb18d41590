/*
 * Tests the parameter questionnaire: after eight yes/no answers it shows a verdict dialog whose
 * message depends on how many answers were yes, and the dialog's OK opens a link in a browser. The
 * first test reaches the screen from a type-35 notification. verdictBoundary opens it directly for
 * parameter 1 and checks both sides of AdieApp.PARAM_VALUE_MIN_BAD. answer taps the yes and no
 * images in order and returns the latest dialog, which must already be showing.
 */
package es.brararex.adie.fragments;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import es.brararex.adie.AdieApp;
import es.brararex.adie.AdieTestCase;
import es.brararex.adie.R;
import es.brararex.adie.activities.ContainerActivity;
import es.brararex.adie.activities.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CheckQuestionsFragmentTest extends AdieTestCase {

    /** Job 15: a type-35 notification asks the parameter's questions, gives a verdict and the school link. */
    @Test
    public void answersQuestionsShowsVerdictAndOpensSchool() {
        MainActivity main = login();
        main.onNavigationItemSelected(1, 1);
        // The notifications list must show its 15 rows before the type-35 row can be located.
        waitForRows(main, android.R.id.list, 15);
        ListView list = (ListView) main.findViewById(android.R.id.list);
        clickRow(list, positionOfType(list, 35));
        ContainerActivity screen = next(main, ContainerActivity.class);
        // Seed: the type-35 notification is about parameter 1, which has 8 questions.
        waitUntil("first question", () -> screen.findViewById(R.id.yes_no_layout).getVisibility() == View.VISIBLE);
        assertEquals("Does your child give up when a game gets hard?",
                ((TextView) screen.findViewById(R.id.check_list_item_text)).getText().toString());

        // All eight answers are no; zero yes is below the threshold, so the verdict is good.
        AlertDialog verdict = answer(screen, 8, 0);
        assertEquals(screen.getString(R.string.title_activity_parameter_questions), text(verdict, R.id.dialog_title));
        assertEquals(screen.getString(R.string.dialog_message_good), text(verdict, R.id.dialog_message));

        // A browser to open the link with.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        // Registering an activity with a default-category VIEW filter for http gives the link
        // intent a handler to resolve to on the shadow package manager.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
        // OK starts an ACTION_VIEW intent whose path ends with the school's path.
        verdict.findViewById(R.id.dialog_ok).performClick();
        Intent link = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The full data string is the assertion message, so a wrong link shows up in the failure.
        assertTrue(link.getDataString(), link.getData().getPath().endsWith("/escueladepadres/"));
    }

    /** PARAM_VALUE_MIN_BAD "yes" answers give the bad verdict, one fewer the good one; cancel asks again. */
    @Test
    public void verdictBoundary() {
        login();
        Intent intent = new Intent(app, ContainerActivity.class);
        intent.putExtra("FRAGMENT_ID_TAG", "CheckQuestionsFragment");
        intent.putExtra("ARG_PARAMETER_ID", 1);
        ContainerActivity screen = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        waitUntil("first question", () -> screen.findViewById(R.id.yes_no_layout).getVisibility() == View.VISIBLE);

        // One yes fewer than PARAM_VALUE_MIN_BAD still yields the good verdict.
        AlertDialog good = answer(screen, 8, AdieApp.PARAM_VALUE_MIN_BAD - 1);
        assertEquals(screen.getString(R.string.dialog_message_good), text(good, R.id.dialog_message));
        // Cancel dismisses the verdict and starts the questions over from the first one.
        good.findViewById(R.id.dialog_cancel).performClick();
        assertEquals("Does your child give up when a game gets hard?",
                ((TextView) screen.findViewById(R.id.check_list_item_text)).getText().toString());

        // Answering again with exactly PARAM_VALUE_MIN_BAD yes answers flips the verdict to bad,
        // so the threshold is inclusive.
        AlertDialog bad = answer(screen, 8, AdieApp.PARAM_VALUE_MIN_BAD);
        assertEquals(screen.getString(R.string.dialog_message_bad), text(bad, R.id.dialog_message));
    }

    /** Answers the questions, the first "yes" ones yes and the rest no, and returns the verdict. */
    private static AlertDialog answer(ContainerActivity screen, int questions, int yes) {
        for (int i = 0; i < questions; i++) {
            // Each tap answers the current question, so with yes set to 2 the answers are yes, yes
            // and then six no; yes at or above questions makes every answer yes.
            click(screen, i < yes ? R.id.yes_image : R.id.no_image);
        }
        // The verdict appears as soon as the last answer is given, so the latest dialog is the
        // verdict.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String text(AlertDialog dialog, int id) {
        // The verdict uses a custom layout, so its title and message are read from views inside
        // the dialog.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
