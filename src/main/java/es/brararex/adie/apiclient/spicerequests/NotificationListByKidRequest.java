/*
 * Fetches one page of notifications for a kid from NotificationsApiInterface and returns a
 * NotificationList. When onlyGifts is true, an extra overload restricts the list to gifts;
 * otherwise the plain overload is used. nextPage advances the page field so the same request
 * object can be run again for the following page. HTTP failures become AdieNetworkException with
 * the reason and status code, and other exceptions are logged and rethrown.
 */
package es.brararex.adie.apiclient.spicerequests;

import android.util.Log;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import es.brararex.adie.apiclient.interfaces.NotificationsApiInterface;
import es.brararex.adie.beans.NotificationList;
import es.brararex.adie.exceptions.AdieNetworkException;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class NotificationListByKidRequest extends
		RetrofitSpiceRequest<NotificationList, NotificationsApiInterface> {

	private static final String LOGTAG = "NotificationListByKidRequest";
	/**
	 * Every constructor overwrites this default, so -1 never reaches the service.
	 */
	private int kidId = -1;
	/**
	 * Every constructor also overwrites page and limit, so these defaults are never used.
	 */
	private int page = NotificationsApiInterface.FIRST_PAGE;
	private int limit = NotificationsApiInterface.NOTIFICATIONS_PER_PAGE;
	/**
	 * Only the four-argument constructor sets this; the other two leave it false.
	 */
	private boolean onlyGifts = false;

	public NotificationListByKidRequest(int kidId, int page, int limit) {
		super(NotificationList.class, NotificationsApiInterface.class);
		this.kidId = kidId;
		this.page = page;
		this.limit = limit;
	}

	public NotificationListByKidRequest(int kidId, int page, int limit,
			boolean onlyGifts) {
		super(NotificationList.class, NotificationsApiInterface.class);
		this.kidId = kidId;
		this.page = page;
		this.limit = limit;
		this.onlyGifts = onlyGifts;
	}

	/**
	 * Passes the given classes to the parent constructor instead of the fixed ones, and leaves
	 * onlyGifts false.
	 */
	public NotificationListByKidRequest(Class<NotificationList> clazz,
			Class<NotificationsApiInterface> retrofitedInterfaceClass,
			int kidId, int page, int limit) {
		super(clazz, retrofitedInterfaceClass);
		this.kidId = kidId;
		this.page = page;
		this.limit = limit;
	}

	@Override
	public NotificationList loadDataFromNetwork() throws Exception {
		Log.d(LOGTAG,
				"Calling notification list by kid id web service for kidId: " + this.kidId
						+ " page: " + this.page + " limit: " + this.limit);
		NotificationList nl = null;
		try {
			// The flag is sent only when true; when false the three-argument overload is called
			// instead of passing false.
			if (this.onlyGifts) {
				// Only gifts
				nl = getService().getNotificationsListByKid(this.kidId,
						this.page, this.limit, this.onlyGifts);
			} else {
				// All notifications
				nl = getService().getNotificationsListByKid(this.kidId,
						this.page, this.limit);
			}
		} catch (RetrofitError re) {
			Response r = re.getResponse();
			// A null Response means no HTTP answer, so the exception carries only the message.
			if (r == null) throw new AdieNetworkException("No response, " + re.getMessage());
			Log.w(LOGTAG, "RetrofitError, reason : " + r.getReason()
					+ " status code:" + r.getStatus());
			// The body is left out; the message holds the reason, and the status code is kept
			// separately.
			throw new AdieNetworkException(
					"Error getting notification list by kid id, reason: "
							+ r.getReason(), r.getStatus());

		} catch (Exception e) {
			// Only exceptions other than RetrofitError get here, and each is rethrown after
			// logging.
			Log.wtf(LOGTAG, "EXCEPTION. message: " + e.getMessage()
					+ " toString: " + e + " stacktrace: "
					+ e.getStackTrace().toString() + " cause:" + e.getCause()
					+ " class: " + e.getClass() + " ####", e);
			throw e;
		}
		return nl;
	}

	/**
	 * Advances page for the next execution and returns it, e.g. page 4 becomes 5; kidId, limit and
	 * onlyGifts stay the same.
	 */
	public int nextPage() {
		this.page++;
		return this.page;
	}

}
