/*
 * Posts whether one behaviour of a block is checked within a group valuation, through the missions
 * service, and returns the server's BehaviourResponse. Before the call it installs a retry policy
 * with a zero retry count, so RoboSpice makes a single attempt. Every HTTP error status ends in an
 * AdieNetworkException that carries that status, including 204 and 409, which get an extra log
 * line first. A failure with no response becomes an AdieNetworkException without a status.
 */
package es.brararex.adie.apiclient.spicerequests;

import android.util.Log;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;
import com.octo.android.robospice.retry.RetryPolicy;

import es.brararex.adie.apiclient.interfaces.MissionsApiInterface;
import es.brararex.adie.beans.BehaviourResponse;
import es.brararex.adie.exceptions.AdieNetworkException;

import org.apache.http.HttpStatus;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class PostRateBehaviourRequest extends RetrofitSpiceRequest<BehaviourResponse,MissionsApiInterface> {

    private static final String LOGTAG="PostRateBehaviourRequest";
    /**
     * The only constructor assigns all three fields, so these initial values are always replaced
     * by the caller's.
     */
    private int groupValuationId=-1;
    private int blockBehaviourId=-1;
    private Boolean checked=false;



    public PostRateBehaviourRequest(int groupValuationId, int blockBehaviourId, Boolean checked){
        super(BehaviourResponse.class,MissionsApiInterface.class);
        this.groupValuationId=groupValuationId;
        this.blockBehaviourId=blockBehaviourId;
        this.checked=checked;
    }

    @Override
    public BehaviourResponse loadDataFromNetwork() throws Exception {
        Log.d(LOGTAG, "Calling web service with  groupValuationId: " + groupValuationId+" blockBehaviourId: "+blockBehaviourId+" checked: "+checked);
        try {

            // Never retry this request
            setRetryPolicy(new RetryPolicy() {
                @Override
                public int getRetryCount() {
                    return 0;
                }

                @Override
                public void retry(SpiceException e) {

                }

                @Override
                public long getDelayBeforeRetry() {
                    return 0;
                }
            });

            return getService().postRateBehaviour(groupValuationId,blockBehaviourId,checked);
        }catch(RetrofitError re){
            Response r = re.getResponse();
            if (r == null) throw new AdieNetworkException("No response, " + re.getMessage());
            int httpStatus=r.getStatus();
            // The 204 and 409 checks only log. Every path through this handler still reaches the
            // throw at its end.
            if (httpStatus==HttpStatus.SC_NO_CONTENT) {
                Log.d(LOGTAG, "No content, returning an empty StartedMission");
            }
            if (httpStatus==HttpStatus.SC_CONFLICT){
                Log.e(LOGTAG, "Mission already started");
            }
            Log.w(LOGTAG, "RetrofitError, reason : " + r.getReason() + " status code:" + r.getStatus());
            throw new AdieNetworkException("Error posting start mission, reason: " + r.getReason(),httpStatus);
        } catch (Exception e) {
            Log.wtf(LOGTAG,"EXCEPTION. message: "+e.getMessage()+" toString: "+e
                    +" stacktrace: "+e.getStackTrace().toString()+" cause:"+e.getCause()+" class: "+e.getClass()+" ####",e);
            throw e;
        }
    }

}
