/*
 * Fetches a single mission, together with its status, by mission id. A request built with the
 * no-argument constructor carries Mission.UNDEFINED_MISSION_ID and fails with AdieException before
 * any network call. A valid id goes straight to getMission. HTTP failures become
 * AdieNetworkException with reason, body and status. A failure with no response keeps only
 * Retrofit's message.
 */
package es.brararex.adie.apiclient.spicerequests;

import android.util.Log;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import es.brararex.adie.apiclient.interfaces.MissionsApiInterface;
import es.brararex.adie.beans.Mission;
import es.brararex.adie.beans.MissionWithStatus;
import es.brararex.adie.exceptions.AdieException;
import es.brararex.adie.exceptions.AdieNetworkException;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Gets a mission by Id
 */
public class GetMissionRetrofitSpiceRequest extends RetrofitSpiceRequest<MissionWithStatus, MissionsApiInterface> {

    private static final String LOGTAG = "GetMissionReque";
    private int missionId;

    /**
     * With no setter shown, a request built this way always fails when executed.
     */
    public GetMissionRetrofitSpiceRequest(){
        super(MissionWithStatus.class, MissionsApiInterface.class);
        this.missionId = Mission.UNDEFINED_MISSION_ID;
    }

    public GetMissionRetrofitSpiceRequest(int missionId){
        super(MissionWithStatus.class, MissionsApiInterface.class);
        this.missionId = missionId;
    }

    @Override
    public MissionWithStatus loadDataFromNetwork() throws Exception {
        Log.d(LOGTAG, "Calling get mission  web service for mission with Id: " + this.missionId);
        try{
            MissionWithStatus mission;
            // The AdieException is raised inside the try block, so it is caught by the generic
            // branch below, logged with Log.wtf and rethrown as is. It does not pass through the
            // RetrofitError branch.
            if (this.missionId == Mission.UNDEFINED_MISSION_ID){
                throw new AdieException("Invalid mission Id");
            }else {
                mission = getService().getMission(this.missionId);
            }
            return mission;
        }catch (RetrofitError re){
            Response r = re.getResponse();
            // A null response means no HTTP reply arrived, so no status code can be attached.
            if (r == null) throw new AdieNetworkException("No response, " + re.getMessage());
            Log.w(LOGTAG, "RetrofitError, reason : "+ r.getReason() + " status code:"  + r.getStatus() );
            throw new AdieNetworkException("Error getting mission info, reason: "+ r.getReason() +" body: "+ r.getBody(), r.getStatus());
        }catch (Exception e){
            Log.wtf(LOGTAG,"EXCEPTION. message: "+e.getMessage()+ " toString: " + e + " stacktrace: " + e.getStackTrace().toString()+ " cause:" +e.getCause() + " class: " + e.getClass() + " ####", e);
            throw e;
        }

    }


}
