/*
 * Binds the list_footer button of a TipDetailWhenFragment layout to its listFooter field and sends
 * clicks on it to onShowMissionClick. reset nulls the field again.
 */
package es.brararex.adie.fragments;

import android.view.View;

import butterknife.ButterKnife;

import es.brararex.adie.R;
import es.brararex.adie.widgets.AdieButton;

public class TipDetailWhenFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final es.brararex.adie.fragments.TipDetailWhenFragment target, Object source) {
    View view;
    // findRequiredView fails if list_footer is missing, and the message names both the field and
    // the click method.
    view = finder.findRequiredView(source, R.id.list_footer, "field 'listFooter' and method 'onShowMissionClick'");
    target.listFooter = (AdieButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onShowMissionClick(p0);
        }
      });
  }

  public static void reset(es.brararex.adie.fragments.TipDetailWhenFragment target) {
    target.listFooter = null;
  }
}
