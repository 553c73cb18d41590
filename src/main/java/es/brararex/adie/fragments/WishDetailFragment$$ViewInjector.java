/*
 * Binds the num_crystals view from the source into a WishDetailFragment's numCrystals field as an
 * AdieTextView, and reset sets that field back to null.
 */
package es.brararex.adie.fragments;

import android.view.View;

import butterknife.ButterKnife;

import es.brararex.adie.R;

public class WishDetailFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final es.brararex.adie.fragments.WishDetailFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.num_crystals, "field 'numCrystals'");
    target.numCrystals = (es.brararex.adie.widgets.AdieTextView) view;
  }

  public static void reset(es.brararex.adie.fragments.WishDetailFragment target) {
    target.numCrystals = null;
  }
}
