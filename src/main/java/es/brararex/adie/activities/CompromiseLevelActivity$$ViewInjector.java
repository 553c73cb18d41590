/*
 * Binds CompromiseLevelActivity's rating bar and rate button: each view is looked up by id, stored
 * in the activity's field and given a click listener that calls the matching handler. reset clears
 * both fields. The description strings name the field and method in the error findRequiredView
 * raises when a view is missing from the layout.
 */
package es.brararex.adie.activities;

import android.view.View;
import android.widget.RatingBar;

import butterknife.ButterKnife;

import es.brararex.adie.R;
import es.brararex.adie.widgets.AdieButton;

public class CompromiseLevelActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CompromiseLevelActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.compromise_level_rating, "field 'ratingBar' and method 'onRatingBarClick'");
    target.ratingBar = (RatingBar) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onRatingBarClick(
            (RatingBar) p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.compromise_level_rate_button, "field 'ratingButton' and method 'onRateButtonClick'");
    target.ratingButton = (AdieButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onRateButtonClick(
            (AdieButton) p0
          );
        }
      });
  }

  public static void reset(CompromiseLevelActivity target) {
    // Only the fields are cleared; the click listeners stay on the views.
    target.ratingBar = null;
    target.ratingButton = null;
  }
}
