/*
 * Binds the rating fragment's title text and its two rating bars from an inflated view tree into
 * the fragment's fields. It also routes clicks on both bars and on the rate button to the
 * fragment's handlers. inject must run once the layout exists, and reset clears the three stored
 * view fields.
 */
package es.brararex.adie.fragments;

import android.view.View;
import android.widget.RatingBar;

import butterknife.ButterKnife;

import es.brararex.adie.R;
import es.brararex.adie.widgets.AdieButton;
import es.brararex.adie.widgets.AdieTextView;

public class TipValuationFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final es.brararex.adie.fragments.TipValuationFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_title, "field 'mTitle'");
    target.mTitle = (AdieTextView) view;
    view = finder.findRequiredView(source, R.id.fun_ratting, "field 'funRating' and method 'onRatingBarClick'");
    target.funRating = (RatingBar) view;
    // Both rating bars send clicks to the same handler, which tells them apart by view id; the
    // cast holds because this listener sits only on this bar.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onRatingBarClick((RatingBar) p0
          );
        }
      }
    );
    view = finder.findRequiredView(source, R.id.useful_rating, "field 'usefulRating' and method 'onRatingBarClick'");
    target.usefulRating = (RatingBar) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onRatingBarClick((RatingBar) p0
          );
        }
      }
    );
    // The rate button is not kept in a field; only its click is routed, cast to AdieButton.
    view = finder.findRequiredView(source, R.id.rate_button, "method 'onRateButtonClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onRateButtonClick((AdieButton) p0
          );
        }
      }
    );
  }
  /**
   * Only the fields are cleared; the click listeners stay attached to the views themselves.
   */
  public static void reset(es.brararex.adie.fragments.TipValuationFragment target) {
    target.mTitle = null;
    target.funRating = null;
    target.usefulRating = null;
  }
}
