/*
 * Loads the highlighted info object from the tutor service in one call that takes no arguments.
 * Failures map as in the sibling requests. An HTTP error becomes an AdieNetworkException with
 * reason, body and status code. A failure with no response keeps only Retrofit's message. Other
 * exceptions are logged at the highest level and rethrown.
 */
package es.brararex.adie.apiclient.spicerequests;

import android.util.Log;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import es.brararex.adie.apiclient.interfaces.TutorApiInterface;
import es.brararex.adie.beans.HighlightedInfo;
import es.brararex.adie.exceptions.AdieNetworkException;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetHighlightedInfoRetrofitSpiceRequest extends RetrofitSpiceRequest<HighlightedInfo, TutorApiInterface> {

    private static final String LOGTAG = "GetHighlightedInfoReq";


    public GetHighlightedInfoRetrofitSpiceRequest(){
        super(HighlightedInfo.class, TutorApiInterface.class);
    }

    @Override
    public HighlightedInfo loadDataFromNetwork() throws Exception {
        Log.d(LOGTAG, "Calling get highlighted info web service");
        try{
            return getService().getHighlightedInfo();
        }catch (RetrofitError re){
            Response r = re.getResponse();
            if (r == null) throw new AdieNetworkException("No response, " + re.getMessage());
            Log.w(LOGTAG, "RetrofitError, reason : "+ r.getReason() + " status code:"  + r.getStatus() );
            // The body is joined into the message through its toString, so that text depends on
            // the TypedInput object Retrofit supplies.
            throw new AdieNetworkException("Error getting highlighted info, reason: "+ r.getReason() +" body: "+ r.getBody(), r.getStatus());
        }catch (Exception e){
            Log.wtf(LOGTAG,"EXCEPTION. message: "+e.getMessage()+ " toString: " + e + " stacktrace: " + e.getStackTrace().toString()+ " cause:" +e.getCause() + " class: " + e.getClass() + " ####", e);
            throw e;
        }

    }


}
