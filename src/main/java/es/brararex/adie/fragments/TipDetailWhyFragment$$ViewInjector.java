/*
 * Binds the tip detail layout to a TipDetailWhyFragment: inject looks up the required title and
 * description views, assigns them to the fragment's fields, and routes clicks on the video button
 * to onViewVideoClick.
 */
package es.brararex.adie.fragments;

import android.view.View;

import butterknife.ButterKnife;

import es.brararex.adie.R;

public class TipDetailWhyFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final es.brararex.adie.fragments.TipDetailWhyFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tip_title, "field 'tipTitle'");
    target.tipTitle = (es.brararex.adie.widgets.AdieTextView) view;
    view = finder.findRequiredView(source, R.id.tip_description, "field 'tipDescription'");
    target.tipDescription = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.view_video, "method 'onViewVideoClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View view) {
          target.onViewVideoClick((es.brararex.adie.widgets.AdieButton) view
          );
        }
      }
    );
  }

  /**
   * Only the two fields are nulled; the click listener stays on the button and keeps its reference
   * to the target.
   */
  public static void reset(es.brararex.adie.fragments.TipDetailWhyFragment target) {
    target.tipTitle = null;
    target.tipDescription = null;
  }
}
