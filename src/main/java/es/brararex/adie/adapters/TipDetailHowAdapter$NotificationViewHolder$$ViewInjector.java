/*
 * Wires a checklist row holder to its views: inject finds the text view and the top border frame
 * by id in the source and stores them on the target, and reset sets both fields to null.
 */
package es.brararex.adie.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import es.brararex.adie.R;

public class TipDetailHowAdapter$NotificationViewHolder$$ViewInjector
{
  public static void inject(final ButterKnife.Finder finder, final TipDetailHowAdapter.NotificationViewHolder target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.check_list_item_text, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.check_list_item_border_top, "field 'border'");
    target.border = (FrameLayout) view;
  }

  public static void reset(final TipDetailHowAdapter.NotificationViewHolder target)
  {
    target.title = null;
    target.border = null;
  }
}
