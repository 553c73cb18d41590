/*
 * Fetches a kid's tips for one group valuation, optionally restricted to top tips. The top flag
 * picks between two service overloads: the three-argument call that sends the flag, or the
 * two-argument call that leaves it out. HTTP 204 No Content becomes an empty TipList, so the
 * caller gets a result instead of an error. HTTP 409 Conflict is logged as an invalid tutor and
 * then handled like any other HTTP error.
 */
package es.brararex.adie.apiclient.spicerequests;

import android.util.Log;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import es.brararex.adie.apiclient.interfaces.TipsApiInterface;
import es.brararex.adie.beans.TipList;
import es.brararex.adie.exceptions.AdieNetworkException;

import org.apache.http.HttpStatus;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetKidTipsByMissionRetrofitSpiceRequest extends RetrofitSpiceRequest<TipList, TipsApiInterface> {

    private static final String LOGTAG = "GetKidTipsByMissionRequest";
    private boolean top;
    private int groupValuationId;
    private int kidId;


    /**
     * Same as the three-argument constructor with top = false.
     */
    public GetKidTipsByMissionRetrofitSpiceRequest(int groupValuationId, int kidId){
        super(TipList.class, TipsApiInterface.class);
        this.top = false;
        this.groupValuationId = groupValuationId;
        this.kidId = kidId;
    }


    public GetKidTipsByMissionRetrofitSpiceRequest(boolean top, int groupValuationId, int kidId){
        super(TipList.class, TipsApiInterface.class);
        this.top = top;
        this.groupValuationId = groupValuationId;
        this.kidId = kidId;

    }

    /**
     *
     * @return
     *      TipList object with the kid's tips, empty when there is no content
     * @throws Exception
     */
    @Override
    public TipList loadDataFromNetwork() throws Exception {
        Log.d(LOGTAG, "Calling get kid tips by mission"
                + "web service with top: " + top + " groupValuationId: "+ this.groupValuationId + " kidId: " + this.kidId);
        try{
            TipList tipList;
            // When top is false the flag is omitted rather than sent as false. For example, new
            // GetKidTipsByMissionRetrofitSpiceRequest(5, 9) ends in getKidTipsByMission(5, 9).
            if (top){
                tipList = getService().getKidTipsByMission(this.groupValuationId, this.kidId, this.top);
            }else {
                tipList = getService().getKidTipsByMission(this.groupValuationId, this.kidId);
            }

            return tipList;
        }catch (RetrofitError re){
            Response r = re.getResponse();
            if (r == null) throw new AdieNetworkException("No response, " + re.getMessage());
            int statusCode = r.getStatus();
            // 204 is the only status turned into a normal result. The empty TipList comes from its
            // no-argument constructor.
            if (statusCode == HttpStatus.SC_NO_CONTENT){
                Log.d(LOGTAG, "No content, returning an empty TipList" );
                return new TipList();
            }
            // After logging, control falls through to the warning and throw below. A 409 therefore
            // still reaches the caller as an AdieNetworkException with status 409.
            if (statusCode == HttpStatus.SC_CONFLICT){
                Log.e(LOGTAG, "Tutor not valid for this mission");

            }
            Log.w(LOGTAG, "RetrofitError, reason : "+ r.getReason() + " status code:"  + statusCode );
            throw new AdieNetworkException("Error getting tip list, reason: "+ r.getReason() +" body: "+ r.getBody() , statusCode);
        }catch (Exception e){
            Log.wtf(LOGTAG,"EXCEPTION. message: "+e.getMessage()+ " toString: " + e + " stacktrace: " + e.getStackTrace().toString()+ " cause:" +e.getCause() + " class: " + e.getClass() + " ####", e);
            throw e;
        }

    }


}
