/*
 * Binds views from the fragment's layout to a MissionListFragment's fields and click handlers, and
 * clears those fields again on reset.
 */
package es.brararex.adie.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import es.brararex.adie.widgets.AdieButton;

// Generated code from Butter Knife. Do not modify!
public class MissionListFragment$$ViewInjector {
  /**
   * Each lookup goes through the finder with a description that names the field or method being
   * bound, and each found view is cast to its field type; the same source is used for every
   * lookup.
   */
  public static void inject(ButterKnife.Finder finder, final MissionListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131099780, "field 'filterMissionsButton' and method 'onFilterMissionsClick'");
    target.filterMissionsButton = (AdieButton) view;
    // A click on the filter button passes the clicked view, cast to AdieButton, to
    // onFilterMissionsClick.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onFilterMissionsClick(
            (AdieButton) p0
          );
        }
      });
    view = finder.findRequiredView(source, 16908292, "field 'mEmptyTextView'");
    target.mEmptyTextView = (TextView) view;
    // Both tab views route to the same onTabButtonClick, which tells them apart by view id.
    view = finder.findRequiredView(source, 2131099778, "method 'onTabButtonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onTabButtonClick(
            (AdieButton) p0
          );
        }
      });
    view = finder.findRequiredView(source, 2131099779, "method 'onTabButtonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onTabButtonClick(
            (AdieButton) p0
          );
        }
      });
    // The order of this list sets the indexes in tabBarButtons; the fragment marks index 0 as the
    // selected tab when its view is created.
    target.tabBarButtons = ButterKnife.Finder.listOf(new AdieButton[]{
        (AdieButton) finder.findRequiredView(source, 2131099779, "tabBarButtons"),
        (AdieButton) finder.findRequiredView(source, 2131099778, "tabBarButtons")
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in inject stay on the views.
   */
  public static void reset(MissionListFragment target) {
    target.filterMissionsButton = null;
    target.mEmptyTextView = null;
    target.tabBarButtons = null;
  }
}
