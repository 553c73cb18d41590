/*
 * Fills the three text-view fields of a MissionKidFragment from a layout. inject looks up each
 * view by its id through the finder, which requires the view to be present, and casts it into the
 * matching field. reset clears the same fields.
 */
package es.brararex.adie.fragments;

import android.view.View;

import butterknife.ButterKnife;

import es.brararex.adie.R;
import es.brararex.adie.widgets.AdieTextView;

public class MissionKidFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final es.brararex.adie.fragments.MissionKidFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.kid_name, "field 'kidName'");
    target.kidName = (AdieTextView) view;
    view = finder.findRequiredView(source, R.id.kid_tips_done, "field 'kidTipsDone'");
    target.kidTipsDone = (AdieTextView) view;
    view = finder.findRequiredView(source, R.id.time_left, "field 'timeLeft'");
    target.timeLeft = (AdieTextView) view;
  }

  /**
   * Sets every field filled by inject back to null, so the fragment stops holding views from a
   * layout it no longer shows.
   */
  public static void reset(es.brararex.adie.fragments.MissionKidFragment target) {
    target.kidName = null;
    target.kidTipsDone = null;
    target.timeLeft = null;
  }
}
