/*
 * Fetches the checklist entries of one tip, as an array, through the tips service. Retrofit errors
 * are wrapped in AdieNetworkException, which carries the HTTP status when a response exists. Other
 * exceptions are logged and rethrown unchanged.
 */
package es.brararex.adie.apiclient.spicerequests;

import android.util.Log;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import es.brararex.adie.apiclient.interfaces.TipsApiInterface;
import es.brararex.adie.beans.TipChecklist;
import es.brararex.adie.exceptions.AdieNetworkException;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class TipChecklistRetrofitSpiceRequest extends RetrofitSpiceRequest<TipChecklist[],TipsApiInterface> {

    private static final String LOGTAG="TipChecklistRequest";
    private int tip_id;


    public TipChecklistRetrofitSpiceRequest(int tip_id){
        // TipChecklist[].class gives RoboSpice the array itself as the result type, matching the
        // generic parameter of the class.
        super(TipChecklist[].class,TipsApiInterface.class);
        this.tip_id=tip_id;
    }


    @Override
    public TipChecklist[] loadDataFromNetwork() throws Exception {
        Log.d(LOGTAG, "Calling tip checklist list web service");
        try {
            return getService().getTipCheckList(tip_id);
        } catch(RetrofitError re) {
            // A missing response means no HTTP exchange completed, so the exception is built from
            // the Retrofit message alone.
            Response r = re.getResponse();
            if (r == null) throw new AdieNetworkException("No response, " + re.getMessage());
            Log.w(LOGTAG, "RetrofitError, reason : " + r.getReason() + " status code:" + r.getStatus());
            throw new AdieNetworkException("Error getting tip check list, reason: " + r.getReason() + " body: " + r.getBody(),r.getStatus());
        } catch (Exception e) {
            Log.wtf(LOGTAG,"EXCEPTION. message: "+e.getMessage()+" toString: "+e
                    +" stacktrace: "+e.getStackTrace().toString()+" cause:"+e.getCause()+" class: "+e.getClass()+" ####",e);
            throw e;
        }
    }

}
