/*
 * Fetches the behaviour list for one group valuation id from the missions service, as a RoboSpice
 * request that runs off the UI thread. The constructor fixes the id. loadDataFromNetwork first
 * installs a retry policy with zero retries and then calls the service once. A Retrofit failure
 * that carries an HTTP response becomes an AdieNetworkException with the status code. One with no
 * response keeps only Retrofit's message. Any other exception is logged and rethrown unchanged.
 */
package es.brararex.adie.apiclient.spicerequests;

import android.util.Log;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;
import com.octo.android.robospice.retry.RetryPolicy;

import es.brararex.adie.apiclient.interfaces.MissionsApiInterface;
import es.brararex.adie.beans.BehaviourList;
import es.brararex.adie.exceptions.AdieNetworkException;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetBehaviourListRequest extends RetrofitSpiceRequest<BehaviourList, MissionsApiInterface> {

    private static final String LOGTAG = "GetBehaviourListRequest";
    private int page;
    private int limit;
    private int groupValuationId;

    /**
     * Without an argument the request asks for group valuation id -2. In both constructors page
     * starts at 1 and limit at 20.
     */
    public GetBehaviourListRequest(){
        super(BehaviourList.class, MissionsApiInterface.class);
        this.page = 1;
        this.limit = 20;
        this.groupValuationId = -2;

    }

    public GetBehaviourListRequest(int groupValuationId){
        super(BehaviourList.class, MissionsApiInterface.class);
        this.page = 1;
        this.limit = 20;
        this.groupValuationId = groupValuationId;

    }

    @Override
    public BehaviourList loadDataFromNetwork() throws Exception {
        Log.d(LOGTAG, "Calling web service with  groupValuationId: " + this.groupValuationId);
        try{
            // No sense to retry on error on this request.
            setRetryPolicy(new RetryPolicy() {
                public void retry(SpiceException e) {

                }

                //getRetryCount() - set the maximum number of retry (0 means no retry)
                public int getRetryCount() {
                    return 0;
                }

                //getDelayBeforeRetry() - set the time to wait between retries.

                public long getDelayBeforeRetry() {
                    return 0;
                }
            });
            return getService().getBehaviourList(this.groupValuationId);
        }catch (RetrofitError re){
            // Retrofit gives no Response when the failure happened before any HTTP reply, as on a
            // network error. Then no status code can be attached.
            Response r = re.getResponse();
            if (r == null) throw new AdieNetworkException("No response, " + re.getMessage());
            Log.w(LOGTAG, "RetrofitError, reason : "+ r.getReason() + " status code:"  + r.getStatus() );
            throw new AdieNetworkException("Error getting behaviour list, reason: "+ r.getReason(), r.getStatus());
        }catch (Exception e){
            Log.wtf(LOGTAG,"EXCEPTION. message: "+e.getMessage()+ " toString: " + e + " stacktrace: " + e.getStackTrace().toString()+ " cause:" +e.getCause() + " class: " + e.getClass() + " ####", e);
            throw e;
        }

    }


}
