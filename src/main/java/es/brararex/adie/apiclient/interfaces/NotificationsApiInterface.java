/*
 * Declares paged notification calls, either for one kid or for the whole list, each sending page
 * and limit as query parameters.
 */
package es.brararex.adie.apiclient.interfaces;

import es.brararex.adie.beans.NotificationList;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface NotificationsApiInterface {

    /**
     * Pages count from 1, so FIRST_PAGE with NOTIFICATIONS_PER_PAGE asks for page=1&limit=15.
     */
    int FIRST_PAGE = 1;
    int NOTIFICATIONS_PER_PAGE = 15;

	@GET("/api/notifications/notifications_by_kid/{kid_id}")
	NotificationList getNotificationsListByKid(@Path("kid_id") int kidId,
                                             @Query("page") int page,
                                             @Query("limit") int perPage);

  /**
   * Same path as the overload above plus only_gifts: kid 3, page 2, limit 15 and true request
   * /api/notifications/notifications_by_kid/3?page=2&limit=15&only_gifts=true.
   */
  @GET("/api/notifications/notifications_by_kid/{kid_id}")
  NotificationList getNotificationsListByKid(@Path("kid_id") int kidId,
                                             @Query("page") int page,
                                             @Query("limit") int perPage,
                                             @Query("only_gifts") boolean onlyGifts);

    @GET("/api/notifications/notifications_list")
    NotificationList getNotificationsList(@Query("page") int page,
                                          @Query("limit") int perPage);
}
