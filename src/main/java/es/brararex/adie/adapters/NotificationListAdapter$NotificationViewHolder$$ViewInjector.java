/*
 * Fills the five view fields of a NotificationListAdapter row holder from a row view and clears
 * them in reset. Both notification layouts use this holder, so each must contain all five ids,
 * including the subtitle and read marker that kid rows leave unfilled or hidden.
 */
package es.brararex.adie.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import es.brararex.adie.R;
import es.brararex.adie.widgets.AdieTextView;

public class NotificationListAdapter$NotificationViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NotificationListAdapter.NotificationViewHolder target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with a message naming the quoted field.
    view = finder.findRequiredView(source, R.id.notification_row_icon, "field 'icon'");
    target.icon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.notification_row_title, "field 'notificationTitle'");
    target.notificationTitle = (AdieTextView) view;
    view = finder.findRequiredView(source, R.id.notification_row_subtitle, "field 'notificationSubtitle'");
    target.notificationSubtitle = (AdieTextView) view;
    view = finder.findRequiredView(source, R.id.notification_row_time_ago, "field 'notificationTimeAgo'");
    target.notificationTimeAgo = (AdieTextView) view;
    view = finder.findRequiredView(source, R.id.read_marker, "field 'readMarker'");
    target.readMarker = (ImageView) view;
  }

  public static void reset(NotificationListAdapter.NotificationViewHolder target) {
    target.icon = null;
    target.notificationTitle = null;
    target.notificationSubtitle = null;
    target.notificationTimeAgo = null;
    target.readMarker = null;
  }
}
