/*
 * Wires a wish row holder to its four views: inject finds the wish icon, the wish name, the kid
 * name and the buy button image by id in the source and stores each on the target, and reset sets
 * all four back to null. findRequiredView throws when any of these ids is missing from the row.
 */
package es.brararex.adie.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import es.brararex.adie.R;
import es.brararex.adie.widgets.AdieTextView;

public class TodayInfoListAdapter$WishViewHolder$$ViewInjector
{
  public static void inject(final ButterKnife.Finder finder, final TodayInfoListAdapter.WishViewHolder target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.wish_icon, "field 'wishIcon'");
    target.wishIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.wish_name, "field 'wishName'");
    target.wishName = (AdieTextView) view;
    view = finder.findRequiredView(source, R.id.kid_name, "field 'kidName'");
    target.kidName = (AdieTextView) view;
    view = finder.findRequiredView(source, R.id.button_buy_gift, "field 'buyButton'");
    target.buyButton = (ImageView) view;
  }

  public static void reset(final TodayInfoListAdapter.WishViewHolder target)
  {
    target.wishIcon = null;
    target.wishName = null;
    target.kidName = null;
    target.buyButton = null;
  }
}
