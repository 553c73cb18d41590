/*
 * Fetches the tips of one mission as a Tip array, with a flag that selects top tips. Constructors
 * without a mission id store MissionsApiInterface.UNDEFINED_MISSION_ID, and loadDataFromNetwork
 * sends that value to the service unchanged. The service call passes only missionId and top. Page
 * and limit go into the log line, and page is advanced by nextPage. HTTP 204 becomes an empty
 * array, and other HTTP errors become AdieNetworkException with status.
 */
package es.brararex.adie.apiclient.spicerequests;

import android.util.Log;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import es.brararex.adie.apiclient.interfaces.MissionsApiInterface;
import es.brararex.adie.apiclient.interfaces.TipsApiInterface;
import es.brararex.adie.beans.Tip;
import es.brararex.adie.exceptions.AdieNetworkException;

import org.apache.http.HttpStatus;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetMissionTipsRetrofitSpiceRequest extends RetrofitSpiceRequest<Tip[], TipsApiInterface> {

    private static final String LOGTAG = "GetMissionTipsRequest" ;
    private int missionId;
    private boolean top;
    private int page;
    private int limit;

    public GetMissionTipsRetrofitSpiceRequest(int missionId, boolean top){
        super(Tip[].class, TipsApiInterface.class);
        this.page = TipsApiInterface.FIRST_PAGE;
        this.limit = TipsApiInterface.TIPS_PER_PAGE;
        this.top = top;
        this.missionId = missionId;

    }
    /**
     * Page and limit take the TipsApiInterface defaults. The mission id comes from
     * MissionsApiInterface, not TipsApiInterface.
     */
    public GetMissionTipsRetrofitSpiceRequest(boolean top){
        super(Tip[].class, TipsApiInterface.class);
        this.missionId = MissionsApiInterface.UNDEFINED_MISSION_ID;
        this.page = TipsApiInterface.FIRST_PAGE;
        this.limit = TipsApiInterface.TIPS_PER_PAGE;
        this.top = top;

    }

    /**
     * Only page and limit are caller-supplied here. The mission id stays at the undefined value.
     */
    public GetMissionTipsRetrofitSpiceRequest(boolean top, int page, int limit){
        super(Tip[].class, TipsApiInterface.class);
        this.missionId = MissionsApiInterface.UNDEFINED_MISSION_ID;
        this.top = top;
        this.page = page;
        this.limit = limit;

    }

    @Override
    public Tip[] loadDataFromNetwork() throws Exception {
        Log.d(LOGTAG, "Calling get mission tip list "
                + "web service with missionId: " + this.missionId + " top: " + this.top +
                " page: " + this.page + " limit: " + this.limit);
        try{
            return getService().getMissionTips(this.missionId, this.top);
        }catch (RetrofitError re){
            Response r = re.getResponse();
            if (r == null) throw new AdieNetworkException("No response, " + re.getMessage());
            // A 204 yields a zero-length array rather than null, so callers can iterate the result
            // in that case without a null check.
            if (r.getStatus() == HttpStatus.SC_NO_CONTENT){
                Log.d(LOGTAG, "No content, returning an empty array");
                return new Tip[0];
            }
            Log.w(LOGTAG, "RetrofitError, reason : "+ r.getReason() + " status code:"  + r.getStatus() );
            throw new AdieNetworkException("Error getting tip list, reason: "+ r.getReason() +" body: "+ r.getBody(), r.getStatus());
        }catch (Exception e){
            Log.wtf(LOGTAG,"EXCEPTION. message: "+e.getMessage()+ " toString: " + e + " stacktrace: " + e.getStackTrace().toString()+ " cause:" +e.getCause() + " class: " + e.getClass() + " ####", e);
            throw e;
        }

    }

    /**
     * Pre-increments and returns the new value, for example FIRST_PAGE f gives f + 1. There is no
     * upper bound check.
     */
    public int nextPage(){
        this.page ++;
        return this.page;
    }



}
