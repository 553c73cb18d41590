/*
 * Wires the views of an inflated layout into a TipListFragment: the filter button and the two tab
 * buttons get click listeners that call back into the fragment, and the two tab buttons are also
 * collected into its tabBarButtons list. reset clears only the two fields; the listeners stay on
 * the views.
 */
package es.brararex.adie.fragments;

import android.view.View;

import butterknife.ButterKnife;

import es.brararex.adie.R;

public class TipListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final es.brararex.adie.fragments.TipListFragment target, Object source) {
    View view;
    // The string names the field or method needing this id; ButterKnife uses it in the error
    // raised when the id is missing from source.
    view = finder.findRequiredView(source, R.id.button_filter_tips, "field 'filterTipsButon' and method 'onFilterTipsClick'");
    target.filterTipsButon = (es.brararex.adie.widgets.AdieButton) view;
    // Each listener casts the clicked view to AdieButton before calling the target, so these ids
    // must refer to AdieButton views.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onFilterTipsClick((es.brararex.adie.widgets.AdieButton) p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.button_best_tips, "method 'onTabButtonClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onTabButtonClick((es.brararex.adie.widgets.AdieButton) p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.button_all_tips, "method 'onTabButtonClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onTabButtonClick((es.brararex.adie.widgets.AdieButton) p0
          );
        }
      });
    // The tab buttons are looked up a second time to build the list; the order here (best first,
    // then all) makes index 0 the best-tips button.
    target.tabBarButtons = ButterKnife.Finder.listOf(new es.brararex.adie.widgets.AdieButton[] {
      (es.brararex.adie.widgets.AdieButton) finder.findRequiredView(source, R.id.button_best_tips, "tabBarButtons"), 
      (es.brararex.adie.widgets.AdieButton) finder.findRequiredView(source, R.id.button_all_tips, "tabBarButtons")
    });
  }

  public static void reset(es.brararex.adie.fragments.TipListFragment target) {
    target.filterTipsButon = null;
    target.tabBarButtons = null;
  }
}
