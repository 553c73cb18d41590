/*
 * Binds TipListActivity's progress view and its best-tips and all-tips buttons, in that order,
 * into the activity's fields. It attaches no click listeners, and reset nulls both fields again.
 */
package es.brararex.adie.activities;

import android.view.View;

import butterknife.ButterKnife;

import es.brararex.adie.R;
import es.brararex.adie.widgets.AdieButton;

public class TipListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, TipListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_progress, "field 'mainProgress'");
    target.mainProgress = view;
    target.tabBarButtons = ButterKnife.Finder.listOf(
      (AdieButton) finder.findRequiredView(source, R.id.button_best_tips, "tabBarButtons"), 
      (AdieButton) finder.findRequiredView(source, R.id.button_all_tips, "tabBarButtons")
    );
  }

  public static void reset(TipListActivity target) {
    target.mainProgress = null;
    target.tabBarButtons = null;
  }
}
