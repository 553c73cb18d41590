/*
 * Binds the one title field of a MissionSelectorAdapter row holder from a row view and sets it
 * back to null in reset; a missing mission_row_title id makes findRequiredView fail with a message
 * naming the field.
 */
package es.brararex.adie.adapters;

import android.view.View;

import butterknife.ButterKnife;

import es.brararex.adie.R;
import es.brararex.adie.widgets.AdieTextView;

public class MissionSelectorAdapter$SimpleMissionVieHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MissionSelectorAdapter.SimpleMissionVieHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mission_row_title, "field 'missionName'");
    target.missionName = (AdieTextView) view;
  }

  public static void reset(MissionSelectorAdapter.SimpleMissionVieHolder target) {
    target.missionName = null;
  }
}
