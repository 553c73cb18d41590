/*
 * Wires the three profile tab buttons of a layout to UserProfileFragment. A click on any of them
 * goes to onTabButtonClick, and the same three views are gathered into tabBarButtons in summary,
 * today, missions order. That order matters because list indexes match the tab position constants,
 * so index 2 is the missions button. reset clears only the list.
 */
package es.brararex.adie.fragments;

import android.view.View;

import butterknife.ButterKnife;

import es.brararex.adie.R;
import es.brararex.adie.widgets.AdieButton;

public class UserProfileFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final es.brararex.adie.fragments.UserProfileFragment target, Object source) {
    View view;
    // Each button is looked up once here for its listener and again below for the list; both
    // lookups yield the same view.
    view = finder.findRequiredView(source, R.id.button_summary, "method 'onTabButtonClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onTabButtonClick((AdieButton) p0
          );
        }
      }
    );
    view = finder.findRequiredView(source, R.id.button_today, "method 'onTabButtonClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onTabButtonClick((AdieButton) p0
          );
        }
      }
    );
    view = finder.findRequiredView(source, R.id.button_missions, "method 'onTabButtonClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onTabButtonClick((AdieButton) p0
          );
        }
      }
    );
    // Element order must stay summary, today, missions to match SUMMARY_TAB_POSITION,
    // TODAY_TAB_POSITION and MISSION_TAB_POSITION.
    target.tabBarButtons = ButterKnife.Finder.listOf(new AdieButton[]{
        (AdieButton) finder.findRequiredView(source, R.id.button_summary, "tabBarButtons"),
        (AdieButton) finder.findRequiredView(source, R.id.button_today, "tabBarButtons"),
        (AdieButton) finder.findRequiredView(source, R.id.button_missions, "tabBarButtons")
      });
  }
  public static void reset(es.brararex.adie.fragments.UserProfileFragment target) {
    target.tabBarButtons = null;
  }
}
