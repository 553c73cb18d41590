/*
 * Binds the summary fragment's views from a layout source and later clears them. inject first lets
 * the parent injector bind the inherited fields, then looks up four required views by id and casts
 * each to its field's type. reset keeps the same order: parent first, then it nulls the same four
 * fields.
 */
package es.brararex.adie.fragments;

import android.view.View;
import android.widget.RatingBar;

import butterknife.ButterKnife;

import es.brararex.adie.R;
import es.brararex.adie.widgets.AdieTextView;

public class UserProfileSummaryFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final es.brararex.adie.fragments.UserProfileSummaryFragment target, Object source) {
    UserProfileFragment$$ViewInjector.inject(finder, target, source);
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.num_crystals, "field 'numCrystals'");
    target.numCrystals = (AdieTextView) view;
    view = finder.findRequiredView(source, R.id.completed_missions, "field 'completedMissions'");
    target.completedMissions = (AdieTextView) view;
    view = finder.findRequiredView(source, R.id.missions_to_go, "field 'missionsToGo'");
    target.missionsToGo = (AdieTextView) view;
    view = finder.findRequiredView(source, R.id.compromise_rating_bar, "field 'compromiseLevel'");
    target.compromiseLevel = (RatingBar) view;
  }

  public static void reset(es.brararex.adie.fragments.UserProfileSummaryFragment target) {
    UserProfileFragment$$ViewInjector.reset(target);
    target.numCrystals = null;
    target.completedMissions = null;
    target.missionsToGo = null;
    target.compromiseLevel = null;
  }
}
