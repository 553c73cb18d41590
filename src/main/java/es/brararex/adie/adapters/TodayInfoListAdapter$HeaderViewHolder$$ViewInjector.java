/*
 * Wires the header row holder to its title view: inject finds it by id in the source and stores it
 * on the target, and reset sets the field back to null.
 */
package es.brararex.adie.adapters;

import android.view.View;

import butterknife.ButterKnife;

import es.brararex.adie.R;
import es.brararex.adie.widgets.AdieTextView;

public class TodayInfoListAdapter$HeaderViewHolder$$ViewInjector
{
  public static void inject(final ButterKnife.Finder finder, final TodayInfoListAdapter.HeaderViewHolder target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.row_today_header_title, "field 'headerTitle'");
    target.headerTitle = (AdieTextView) view;
  }

  public static void reset(final TodayInfoListAdapter.HeaderViewHolder target)
  {
    target.headerTitle = null;
  }
}
