/*
 * Binds the four row views of a KidViewHolder: inject looks each one up by id in the source and
 * casts it to the field's type, and reset sets every field back to null.
 */
package es.brararex.adie.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import es.brararex.adie.R;
import es.brararex.adie.widgets.AdieTextView;

/** Injects the annotated view fields of a {@link KidListAdapter.KidViewHolder}. */
public class KidListAdapter$KidViewHolder$$ViewInjector {
  /** Inject annotated members within the given target. */
  public static void inject(ButterKnife.Finder finder, KidListAdapter.KidViewHolder target, Object source) {
    // The text names the field in the error findRequiredView raises when the row layout lacks that
    // id; a view of another type fails at the cast.
    View view = finder.findRequiredView(source, R.id.kid_icon, "field 'kidIcon'");
    target.kidIcon = (ImageView) view;
    View view1 = finder.findRequiredView(source, R.id.kid_name, "field 'kidName'");
    target.kidName = (AdieTextView) view1;
    View view2 = finder.findRequiredView(source, R.id.time_played, "field 'timePlayed'");
    target.timePlayed = (AdieTextView) view2;
    View view3 = finder.findRequiredView(source, R.id.last_activity, "field 'lastActivity'");
    target.lastActivity = (AdieTextView) view3;
  }

  /** Reset {@code injected} annotated fields. */
  public static void reset(KidListAdapter.KidViewHolder target) {
    target.kidIcon = null;
    target.kidName = null;
    target.timePlayed = null;
    target.lastActivity = null;
  }
}
