/*
 * Loads one page of notifications through the Retrofit service that RoboSpice supplies, sending
 * the page number and page size held in the object. The page number is mutable state that nextPage
 * and previousPage change between executions, so one request object can walk forward through pages
 * or ask again for a page. HTTP failures are wrapped in AdieNetworkException, which carries the
 * status code when the server answered.
 */
package es.brararex.adie.apiclient.spicerequests;

import android.util.Log;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import es.brararex.adie.apiclient.interfaces.NotificationsApiInterface;
import es.brararex.adie.beans.NotificationList;
import es.brararex.adie.exceptions.AdieNetworkException;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class NotificationListRetrofitSpiceRequest extends RetrofitSpiceRequest<NotificationList,NotificationsApiInterface> {

    private static final String LOGTAG="NotificationListRequest";
    /**
     * Both constructors overwrite these two initial values, so the values actually sent always
     * come from the caller.
     */
    private int page=NotificationsApiInterface.FIRST_PAGE;
    private int limit=NotificationsApiInterface.NOTIFICATIONS_PER_PAGE;


    public NotificationListRetrofitSpiceRequest(int page, int limit){
        super(NotificationList.class,NotificationsApiInterface.class);
        this.page=page;
        this.limit=limit;
    }


    public NotificationListRetrofitSpiceRequest(Class<NotificationList> clazz, Class<NotificationsApiInterface> retrofitedInterfaceClass, int page, int limit) {
        super(clazz, retrofitedInterfaceClass);
        this.page=page;
        this.limit=limit;
    }

    @Override
    public NotificationList loadDataFromNetwork() throws Exception {
        Log.d(LOGTAG, "Calling notification list web service for page: "+page+" limit: "+limit);
        try {
            return getService().getNotificationsList(page,limit);
        } catch(RetrofitError re) {
            Response r = re.getResponse();
            if (r == null) throw new AdieNetworkException("No response, " + re.getMessage());
            Log.w(LOGTAG, "RetrofitError, reason : " + r.getReason() + " status code:" + r.getStatus());
            throw new AdieNetworkException("Error getting notification list, reason: " + r.getReason(),r.getStatus());
        } catch (Exception e) {
            Log.wtf(LOGTAG,"EXCEPTION. message: "+e.getMessage()+" toString: "+e
                    +" stacktrace: "+e.getStackTrace().toString()+" cause:"+e.getCause()+" class: "+e.getClass()+" ####",e);
            throw e;
        }
    }

    /**
     * Returns the incremented page, which the next loadDataFromNetwork sends. For example, a
     * request built with page 1 asks for page 2 after one call.
     */
    public int nextPage(){
        return ++page;
    }

    /**
     * Steps back one page, so that the next nextPage() asks again for a page that failed to load.
     */
    public int previousPage(){
        return --page;
    }

}
