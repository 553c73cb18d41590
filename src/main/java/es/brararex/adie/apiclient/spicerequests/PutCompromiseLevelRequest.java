/*
 * Sends a new compromise level value through the tutor service and returns the AdieUser from the
 * reply. HTTP errors become AdieNetworkException with the status, and the reason and response body
 * are appended to its message. A failure without a response becomes one without a status, and
 * other exceptions are logged and rethrown unchanged.
 */
package es.brararex.adie.apiclient.spicerequests;

import android.util.Log;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import es.brararex.adie.apiclient.interfaces.TutorApiInterface;
import es.brararex.adie.beans.AdieUser;
import es.brararex.adie.exceptions.AdieNetworkException;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class PutCompromiseLevelRequest extends RetrofitSpiceRequest<AdieUser,TutorApiInterface> {

    public final static String LOGTAG="PutCompromiseLevelRequest";
    /**
     * The value is sent as given; no range check is made on the client.
     */
    private int value;


    public PutCompromiseLevelRequest(int value){
        super(AdieUser.class,TutorApiInterface.class);
        this.value=value;
    }

    @Override
    public AdieUser loadDataFromNetwork() throws Exception {
        Log.d(LOGTAG, "Calling compromise level web service with value: "+value);
        try {
            return getService().putCompromiseLevel(value);
        }catch(RetrofitError re){
            // A null response means the server never answered, so only the Retrofit message is
            // available.
            Response r = re.getResponse();
            if (r == null) throw new AdieNetworkException("No response, " + re.getMessage());
            Log.w(LOGTAG, "RetrofitError, reason : "+r.getReason()+" status code:"+r.getStatus());
            throw new AdieNetworkException("Error ratting selected tip, reason: " + r.getReason() + " body: " + r.getBody(),r.getStatus());
        } catch (Exception e) {
            Log.wtf(LOGTAG,"EXCEPTION. message: "+e.getMessage()+" toString: "+e
                    +" stacktrace: "+e.getStackTrace().toString()+" cause:"+e.getCause()+" class: "+e.getClass()+" ####",e);
            throw e;
        }
    }

}
