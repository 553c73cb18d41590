/*
 * Loads one page of missions with status from getMyMissionsList, with or without a parameter
 * filter. A parameterId equal to NO_MISSION_CATEGORY_SELECTED selects the two-argument overload
 * (page, limit). Any other value selects the three-argument overload, which adds the id. nextPage
 * advances the stored page in place for the next execution. Its log tag is the same string as
 * GetMissionListRetrofitSpiceRequest's, so log lines from the two cannot be told apart by tag.
 */
package es.brararex.adie.apiclient.spicerequests;

import android.util.Log;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import es.brararex.adie.apiclient.interfaces.MissionsApiInterface;
import es.brararex.adie.beans.MissionWithStatusList;
import es.brararex.adie.exceptions.AdieNetworkException;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetMyMissionListRetrofitSpiceRequest extends RetrofitSpiceRequest<MissionWithStatusList, MissionsApiInterface> {

    private static final String LOGTAG = "GetMissionListRequest";
    private int page;
    private int limit;
    private int parameterId;


    /**
     * Defaults come from MissionsApiInterface: the first page, the standard page size, and no
     * parameter filter.
     */
    public GetMyMissionListRetrofitSpiceRequest(){
        super(MissionWithStatusList.class, MissionsApiInterface.class);
        this.page = MissionsApiInterface.FIRST_PAGE;
        this.limit = MissionsApiInterface.MISSIONS_PER_PAGE;
        this.parameterId = MissionsApiInterface.NO_MISSION_CATEGORY_SELECTED;
    }

    public GetMyMissionListRetrofitSpiceRequest(int parameterId){
        super(MissionWithStatusList.class, MissionsApiInterface.class);
        this.page = MissionsApiInterface.FIRST_PAGE;
        this.limit = MissionsApiInterface.MISSIONS_PER_PAGE;
        this.parameterId = parameterId;
    }

    /**
     * The two int arguments are page and limit. The single-int constructor above takes a
     * parameterId instead.
     */
    public GetMyMissionListRetrofitSpiceRequest(int page, int limit){
        super(MissionWithStatusList.class, MissionsApiInterface.class);
        this.page = page;
        this.limit = limit;
        this.parameterId = MissionsApiInterface.NO_MISSION_CATEGORY_SELECTED;
    }

    /**
     * Here parameterId comes last, the reverse of GetMissionListRetrofitSpiceRequest. For example,
     * (2, 10, 3) asks for page 2 with a limit of 10, filtered by parameter 3.
     */
    public GetMyMissionListRetrofitSpiceRequest(int page, int limit,int parameterId){
        super(MissionWithStatusList.class, MissionsApiInterface.class);
        this.page = page;
        this.limit = limit;
        this.parameterId = parameterId;
    }


    @Override
    public MissionWithStatusList loadDataFromNetwork() throws Exception {
        Log.d(LOGTAG, "Calling get mission list web service with "
                + " page: " + this.page + " limit: " + this.limit);
        try{
            MissionWithStatusList list;
            // Both branches call the same service method name. Only the argument count, and so the
            // overload chosen, differs.
            if (this.parameterId == MissionsApiInterface.NO_MISSION_CATEGORY_SELECTED){
                list = getService().getMyMissionsList(this.page,this.limit);
            }else {
                list = getService().getMyMissionsList(this.page,this.limit,this.parameterId);
            }
            return list;
        }catch (RetrofitError re){
            Response r = re.getResponse();
            // A null response means no HTTP reply arrived, so only Retrofit's message is kept and
            // no status code is attached.
            if (r == null) throw new AdieNetworkException("No response, " + re.getMessage());
            Log.w(LOGTAG, "RetrofitError, reason : "+ r.getReason() + " status code:"  + r.getStatus() );
            throw new AdieNetworkException("Error getting mission list, reason: "+ r.getReason() +" body: "+ r.getBody(), r.getStatus());
        }catch (Exception e){
            Log.wtf(LOGTAG,"EXCEPTION. message: "+e.getMessage()+ " toString: " + e + " stacktrace: " + e.getStackTrace().toString()+ " cause:" +e.getCause() + " class: " + e.getClass() + " ####", e);
            throw e;
        }

    }

    /**
     * Pre-increments and returns the new page, for example 1 gives 2. No upper bound is checked,
     * so the caller must stop once a page comes back short or empty.
     */
    public int nextPage(){
        this.page ++;
        return this.page;
    }


}
