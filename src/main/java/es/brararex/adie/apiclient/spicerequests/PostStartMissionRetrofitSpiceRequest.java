/*
 * Asks the missions service to start a tip group for a kid and returns the StartedMission it
 * creates. A 204 status seen in the RetrofitError is answered with an empty StartedMission instead
 * of an error. Any other status, 409 included, raises an AdieNetworkException that holds the
 * status and has the reason and response body appended to its message. A missing response raises
 * one without a status.
 */
package es.brararex.adie.apiclient.spicerequests;

import android.util.Log;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import es.brararex.adie.apiclient.interfaces.MissionsApiInterface;
import es.brararex.adie.beans.Kid;
import es.brararex.adie.beans.Mission;
import es.brararex.adie.beans.StartedMission;
import es.brararex.adie.exceptions.AdieNetworkException;

import org.apache.http.HttpStatus;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class PostStartMissionRetrofitSpiceRequest extends RetrofitSpiceRequest<StartedMission,MissionsApiInterface> {

    private static final String LOGTAG="PostStartMissionRequest";
    /**
     * Both fields start at their undefined markers, but the constructor always sets them and no
     * check against the markers is made before the call.
     */
    private int tipGroupId=Mission.UNDEFINED_MISSION_ID;
    private int kidId=Kid.UNDEFINED_KID_ID;


    public PostStartMissionRetrofitSpiceRequest(int tipGroupId, int kidId) {
        super(StartedMission.class,MissionsApiInterface.class);
        this.tipGroupId=tipGroupId;
        this.kidId=kidId;
    }

    @Override
    public StartedMission loadDataFromNetwork() throws Exception {
        Log.d(LOGTAG, "Calling post start mission service with  tipGroupId: " + tipGroupId+" kidId: "+kidId);
        try {
            return getService().postStartMission(tipGroupId, kidId);
        }catch(RetrofitError re){
            Response r = re.getResponse();
            if (r == null) throw new AdieNetworkException("No response, " + re.getMessage());
            int httpStatus=r.getStatus();
            // A 204 status returns normally, so callers get a default-constructed StartedMission
            // and no exception.
            if (httpStatus==HttpStatus.SC_NO_CONTENT) {
                Log.d(LOGTAG, "No content, returning an empty StartedMission");
                return new StartedMission();
            }
            // A 409 status only adds an error log and then ends in the same throw as other
            // statuses.
            if (httpStatus==HttpStatus.SC_CONFLICT){
                Log.e(LOGTAG, "Mission already started");
            }
            Log.w(LOGTAG, "RetrofitError, reason : " + r.getReason() + " status code:" + r.getStatus());
            throw new AdieNetworkException("Error posting start mission, reason: " + r.getReason() + " body: " + r.getBody(),httpStatus);
        } catch (Exception e) {
            Log.wtf(LOGTAG,"EXCEPTION. message: "+e.getMessage()+" toString: "+e
                    +" stacktrace: "+e.getStackTrace().toString()+" cause:"+e.getCause()+" class: "+e.getClass()+" ####",e);
            throw e;
        }
    }
}
