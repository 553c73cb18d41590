/*
 * Tests ScheduleTipActivity both through the tip detail screen and directly from an intent. It
 * checks the date and reminder pickers, the scheduled time sent to the server, the calendar intent
 * and a refused second schedule. The server stores the scheduled time in UTC with the reminder
 * already subtracted, while the calendar event keeps the chosen time. utc builds the expected
 * server string, and position finds rows by a predicate over the adapter.
 */
package es.brararex.adie.activities;

import android.content.Intent;
import android.provider.CalendarContract;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import es.brararex.adie.AdieTestCase;
import es.brararex.adie.R;
import es.brararex.adie.beans.KidsStatus;
import es.brararex.adie.beans.StartedMission;
import es.brararex.adie.beans.Tip;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScheduleTipActivityTest extends AdieTestCase {

    /**
     * Job 11: profile → Lucas's running mission → his done tip "Fill the calm box" → when → schedule
     * (a pending tip can't be); a date and time, a one-day reminder, saved to the calendar; then the
     * same schedule again.
     */
    @Test
    public void schedulesTipAtDateLessReminderAndRefusesTwice() {
        MainActivity main = login();
        // The main screen lists the started missions; the one with tip group 1 is used throughout.
        waitForRows(main, android.R.id.list, 3);
        ListView started = (ListView) main.findViewById(android.R.id.list);
        clickRow(started, position(started, i -> ((StartedMission) started.getAdapter().getItem(i)).getTipGroupId() == 1));
        MissionDetailActivity mission = next(main, MissionDetailActivity.class);
        waitForRows(mission, R.id.mission_detail_kids, 1);
        ListView kids = (ListView) mission.findViewById(R.id.mission_detail_kids);
        clickRow(kids, position(kids, i -> ((KidsStatus) kids.getAdapter().getItem(i)).getKidId() == 1));
        waitForRows(mission, android.R.id.list, 3);
        ListView tips = (ListView) mission.findViewById(android.R.id.list);
        // "Choose the corner" is already scheduled (status 2): its detail offers no scheduling.
        clickRow(tips, position(tips, i -> ((Tip) tips.getAdapter().getItem(i)).getId() == 1));
        // For the already scheduled tip, the when list shows two rows and the footer that leads to
        // scheduling is disabled.
        TipDetailActivity pending = next(mission, TipDetailActivity.class);
        click(pending, R.id.button_when);
        waitForRows(pending, android.R.id.list, 2);
        assertFalse(pending.findViewById(R.id.list_footer).isEnabled());
        clickRow(tips, position(tips, i -> ((Tip) tips.getAdapter().getItem(i)).getId() == 2));
        TipDetailActivity detail = next(mission, TipDetailActivity.class);
        TextView title = (TextView) detail.findViewById(R.id.tip_title);
        waitUntil("tip title", () -> "Fill the calm box".equals(title.getText().toString()));
        click(detail, R.id.button_when);
        waitForRows(detail, android.R.id.list, 1);
        assertTrue(detail.findViewById(R.id.list_footer).isEnabled());
        click(detail, R.id.list_footer);
        // Peeked rather than taken, so the same intent can open a second ScheduleTipActivity at
        // the end.
        Intent scheduleIntent = shadowOf(detail).peekNextStartedActivity();
        ScheduleTipActivity schedule = next(detail, ScheduleTipActivity.class);

        // Three days ahead at 18:30, with seconds and milliseconds zeroed, so it matches the
        // minute-precision pickers and equals the calendar begin time exactly.
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_MONTH, 3);
        when.set(Calendar.HOUR_OF_DAY, 18);
        when.set(Calendar.MINUTE, 30);
        when.set(Calendar.SECOND, 0);
        when.set(Calendar.MILLISECOND, 0);
        click(schedule, R.id.program_date);
        ((DatePicker) schedule.findViewById(R.id.date_picker)).updateDate(
                when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        TimePicker time = (TimePicker) schedule.findViewById(R.id.time_picker);
        time.setHour(18);
        time.setMinute(30);
        click(schedule, R.id.change_date_button);
        // The shown date uses the device time zone and minute precision.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy HH:mm").format(when.getTime()),
                ((TextView) schedule.findViewById(R.id.program_date)).getText().toString());

        click(schedule, R.id.reminder_time);
        click(schedule, R.id.offset_1_day);
        assertEquals(schedule.getString(R.string.one_day_before),
                ((TextView) schedule.findViewById(R.id.reminder_time)).getText().toString());

        ((Switch) schedule.findViewById(R.id.switch_save_to_calendar)).setChecked(true);
        int before = server.list("selected_tips").size();
        click(schedule, R.id.done_button);
        waitForToast(schedule.getString(R.string.tip_scheduled));
        JsonArray selected = server.list("selected_tips");
        assertEquals(before + 1, selected.size());
        JsonObject s = selected.get(before).getAsJsonObject();
        assertEquals(2, s.get("tip_id").getAsInt());
        assertEquals(1, s.get("kid_id").getAsInt());
        assertEquals(1, s.get("group_valuation_id").getAsInt());
        // The one-day reminder is subtracted before sending: 86,400,000 ms before the chosen time,
        // written in UTC. For example, 18:30 three days ahead is sent as the same local time two
        // days ahead, converted to UTC.
        assertEquals(utc(when.getTimeInMillis() - 24 * 60 * 60 * 1000L), s.get("scheduled").getAsString());

        Intent calendar = shadowOf(schedule).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, calendar.getData());
        // The calendar event begins at the chosen time itself, without the reminder.
        assertEquals(when.getTimeInMillis(), calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(schedule.getString(R.string.app_name) + " - Fill the calm box",
                calendar.getStringExtra(CalendarContract.Events.TITLE));
        assertTrue(schedule.isFinishing());

        // Same extras as the first schedule. The server is expected to refuse, which leaves
        // selected_tips exactly one entry longer than at the start.
        ScheduleTipActivity again = Robolectric.buildActivity(ScheduleTipActivity.class, scheduleIntent).setup().get();
        click(again, R.id.done_button);
        waitForToast(again.getString(R.string.error_tip_already_scheduled));
        assertEquals(before + 1, server.list("selected_tips").size());
    }

    /**
     * Issue 7: the reminder label for each offset ReminderOffsetListFragment sends (minutes).
     * Issue 11: a kept date is sent as shown, the next quarter hour, less the reminder.
     */
    @Test
    public void reminderLabelNamesEveryOffsetAndShownDateIsSent() throws Exception {
        login();
        // Each pair holds an offset row id and the label the reminder field must show after that
        // row is clicked.
        int[][] offsetLabel = {
                {R.id.offset_5_min, R.string.five_minutes_before},
                {R.id.offset_15_min, R.string.fifteen_minutes_before},
                {R.id.offset_30_min, R.string.thirty_minutes_before},
                {R.id.offset_1_hour, R.string.one_hour_before},
                {R.id.offset_2_hour, R.string.two_hours_before},
                {R.id.offset_1_day, R.string.one_day_before},
                {R.id.offset_2_day, R.string.two_days_before},
                {R.id.offset_1_week, R.string.one_week_before},
                {R.id.offset_0, R.string.at_the_moment_to_start_the_task}};
        // Opened directly for tip 2, kid 1 and run 1, skipping the navigation of the first test.
        Intent intent = new Intent(app, ScheduleTipActivity.class)
                .putExtra(ScheduleTipActivity.ARG_TIP_ID, 2).putExtra(ScheduleTipActivity.ARG_KID_ID, 1)
                .putExtra(ScheduleTipActivity.ARG_GROUP_VALUATION_ID, 1);
        ActivityController<ScheduleTipActivity> controller = Robolectric.buildActivity(ScheduleTipActivity.class, intent).setup();
        ScheduleTipActivity schedule = controller.get();
        for (int[] pair : offsetLabel) {
            click(schedule, R.id.reminder_time);
            if (pair[0] == R.id.offset_0) {
                // Turned with the offset list open: it is still there, over the schedule.
                controller.recreate();
                schedule = controller.get();
            }
            click(schedule, pair[0]);
            // The offset's resource entry name is the failure message, so a wrong label names the
            // row that produced it.
            assertEquals(schedule.getResources().getResourceEntryName(pair[0]), schedule.getString(pair[1]),
                    ((TextView) schedule.findViewById(R.id.reminder_time)).getText().toString());
        }

        click(schedule, R.id.reminder_time);
        click(schedule, R.id.offset_30_min);
        // Reads the date the screen proposed, unchanged; the display shows it to the minute, so
        // parsing loses nothing that is sent.
        long shown = new SimpleDateFormat("dd/MM/yyyy HH:mm").parse(
                ((TextView) schedule.findViewById(R.id.program_date)).getText().toString()).getTime();
        click(schedule, R.id.done_button);
        waitForToast(schedule.getString(R.string.tip_scheduled));
        JsonArray selected = server.list("selected_tips");
        // A 30-minute offset means 1,800,000 ms before the shown time. For example, a shown 10:15
        // is sent as 09:45 local time, written in UTC.
        assertEquals(utc(shown - 30 * 60 * 1000L),
                selected.get(selected.size() - 1).getAsJsonObject().get("scheduled").getAsString());
    }

    /** The server's form of a scheduled time. */
    private static String utc(long millis) {
        // Seconds are included and the zone is fixed to UTC, so the string does not depend on the
        // device time zone.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        return utc.format(millis);
    }

    private static int position(ListView list, java.util.function.IntPredicate which) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (which.test(i)) return i;
        }
        // An AssertionError here makes a missing seed row fail the test instead of clicking
        // position -1.
        throw new AssertionError("no such row");
    }
}
