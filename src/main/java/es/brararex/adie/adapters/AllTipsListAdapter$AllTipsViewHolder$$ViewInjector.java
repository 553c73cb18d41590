/*
 * Binds the three row views of an AllTipsViewHolder: inject looks each one up by id in the source
 * and casts it to the field's type, and reset sets the fields back to null.
 */
package es.brararex.adie.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import es.brararex.adie.R;
import es.brararex.adie.widgets.AdieTextView;

/** Injects the annotated view fields of an {@link AllTipsListAdapter.AllTipsViewHolder}. */
public class AllTipsListAdapter$AllTipsViewHolder$$ViewInjector {
  /** Inject annotated members within the given target. */
  public static void inject(ButterKnife.Finder finder, AllTipsListAdapter.AllTipsViewHolder target, Object source) {
    // The text names the field in the error findRequiredView raises when the row layout lacks that
    // id; a view of another type fails at the cast.
    View view = finder.findRequiredView(source, R.id.all_tips_row_icon, "field 'icon'");
    target.icon = (ImageView) view;
    View view1 = finder.findRequiredView(source, R.id.all_tips_row_title, "field 'allTipName'");
    target.allTipName = (AdieTextView) view1;
    View view2 = finder.findRequiredView(source, R.id.all_tips_mission_name, "field 'missionName'");
    target.missionName = (AdieTextView) view2;
  }

  /** Reset {@code injected} annotated fields. */
  public static void reset(AllTipsListAdapter.AllTipsViewHolder target) {
    target.icon = null;
    target.allTipName = null;
    target.missionName = null;
  }
}
