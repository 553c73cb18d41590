/*
 * Fills the icon, tip name, mission name and status fields of a MissionKidTipsAdapter row holder
 * from a row view, and clears them in reset. Each id is found through the finder, cast to the
 * field's type and stored.
 */
package es.brararex.adie.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import es.brararex.adie.R;
import es.brararex.adie.widgets.AdieTextView;

public class MissionKidTipsAdapter$KidTipViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MissionKidTipsAdapter.KidTipViewHolder target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with a message naming the quoted field, so
    // row_mission_kid must hold all four ids.
    view = finder.findRequiredView(source, R.id.all_tips_row_icon, "field 'icon'");
    target.icon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.all_tips_row_title, "field 'tipName'");
    target.tipName = (AdieTextView) view;
    view = finder.findRequiredView(source, R.id.all_tips_mission_name, "field 'missionName'");
    target.missionName = (AdieTextView) view;
    view = finder.findRequiredView(source, R.id.tip_status, "field 'kidStatus'");
    target.kidStatus = (AdieTextView) view;
  }

  public static void reset(MissionKidTipsAdapter.KidTipViewHolder target) {
    target.icon = null;
    target.tipName = null;
    target.missionName = null;
    target.kidStatus = null;
  }
}
