/*
 * Wires a started-mission row holder to its views: inject finds each of the four views by id in
 * the source through the ButterKnife finder, casts it to the field's type and stores it on the
 * target, and reset sets the same four fields back to null. findRequiredView throws when an id is
 * missing, so the inflated row layout must contain all four ids.
 */
package es.brararex.adie.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import es.brararex.adie.R;
import es.brararex.adie.widgets.AdieTextView;

public class StartedMissionListAdapter$AllMissionVieHolder$$ViewInjector
{
  public static void inject(final ButterKnife.Finder finder, final StartedMissionListAdapter.AllMissionVieHolder target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.mission_row_icon, "field 'icon'");
    target.icon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.mission_row_title, "field 'missionName'");
    target.missionName = (AdieTextView) view;
    view = finder.findRequiredView(source, R.id.kid_name, "field 'kidName'");
    target.kidName = (AdieTextView) view;
    view = finder.findRequiredView(source, R.id.mission_duration, "field 'missionDuration'");
    target.missionDuration = (AdieTextView) view;
  }

  public static void reset(final StartedMissionListAdapter.AllMissionVieHolder target)
  {
    target.icon = null;
    target.missionName = null;
    target.kidName = null;
    target.missionDuration = null;
  }
}
