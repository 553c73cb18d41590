/*
 * Binds the three row views of a BestTipVieHolder: inject looks each one up by id in the source
 * and casts it to the field's type, and reset sets the fields back to null.
 */
package es.brararex.adie.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import butterknife.ButterKnife;

import es.brararex.adie.R;
import es.brararex.adie.widgets.AdieTextView;

/** Injects the annotated view fields of a {@link BestTipListAdapter.BestTipVieHolder}. */
public class BestTipListAdapter$BestTipVieHolder$$ViewInjector {
  /** Inject annotated members within the given target. */
  public static void inject(ButterKnife.Finder finder, BestTipListAdapter.BestTipVieHolder target, Object source) {
    // The text names the field in the error findRequiredView raises when the row layout lacks that
    // id; a view of another type fails at the cast.
    View view = finder.findRequiredView(source, R.id.best_tip_icon, "field 'icon'");
    target.icon = (ImageView) view;
    View view1 = finder.findRequiredView(source, R.id.best_tip_name, "field 'bestTipName'");
    target.bestTipName = (AdieTextView) view1;
    View view2 = finder.findRequiredView(source, R.id.best_tip_rate, "field 'ratingBar'");
    target.ratingBar = (RatingBar) view2;
  }

  /** Reset {@code injected} annotated fields. */
  public static void reset(BestTipListAdapter.BestTipVieHolder target) {
    target.icon = null;
    target.bestTipName = null;
    target.ratingBar = null;
  }
}
