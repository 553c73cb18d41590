/*
 * Binds the title, description and four implication text views of KidDetailInfoActivity from the
 * layout, and clears them again. inject finds each required id in the source and casts it to the
 * field's type. reset nulls the same six fields.
 */
package es.brararex.adie.activities;

import android.view.View;

import butterknife.ButterKnife;

import es.brararex.adie.R;

public class KidDetailInfoActivity$$ViewInjector {
  /**
   * Every lookup is required. A missing id makes the call fail, and the quoted field name appears
   * in the error.
   */
  public static void inject(ButterKnife.Finder finder, final es.brararex.adie.activities.KidDetailInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.param_title, "field 'paramTitleTextView'");
    target.paramTitleTextView = (es.brararex.adie.widgets.AdieTextView) view;
    view = finder.findRequiredView(source, R.id.kiddetail_parameter_description, "field 'paramDescriptionTextView'");
    target.paramDescriptionTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.kiddetail_parameter_0025, "field 'param0025TextView'");
    target.param0025TextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.kiddetail_parameter_2550, "field 'param2550TextView'");
    target.param2550TextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.kiddetail_parameter_5075, "field 'param5075TextView'");
    target.param5075TextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.kiddetail_parameter_75100, "field 'param75100TextView'");
    target.param75100TextView = (android.widget.TextView) view;
  }

  /**
   * Only fields are cleared here, since this screen has no listeners to remove.
   */
  public static void reset(es.brararex.adie.activities.KidDetailInfoActivity target) {
    target.paramTitleTextView = null;
    target.paramDescriptionTextView = null;
    target.param0025TextView = null;
    target.param2550TextView = null;
    target.param5075TextView = null;
    target.param75100TextView = null;
  }
}
