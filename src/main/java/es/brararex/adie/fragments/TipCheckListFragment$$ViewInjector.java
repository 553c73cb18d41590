/*
 * Binds the views of a TipCheckListFragment layout to the fragment's fields and sends clicks on
 * the yes and no images to its onYesClick and onNoClick methods. inject has to run on an inflated
 * layout, as TipCheckListFragment.onCreateView does through ButterKnife.inject. reset nulls the
 * same four fields, so the fragment holds no view once it is cleared.
 */
package es.brararex.adie.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import es.brararex.adie.R;
import es.brararex.adie.widgets.AdieTextView;

public class TipCheckListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final es.brararex.adie.fragments.TipCheckListFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the description string
    // names the field that could not be bound.
    view = finder.findRequiredView(source, R.id.list_title, "field 'tipTile'");
    target.tipTile = (AdieTextView) view;
    view = finder.findRequiredView(source, R.id.yes_no_layout, "field 'listFooter'");
    target.listFooter = view;
    // The yes and no images are bound to fields and also given click listeners, which call back
    // into the fragment with the clicked view.
    view = finder.findRequiredView(source, R.id.yes_image, "field 'yesImage' and method 'onYesClick'");
    target.yesImage = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onYesClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.no_image, "field 'noImage' and method 'onNoClick'");
    target.noImage = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onNoClick(p0);
        }
      });
  }

  public static void reset(es.brararex.adie.fragments.TipCheckListFragment target) {
    target.tipTile = null;
    target.listFooter = null;
    target.yesImage = null;
    target.noImage = null;
  }
}
