/*
 * Wires TipDetailActivity's views once its layout is set. It stores the progress view, gives each
 * of the why, how and when buttons a click listener that forwards the clicked view, cast to
 * AdieButton, to onTabBarButtonClick, and collects the same three buttons into tabBarButtons.
 * reset clears the two fields but leaves the listeners attached.
 */
package es.brararex.adie.activities;

import android.view.View;

import butterknife.ButterKnife;

import es.brararex.adie.R;
import es.brararex.adie.widgets.AdieButton;

public class TipDetailActivity$$ViewInjector {
  /**
   * target is final because the anonymous listeners capture it. Each lookup's description string
   * names the field or method that needed the view.
   */
  public static void inject(ButterKnife.Finder finder, final TipDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_progress, "field 'mainProgress'");
    target.mainProgress = view;
    view = finder.findRequiredView(source, R.id.button_why, "method 'onTabBarButtonClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onTabBarButtonClick(
            (AdieButton) p0
          );
        }
      }
    );
    view = finder.findRequiredView(source, R.id.button_how, "method 'onTabBarButtonClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onTabBarButtonClick(
            (AdieButton) p0
          );
        }
      }
    );
    view = finder.findRequiredView(source, R.id.button_when, "method 'onTabBarButtonClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onTabBarButtonClick(
            (AdieButton) p0
          );
        }
      }
    );
    // The list order is why, how, when. TipDetailActivity's onCreate relies on index 0 being the
    // why button when it marks the initial tab.
    target.tabBarButtons = ButterKnife.Finder.listOf(
      (AdieButton) finder.findRequiredView(source, R.id.button_why, "tabBarButtons"), 
      (AdieButton) finder.findRequiredView(source, R.id.button_how, "tabBarButtons"), 
      (AdieButton) finder.findRequiredView(source, R.id.button_when, "tabBarButtons")
    );
  }

  public static void reset(TipDetailActivity target) {
    target.mainProgress = null;
    target.tabBarButtons = null;
  }
}
