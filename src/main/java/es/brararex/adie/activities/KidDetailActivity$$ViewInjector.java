/*
 * Binds the views of the kid detail screen to fields of KidDetailActivity, and clears them again.
 * inject looks up each view id in the given source, casts the view to the field's widget type and
 * stores it on the target. It then attaches a click listener that forwards taps on the
 * related-missions button to the activity. reset nulls the same fields, so the activity stops
 * holding its views.
 */
package es.brararex.adie.activities;

import android.view.View;

import butterknife.ButterKnife;

import es.brararex.adie.R;

public class KidDetailActivity$$ViewInjector {
  /**
   * Every lookup is required. If the layout lacks one of these ids, the call fails and the quoted
   * text names the field in the error. A view of a different type fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final es.brararex.adie.activities.KidDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.kiddetail_name, "field 'kidDetailName'");
    target.kidDetailName = (es.brararex.adie.widgets.AdieTextView) view;
    view = finder.findRequiredView(source, R.id.kiddetail_number, "field 'kidDetailNumber'");
    target.kidDetailNumber = (es.brararex.adie.widgets.AdieTextView) view;
    view = finder.findRequiredView(source, R.id.kiddetail_graph, "field 'graphContainer'");
    target.graphContainer = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.score_graph_progress, "field 'graphProgress'");
    target.graphProgress = (android.widget.ProgressBar) view;
    view = finder.findRequiredView(source, R.id.kiddetail_parameter_icon, "field 'parameterIcon'");
    target.parameterIcon = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.kiddetail_parameter_description, "field 'parameterDescription'");
    target.parameterDescription = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.kiddetail_date, "field 'currentDate'");
    target.currentDate = (es.brararex.adie.widgets.AdieTextView) view;
    view = finder.findRequiredView(source, R.id.barchart, "field 'mBarChart'");
    target.mBarChart = (org.eazegraph.lib.charts.BarChart) view;
    view = finder.findRequiredView(source, R.id.graph_progress, "field 'mGraphProgress'");
    target.mGraphProgress = (android.widget.ProgressBar) view;
    // This one lookup both fills the button field and wires its click, so the description names a
    // field and a method.
    view = finder.findRequiredView(source, R.id.button_related_missions, "field 'mButtonRelatedMissions' and method 'onButtonRelatedMissionsClick'");
    target.mButtonRelatedMissions = (es.brararex.adie.widgets.AdieButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onButtonRelatedMissionsClick();
        }
      });
  }

  /**
   * Clears exactly the fields that inject sets. The click listener stays attached to the button
   * view.
   */
  public static void reset(es.brararex.adie.activities.KidDetailActivity target) {
    target.kidDetailName = null;
    target.kidDetailNumber = null;
    target.graphContainer = null;
    target.graphProgress = null;
    target.parameterIcon = null;
    target.parameterDescription = null;
    target.currentDate = null;
    target.mBarChart = null;
    target.mGraphProgress = null;
    target.mButtonRelatedMissions = null;
  }
}
