/*
 * Loads one page of the mission catalogue, either all missions or those of one parameter. A
 * parameterId equal to NO_MISSION_CATEGORY_SELECTED selects getMissionsList(page, limit). Any
 * other value selects getParameterMissionsList(parameterId, page, limit). The page field is
 * mutable: nextPage advances it in place, and a later loadDataFromNetwork on the same object uses
 * the new page. HTTP errors become AdieNetworkException with status, as in the sibling requests.
 */
package es.brararex.adie.apiclient.spicerequests;

import android.util.Log;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import es.brararex.adie.apiclient.interfaces.MissionsApiInterface;
import es.brararex.adie.beans.MissionList;
import es.brararex.adie.exceptions.AdieNetworkException;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetMissionListRetrofitSpiceRequest extends RetrofitSpiceRequest<MissionList, MissionsApiInterface> {

    private static final String LOGTAG = "GetMissionListRequest";

    private int page;
    private int limit;
    private int parameterId;

    /**
     * Defaults come from MissionsApiInterface: the first page, the standard page size, and no
     * parameter filter.
     */
    public GetMissionListRetrofitSpiceRequest(){
        super(MissionList.class, MissionsApiInterface.class);
        this.page = MissionsApiInterface.FIRST_PAGE;
        this.limit = MissionsApiInterface.MISSIONS_PER_PAGE;
        this.parameterId = MissionsApiInterface.NO_MISSION_CATEGORY_SELECTED;
    }

    public GetMissionListRetrofitSpiceRequest(int parameterId){
        super(MissionList.class, MissionsApiInterface.class);
        this.page = MissionsApiInterface.FIRST_PAGE;
        this.limit = MissionsApiInterface.MISSIONS_PER_PAGE;
        this.parameterId = parameterId;
    }

    /**
     * The two int arguments are page and limit. The single-int constructor above takes a
     * parameterId instead.
     */
    public GetMissionListRetrofitSpiceRequest(int page, int limit){
        super(MissionList.class, MissionsApiInterface.class);
        this.page = page;
        this.limit = limit;
        this.parameterId = MissionsApiInterface.NO_MISSION_CATEGORY_SELECTED;
    }

    /**
     * Here parameterId comes first. For example, (3, 2, 10) asks for page 2 with a limit of 10,
     * filtered by parameter 3. GetMyMissionListRetrofitSpiceRequest puts parameterId last.
     */
    public GetMissionListRetrofitSpiceRequest(int parameterId, int page, int limit){
        super(MissionList.class, MissionsApiInterface.class);
        this.page = page;
        this.limit = limit;
        this.parameterId = parameterId;
    }


    @Override
    public MissionList loadDataFromNetwork() throws Exception {
        Log.d(LOGTAG, "Calling get mission list web service with "
                + " page: " + this.page + " limit: " + this.limit);
        try{
            MissionList list;
            // Only the exact sentinel value means no filter. Any other id, even one the server
            // does not know, goes through the filtered call.
            if (this.parameterId == MissionsApiInterface.NO_MISSION_CATEGORY_SELECTED){
                Log.d(LOGTAG, "Get all the missions");
                list = getService().getMissionsList(this.page,this.limit);
            }else{
                Log.d(LOGTAG,"Get missions by parameterId : " + this.parameterId);
                list = getService().getParameterMissionsList(this.parameterId, this.page, this.limit);
            }
            return list;
        }catch (RetrofitError re){
            Response r = re.getResponse();
            if (r == null) throw new AdieNetworkException("No response, " + re.getMessage());
            Log.w(LOGTAG, "RetrofitError, reason : "+ r.getReason() + " status code:"  + r.getStatus() );
            throw new AdieNetworkException("Error getting mission list, reason: "+ r.getReason() +" body: "+ r.getBody(), r.getStatus());
        }catch (Exception e){
            Log.wtf(LOGTAG,"EXCEPTION. message: "+e.getMessage()+ " toString: " + e + " stacktrace: " + e.getStackTrace().toString()+ " cause:" +e.getCause() + " class: " + e.getClass() + " ####", e);
            throw e;
        }

    }

    /**
     * Pre-increments and returns the new value, so starting from FIRST_PAGE f it returns f + 1. No
     * upper bound is checked, so the caller decides when to stop paging.
     */
    public int nextPage(){
        this.page ++;
        return this.page;
    }


}
