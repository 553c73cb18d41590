/*
 * Shows notifications in one of two row layouts chosen by the isKid flag: parent rows get title,
 * subtitle and an unread marker, kid rows get only the subtitle in the title field and never show
 * the marker. Both kinds fill an icon from the notification type and a time-ago text, and rows are
 * reused through a NotificationViewHolder in the view tag. The constructor's list is the one the
 * base ArrayAdapter counts and getView reads, so setNotificationList refills it in place.
 */
package es.brararex.adie.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import es.brararex.adie.R;
import es.brararex.adie.beans.Notification;
import es.brararex.adie.widgets.AdieTextView;

import java.util.ArrayList;
import java.util.List;

public class NotificationListAdapter extends ArrayAdapter<Notification> {
    private static final String LOGTAG = "NotificationListAdapter";
    private final Context context;
    private List<Notification> notificationList;
    private final LayoutInflater inflater;
    /**
     * False unless the three-argument constructor sets it; only the constructors assign it, and it
     * picks both the inflated layout and how each row is filled.
     */
    private boolean isKid;
    
    public NotificationListAdapter(Context context, List<Notification> notificationList) {
        super(context, R.layout.row_notifications, notificationList);
        this.context = context;
        this.notificationList = notificationList;
        this.inflater = LayoutInflater.from(this.context);
    }

    public NotificationListAdapter(Context context, List<Notification> notificationList, boolean isKid) {
        super(context, R.layout.row_notifications, notificationList);
        this.context = context;
        this.notificationList = notificationList;
        this.inflater = LayoutInflater.from(this.context);
        this.isKid = isKid;
    }

    @Override
    public View getView(int position, View recycleView, ViewGroup parent) {
        NotificationViewHolder viewHolder;
        if(recycleView == null || recycleView.getTag() == null) {
            // The layout is chosen only when a row is inflated; reused rows keep theirs, which
            // matches because isKid does not change after construction.
            if(isKid){
                recycleView = inflater.inflate(R.layout.row_notifications_kid, parent, false);
            }
            else {
                recycleView = inflater.inflate(R.layout.row_notifications, parent, false);
            }
            viewHolder = new NotificationViewHolder(recycleView);
            recycleView.setTag(viewHolder);
        } else {
            viewHolder = (NotificationViewHolder)recycleView.getTag();
        }
        Notification currentNotification = notificationList.get(position);
        //fill the fields with the text, icon, drawable from the Notification object
        viewHolder.icon.setImageResource(currentNotification.getIconForType());

        //kids only get the subtitle, shown in the title field
        if(isKid) {
            viewHolder.notificationTitle.setText(currentNotification.getSubtitle());
        } else {
            viewHolder.notificationTitle.setText(currentNotification.getTitle());
            viewHolder.notificationSubtitle.setText(currentNotification.getSubtitle());
        }

        viewHolder.notificationTimeAgo.setText(currentNotification.getTimeAgo());

        // Starts hidden and is set on every bind, so a reused row that showed a marker loses it
        // when its new notification is read.
        int visibility = View.INVISIBLE;
        // Example: an unread notification shows the marker with the not_read description for a
        // parent, but for a kid stays hidden and gets the read description.
        if(!currentNotification.isRead() && !isKid) {
            visibility = View.VISIBLE;
            viewHolder.readMarker.setContentDescription(context.getResources().getString(R.string
                    .not_read));
        } else {
            viewHolder.readMarker.setContentDescription(context.getResources().getString(R.string
                    .read));

        }

        viewHolder.readMarker.setVisibility(visibility);
        return recycleView;
    }

    public List<Notification> getNotificationList() {
        return notificationList;
    }

    public void setNotificationList(List<Notification> notificationList) {
        // The base adapter counts and adds to the constructor's list, so the rows are copied into it.
        List<Notification> rows = new ArrayList<Notification>(notificationList);
        // Copying first matters when the argument is this adapter's own list from
        // getNotificationList: clear would otherwise empty it before addAll read it.
        clear();
        addAll(rows);
    }

    public boolean moreToLoad(int num_total_notifications){
        // Example: with 15 notifications held, a total of 30 gives true and a total of 15 gives
        // false.
        return num_total_notifications > notificationList.size();
    }

    static class NotificationViewHolder {
        @InjectView(R.id.notification_row_icon)
        ImageView icon;
        @InjectView(R.id.notification_row_title)
        AdieTextView notificationTitle;
        @InjectView(R.id.notification_row_subtitle)
        AdieTextView notificationSubtitle;
        @InjectView(R.id.notification_row_time_ago)
        AdieTextView notificationTimeAgo;
        @InjectView(R.id.read_marker)
        ImageView readMarker;

        public NotificationViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        @Override
        public String toString() {
            return "NotificationViewHolder{" +
                    "icon=" + icon +
                    ", notificationTitle=" + notificationTitle +
                    ", notificationSubtitle=" + notificationSubtitle +
                    ", notificationTimeAgo=" + notificationTimeAgo +
                    ", readMarker=" + readMarker +
                    '}';
        }
    }
}
