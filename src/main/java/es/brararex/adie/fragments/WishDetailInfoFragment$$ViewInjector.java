/*
 * Binds three views from the source into a WishDetailInfoFragment. The num_crystals and wish_name
 * views are cast to AdieTextView, and text_wish_description to a plain TextView.
 */
package es.brararex.adie.fragments;

import android.view.View;

import butterknife.ButterKnife;

import es.brararex.adie.R;

public class WishDetailInfoFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final es.brararex.adie.fragments.WishDetailInfoFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.num_crystals, "field 'numCrystals'");
    target.numCrystals = (es.brararex.adie.widgets.AdieTextView) view;
    view = finder.findRequiredView(source, R.id.wish_name, "field 'wishName'");
    target.wishName = (es.brararex.adie.widgets.AdieTextView) view;
    view = finder.findRequiredView(source, R.id.text_wish_description, "field 'wishDescription'");
    target.wishDescription = (android.widget.TextView) view;
  }

  /**
   * Sets all three bound fields back to null, undoing inject.
   */
  public static void reset(es.brararex.adie.fragments.WishDetailInfoFragment target) {
    target.numCrystals = null;
    target.wishName = null;
    target.wishDescription = null;
  }
}
