/*
 * A Gson bean for one page of notifications: the overall count used for paging, and this page's
 * rows. Both fields start non-null, so when the JSON leaves them out, the page reads as a count of
 * 0 and an empty list.
 */
package es.brararex.adie.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper for one page of notifications retrieved from the backend service.
 */
public class NotificationList {

    /** Total number of notifications, not only those of this page */
    @Expose
    @SerializedName(value = "notifications_count")
    private Integer notificationsCount = 0;

    /** Notifications of this page */
    @Expose
    @SerializedName(value = "notifications")
    private List<Notification> notifications = new ArrayList<>();

    public Integer getNotificationsCount() {
        return notificationsCount;
    }

    /**
     * Returns the list this bean holds, not a copy, so a caller that changes it changes this page.
     */
    public List<Notification> getNotifications() {
        return notifications;
    }

    @Override
    public String toString() {
        return "NotificationList{" +
                "notificationsCount=" + notificationsCount +
                ", notifications=" + notifications +
                '}';
    }
}
