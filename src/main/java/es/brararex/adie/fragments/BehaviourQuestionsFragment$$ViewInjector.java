/*
 * Binds BehaviourQuestionsFragment's view fields for ButterKnife. inject looks up five views by id
 * in source, casts them into the fragment's fields, and attaches listeners that forward yes and no
 * taps to onYesClick and onNoClick. reset nulls the same fields so the fragment stops holding its
 * old views.
 */
package es.brararex.adie.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import es.brararex.adie.R;
import es.brararex.adie.widgets.AdieTextView;

public class BehaviourQuestionsFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final BehaviourQuestionsFragment target, Object source)
  {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every one of
    // these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.title, "field 'titleTextView'");
    target.titleTextView = (AdieTextView) view;
    view = finder.findRequiredView(source, R.id.check_list_item_text, "field 'questionTextView'");
    target.questionTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.yes_no_layout, "field 'footer'");
    target.footer = view;
    view = finder.findRequiredView(source, R.id.yes_image, "field 'yesImage' and method 'onYesClick'");
    target.yesImage = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener()
      {
        public void onClick(
          View p0
        )
        {
          target.onYesClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.no_image, "field 'noImage' and method 'onNoClick'");
    target.noImage = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener()
      {
        public void onClick(
          View p0
        )
        {
          target.onNoClick(p0);
        }
      });
  }

  public static void reset(BehaviourQuestionsFragment target)
  {
    target.titleTextView = null;
    target.questionTextView = null;
    target.footer = null;
    target.yesImage = null;
    target.noImage = null;
  }
}
