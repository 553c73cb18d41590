/*
 * Wires an opened-tip row holder to its views: inject finds the icon, the title and the view
 * stored as kidName by id in the source and casts each to its field's type, and reset sets all
 * three back to null. The kidName field is looked up under the all_tips_mission_name id.
 */
package es.brararex.adie.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import es.brararex.adie.R;
import es.brararex.adie.widgets.AdieTextView;

public class TodayInfoListAdapter$TipViewHolder$$ViewInjector
{
  public static void inject(final ButterKnife.Finder finder, final TodayInfoListAdapter.TipViewHolder target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.all_tips_row_icon, "field 'icon'");
    target.icon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.all_tips_row_title, "field 'allTipName'");
    target.allTipName = (AdieTextView) view;
    view = finder.findRequiredView(source, R.id.all_tips_mission_name, "field 'kidName'");
    target.kidName = (AdieTextView) view;
  }

  public static void reset(final TodayInfoListAdapter.TipViewHolder target)
  {
    target.icon = null;
    target.allTipName = null;
    target.kidName = null;
  }
}
