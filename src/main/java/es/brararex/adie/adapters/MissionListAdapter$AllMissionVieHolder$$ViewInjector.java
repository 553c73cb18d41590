/*
 * Fills the five view fields of a MissionListAdapter row holder from a row view, casting each to
 * ImageView or AdieTextView, and clears them all in reset so the holder drops its references to
 * the row's views.
 */
package es.brararex.adie.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import es.brararex.adie.R;
import es.brararex.adie.widgets.AdieTextView;

public class MissionListAdapter$AllMissionVieHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MissionListAdapter.AllMissionVieHolder target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with a message naming the quoted field, so
    // row_mission must hold all five ids.
    view = finder.findRequiredView(source, R.id.mission_row_icon, "field 'icon'");
    target.icon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.mission_row_title, "field 'missionName'");
    target.missionName = (AdieTextView) view;
    view = finder.findRequiredView(source, R.id.mission_category, "field 'missionCategory'");
    target.missionCategory = (AdieTextView) view;
    view = finder.findRequiredView(source, R.id.mission_status, "field 'missionStatus'");
    target.missionStatus = (AdieTextView) view;
    view = finder.findRequiredView(source, R.id.mission_duration, "field 'missionDuration'");
    target.missionDuration = (AdieTextView) view;
  }

  public static void reset(MissionListAdapter.AllMissionVieHolder target) {
    target.icon = null;
    target.missionName = null;
    target.missionCategory = null;
    target.missionStatus = null;
    target.missionDuration = null;
  }
}
