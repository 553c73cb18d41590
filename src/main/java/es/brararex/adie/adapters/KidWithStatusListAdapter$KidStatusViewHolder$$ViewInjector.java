/*
 * Fills the four view fields of a KidWithStatusListAdapter row holder from a row view, and clears
 * them again in reset. The holder's constructor reaches inject through ButterKnife, and each id is
 * found, cast to the field's type and stored.
 */
package es.brararex.adie.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import es.brararex.adie.R;
import es.brararex.adie.widgets.AdieTextView;

public class KidWithStatusListAdapter$KidStatusViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final KidWithStatusListAdapter.KidStatusViewHolder target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with a message naming the quoted field, so the row
    // layout must hold all four ids, with views of the cast types.
    view = finder.findRequiredView(source, R.id.kid_icon, "field 'kidIcon'");
    target.kidIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.kid_name, "field 'kidName'");
    target.kidName = (AdieTextView) view;
    view = finder.findRequiredView(source, R.id.kid_tips_done, "field 'kidTipsDone'");
    target.kidTipsDone = (AdieTextView) view;
    view = finder.findRequiredView(source, R.id.button_start_mission, "field 'startMission'");
    target.startMission = (ImageView) view;
  }

  public static void reset(KidWithStatusListAdapter.KidStatusViewHolder target) {
    target.kidIcon = null;
    target.kidName = null;
    target.kidTipsDone = null;
    target.startMission = null;
  }
}
