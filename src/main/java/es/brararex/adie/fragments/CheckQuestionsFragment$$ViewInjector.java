/*
 * Binds the views of CheckQuestionsFragment's layout to the fragment's fields and connects clicks
 * on the yes and no images to its handlers. `reset` later clears those same fields.
 */
package es.brararex.adie.fragments;

import android.view.View;

import butterknife.ButterKnife;

import es.brararex.adie.R;

public class CheckQuestionsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CheckQuestionsFragment target, Object source) {
    View view;
    // findRequiredView looks the view up by id in `source`. The description string names the field
    // and method that depend on it, for use when the view is absent.
    view = finder.findRequiredView(source, R.id.title, "field 'titleTextView'");
    target.titleTextView = (es.brararex.adie.widgets.AdieTextView) view;
    view = finder.findRequiredView(source, R.id.check_list_item_text, "field 'questionTextView'");
    target.questionTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.yes_no_layout, "field 'footer'");
    target.footer = view;
    view = finder.findRequiredView(source, R.id.yes_image, "field 'yesImage' and method 'onYesClick'");
    target.yesImage = (android.widget.ImageView) view;
    // The anonymous listener captures `target`, so every tap on the yes image is forwarded to that
    // fragment instance's onYesClick.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onYesClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.no_image, "field 'noImage' and method 'onNoClick'");
    target.noImage = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onNoClick(p0);
        }
      });
  }

  /**
   * Nulls every field set by `inject`, so the fragment stops holding references to the views of a
   * destroyed layout.
   */
  public static void reset(CheckQuestionsFragment target) {
    target.titleTextView = null;
    target.questionTextView = null;
    target.footer = null;
    target.yesImage = null;
    target.noImage = null;
  }
}
