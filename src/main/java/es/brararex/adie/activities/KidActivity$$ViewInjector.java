/*
 * Binds KidActivity's three tab buttons by id. Each button gets a click listener that calls
 * onTabButtonClick with the button. The same three views are also collected into the tabBarButtons
 * list. reset clears only the list; the listeners stay on the views.
 */
package es.brararex.adie.activities;

import android.view.View;

import butterknife.ButterKnife;

import es.brararex.adie.R;
import es.brararex.adie.widgets.AdieButton;

public class KidActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final KidActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_score, "method 'onTabButtonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onTabButtonClick(
            (AdieButton) p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.button_activity, "method 'onTabButtonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onTabButtonClick(
            (AdieButton) p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.button_wishes, "method 'onTabButtonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onTabButtonClick(
            (AdieButton) p0
          );
        }
      });
    // The list follows the annotation's order (score, activity, wishes); KidActivity relies on
    // index 0 being the score button when it selects the first tab.
    target.tabBarButtons = ButterKnife.Finder.listOf(
      (AdieButton) finder.findRequiredView(source, R.id.button_score, "tabBarButtons"), 
      (AdieButton) finder.findRequiredView(source, R.id.button_activity, "tabBarButtons"), 
      (AdieButton) finder.findRequiredView(source, R.id.button_wishes, "tabBarButtons")
    );
  }

  public static void reset(KidActivity target) {
    target.tabBarButtons = null;
  }
}
