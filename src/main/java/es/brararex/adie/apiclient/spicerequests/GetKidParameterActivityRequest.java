/*
 * Requests the activity records of one kid for one parameter, returned as a ParameterAc array.
 * Both ids are fixed at construction and passed to the service in the order kidId, parameterId,
 * the same order the constructor takes them. HTTP failures become AdieNetworkException with
 * reason, body and status. A missing response keeps only the message, and other exceptions are
 * logged and rethrown.
 */
package es.brararex.adie.apiclient.spicerequests;

import android.util.Log;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import es.brararex.adie.apiclient.interfaces.KidApiInterface;
import es.brararex.adie.beans.ParameterAc;
import es.brararex.adie.exceptions.AdieNetworkException;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetKidParameterActivityRequest extends RetrofitSpiceRequest<ParameterAc[], KidApiInterface> {

    public static final String LOGTAG = "GetKidParameterActivityReq";
    private int parameterId;
    private int kidId;

    /**
     * For example, new GetKidParameterActivityRequest(4, 7) calls getParameterActivity(4, 7) for
     * kid 4 and parameter 7.
     */
    public GetKidParameterActivityRequest(int kidId, int parameterId){
        super(ParameterAc[].class, KidApiInterface.class);
        this.kidId = kidId;
        this.parameterId = parameterId;

    }

    @Override
    public ParameterAc[] loadDataFromNetwork() throws Exception {
        Log.d(LOGTAG, "Calling GetKidParameterActivityRequest web service");
        try{
            return getService().getParameterActivity(kidId, parameterId);
        }catch (RetrofitError re){
            Response r = re.getResponse();
            // A null response means no HTTP reply arrived, so the exception carries no status
            // code.
            if (r == null) throw new AdieNetworkException("No response, " + re.getMessage());
            Log.w(LOGTAG, "RetrofitError, reason : "+ r.getReason() + " status code:"  + r.getStatus() );
            throw new AdieNetworkException("Error getting tip, reason: "+ r.getReason() +" body: "+ r.getBody() , r.getStatus());
        }catch (Exception e){
            Log.wtf(LOGTAG,"EXCEPTION. message: "+e.getMessage()+ " toString: " + e + " stacktrace: " + e.getStackTrace().toString()+ " cause:" +e.getCause() + " class: " + e.getClass() + " ####", e);
            throw e;
        }

    }

}
