package es.brararex.adie.activities;

import android.view.View;

import butterknife.ButterKnife;

import es.brararex.adie.R;

/** Injects the annotated view fields of a {@link WishDetailActivity}. */
public class WishDetailActivity$$ViewInjector {
  /** Inject annotated members within the given target. */
  public static void inject(ButterKnife.Finder finder, WishDetailActivity target, Object source) {
    // findRequiredView fails if the layout lacks this id. The quoted text names the field in that
    // failure.
    View view = finder.findRequiredView(source, R.id.progres_bar_mission_detail, "field 'mainProgress'");
    target.mainProgress = view;
  }

  /** Reset {@code injected} annotated fields. */
  public static void reset(WishDetailActivity target) {
    target.mainProgress = null;
  }
}
