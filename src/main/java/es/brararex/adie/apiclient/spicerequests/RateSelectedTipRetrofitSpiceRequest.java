/*
 * Sends a fun score and a usefulness score for a selected tip through the tips service and returns
 * the SelectedTip from the reply. Errors with an HTTP response become AdieNetworkException
 * carrying the status. Errors without one become AdieNetworkException without it, and any other
 * exception is logged and rethrown unchanged.
 */
package es.brararex.adie.apiclient.spicerequests;

import android.util.Log;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import es.brararex.adie.apiclient.interfaces.TipsApiInterface;
import es.brararex.adie.beans.SelectedTip;
import es.brararex.adie.exceptions.AdieNetworkException;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class RateSelectedTipRetrofitSpiceRequest extends RetrofitSpiceRequest<SelectedTip,TipsApiInterface> {

    private static final String LOGTAG="GetSelectedTipRequest";
    /**
     * All three values reach the service unchanged and in constructor order; no range is enforced
     * here.
     */
    private int tipId;
    private int funValue;
    private int usefulValue;


    public RateSelectedTipRetrofitSpiceRequest(int tipId,int funValue, int usefulValue){
        super(SelectedTip.class,TipsApiInterface.class);
        this.tipId = tipId;
        this.funValue = funValue;
        this.usefulValue = usefulValue;
    }

    @Override
    public SelectedTip loadDataFromNetwork() throws Exception {
        Log.d(LOGTAG, "Calling rate selected tip web service with tipId: " + tipId+" funValue: "+funValue+" usefulValue: "+usefulValue);
        try {
            return getService().rateSelectedTip(tipId, funValue, usefulValue);
        }catch(RetrofitError re){
            // Only an HTTP error carries a Response. A transport failure leaves it null and takes
            // the status-less branch.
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
