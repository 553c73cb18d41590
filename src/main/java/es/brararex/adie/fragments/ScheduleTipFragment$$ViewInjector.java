/*
 * Binds the schedule-tip layout's views to ScheduleTipFragment's fields and forwards their clicks
 * to the fragment's handlers. inject finds each id in source through the Finder, casts it to the
 * field's type and attaches anonymous listeners that call the fragment. Both reminder_label and
 * reminder_time go to onReminderTimeClick. reset drops the four view references.
 */
package es.brararex.adie.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import es.brararex.adie.R;

public class ScheduleTipFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ScheduleTipFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.kid_name, "field 'kidName'");
    target.kidName = (TextView) view;
    view = finder.findRequiredView(source, R.id.program_date, "field 'programDate' and method 'onProgramDateClick'");
    target.programDate = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onProgramDateClick((TextView) view);
        }
      });
    view = finder.findRequiredView(source, R.id.reminder_time, "field 'reminderTime' and method 'onReminderTimeClick'");
    target.reminderTime = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onReminderTimeClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.switch_save_to_calendar, "field 'switchSaveToCalendar'");
    target.switchSaveToCalendar = (Switch) view;
    // reminder_label has no field and is bound only for its click. It shares a handler with
    // reminder_time, so tapping either the label or the value opens the offset list.
    view = finder.findRequiredView(source, R.id.reminder_label, "method 'onReminderTimeClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onReminderTimeClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.done_button, "method 'onDoneButtonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onDoneButtonClick((Button) view);
        }
      });
  }

  /**
   * Only the fragment's references are cleared here. Listeners set in inject stay on the views.
   */
  public static void reset(ScheduleTipFragment target) {
    target.kidName = null;
    target.programDate = null;
    target.reminderTime = null;
    target.switchSaveToCalendar = null;
  }
}
