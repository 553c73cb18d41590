/*
 * Connects ReminderOffsetListFragment's nine offset views to its onReminderOffsetClick handler.
 * inject looks each id up in source through the Finder and gives that view a click listener. The
 * listener casts the clicked view to TextView and passes it to the target, so every offset view in
 * the layout must be a TextView. ReminderOffsetListFragment triggers this through
 * ButterKnife.inject after inflating its layout. reset has nothing to undo because no views are
 * stored on the target.
 */
package es.brararex.adie.fragments;

import android.view.View;

import butterknife.ButterKnife;

import es.brararex.adie.R;

public class ReminderOffsetListFragment$$ViewInjector {
  /**
   * target is final so the anonymous listeners can capture it. Each listener keeps a reference to
   * the fragment for as long as the view holds that listener.
   */
  public static void inject(ButterKnife.Finder finder, final es.brararex.adie.fragments.ReminderOffsetListFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, and the text names the handler in
    // that error. The same lookup-and-listener pattern repeats for each of the nine ids.
    view = finder.findRequiredView(source, R.id.offset_0, "method 'onReminderOffsetClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // The cast throws ClassCastException if the view bound to this id is not a TextView.
          target.onReminderOffsetClick((android.widget.TextView) p0);
        }
      });
    view = finder.findRequiredView(source, R.id.offset_5_min, "method 'onReminderOffsetClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onReminderOffsetClick((android.widget.TextView) p0);
        }
      });
    view = finder.findRequiredView(source, R.id.offset_15_min, "method 'onReminderOffsetClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onReminderOffsetClick((android.widget.TextView) p0);
        }
      });
    view = finder.findRequiredView(source, R.id.offset_30_min, "method 'onReminderOffsetClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onReminderOffsetClick((android.widget.TextView) p0);
        }
      });
    view = finder.findRequiredView(source, R.id.offset_1_hour, "method 'onReminderOffsetClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onReminderOffsetClick((android.widget.TextView) p0);
        }
      });
    view = finder.findRequiredView(source, R.id.offset_2_hour, "method 'onReminderOffsetClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onReminderOffsetClick((android.widget.TextView) p0);
        }
      });
    view = finder.findRequiredView(source, R.id.offset_1_day, "method 'onReminderOffsetClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onReminderOffsetClick((android.widget.TextView) p0);
        }
      });
    view = finder.findRequiredView(source, R.id.offset_2_day, "method 'onReminderOffsetClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onReminderOffsetClick((android.widget.TextView) p0);
        }
      });
    view = finder.findRequiredView(source, R.id.offset_1_week, "method 'onReminderOffsetClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onReminderOffsetClick((android.widget.TextView) p0);
        }
      });
  }

  /**
   * Empty because inject assigns no fields on target, only listeners on views.
   */
  public static void reset(es.brararex.adie.fragments.ReminderOffsetListFragment target) {
  }
}
