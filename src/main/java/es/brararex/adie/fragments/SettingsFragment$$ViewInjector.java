/*
 * Binds the compromise-level text and its row layout to SettingsFragment's fields and routes taps
 * on the row to onCompromiseLevelButtonClick. reset clears both references.
 */
package es.brararex.adie.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import es.brararex.adie.R;

public class SettingsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SettingsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.compromise_level_value, "field 'compromiseLevelValue'");
    target.compromiseLevelValue = (TextView) view;
    view = finder.findRequiredView(source, R.id.compromise_level_button, "field 'compromiseLevelButton' and method 'onCompromiseLevelButtonClick'");
    target.compromiseLevelButton = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          // The handler takes no view, so no cast is needed here.
          target.onCompromiseLevelButtonClick();
        }
      });
  }

  public static void reset(SettingsFragment target) {
    target.compromiseLevelValue = null;
    target.compromiseLevelButton = null;
  }
}
