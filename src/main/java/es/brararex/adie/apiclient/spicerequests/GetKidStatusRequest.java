/*
 * Fetches the status of one kid by id from the kid service. The id is fixed at construction, and
 * every call also passes true as the second service argument. HTTP errors become
 * AdieNetworkException with reason, body and status. A failure with no response keeps only the
 * message, and other exceptions are logged and rethrown.
 */
package es.brararex.adie.apiclient.spicerequests;

import android.util.Log;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import es.brararex.adie.apiclient.interfaces.KidApiInterface;
import es.brararex.adie.beans.KidStatus;
import es.brararex.adie.exceptions.AdieNetworkException;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetKidStatusRequest extends RetrofitSpiceRequest<KidStatus, KidApiInterface> {

    public static final String LOGTAG = "GetKidStatusRequest";
    private int kidId;

    public GetKidStatusRequest(int kidId){
        super(KidStatus.class, KidApiInterface.class);
        this.kidId = kidId;

    }

    @Override
    public KidStatus loadDataFromNetwork() throws Exception {
        Log.d(LOGTAG, "Calling GetKidStatusRequest web service");
        try{
            // The second argument is the literal true for every instance. No constructor lets a
            // caller change it.
            return getService().getKidStatus(this.kidId, true);
        }catch (RetrofitError re){
            Response r = re.getResponse();
            if (r == null) throw new AdieNetworkException("No response, " + re.getMessage());
            Log.w(LOGTAG, "RetrofitError, reason : "+ r.getReason() + " status code:"  + r.getStatus() );
            throw new AdieNetworkException("Error getting tip, reason: "+ r.getReason() +" body: "+ r.getBody() , r.getStatus());
        }catch (Exception e){
            Log.wtf(LOGTAG,"EXCEPTION. message: "+e.getMessage()+ " toString: " + e + " stacktrace: " + e.getStackTrace().toString()+ " cause:" +e.getCause() + " class: " + e.getClass() + " ####", e);
            throw e;
        }

    }



}
