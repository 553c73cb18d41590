/*
 * Binds the today fragment's tip-of-the-day views and wires their clicks. inject first runs the
 * parent injector, then looks up three required views. The title and mission name are stored in
 * fields, while the icon is only wired for clicks. Each of the three gets a listener that forwards
 * the clicked view to onTipOfTheDayClick. reset clears the parent's fields first, then the two
 * stored ones.
 */
package es.brararex.adie.fragments;

import android.view.View;

import butterknife.ButterKnife;

import es.brararex.adie.R;
import es.brararex.adie.widgets.AdieTextView;

public class UserProfileTodayFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final es.brararex.adie.fragments.UserProfileTodayFragment target, Object source) {
    UserProfileFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.tip_of_the_day_title, "field 'tipOfTheDayTitle' and method 'onTipOfTheDayClick'");
    target.tipOfTheDayTitle = (AdieTextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          // The clicked view is passed on so the target can tell the three sources apart by id.
          target.onTipOfTheDayClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tip_of_the_day_mission_name, "field 'tipOfTheDayMissionName' and method 'onTipOfTheDayClick'");
    target.tipOfTheDayMissionName = (AdieTextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onTipOfTheDayClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tip_of_the_day_icon, "method 'onTipOfTheDayClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onTipOfTheDayClick(p0);
        }
      });
  }

  public static void reset(es.brararex.adie.fragments.UserProfileTodayFragment target) {
    UserProfileFragment$$ViewInjector.reset(target);
    target.tipOfTheDayTitle = null;
    target.tipOfTheDayMissionName = null;
  }
}
