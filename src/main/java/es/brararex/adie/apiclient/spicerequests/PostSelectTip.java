/*
 * Posts the choice of a tip for a kid within a tip group, with a scheduled timestamp, and returns
 * the SelectedTip the server sends back. A 204 status reported through RetrofitError is treated as
 * success and yields an empty SelectedTip. Every other HTTP error becomes an AdieNetworkException
 * carrying the status, and a failure with no response becomes one without a status.
 */
package es.brararex.adie.apiclient.spicerequests;

import android.util.Log;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import es.brararex.adie.apiclient.interfaces.TipsApiInterface;
import es.brararex.adie.beans.Kid;
import es.brararex.adie.beans.SelectedTip;
import es.brararex.adie.beans.Tip;
import es.brararex.adie.exceptions.AdieNetworkException;

import org.apache.http.HttpStatus;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class PostSelectTip  extends RetrofitSpiceRequest<SelectedTip,TipsApiInterface> {

    private static final String LOGTAG="PostSelectTip";
    /**
     * The only constructor assigns all four fields, so these defaults are always replaced by the
     * caller's values.
     */
    private int tipGroupId=-2;
    private int kidId=Kid.UNDEFINED_KID_ID;
    private int tipId=Tip.UNDEFINED_TIP_ID;
    private long scheduledTimestamp=0;


    public PostSelectTip(int tipGroupId, int kidId, int tipId, long scheduledTimestamp) {
        super(SelectedTip.class,TipsApiInterface.class);
        this.tipGroupId=tipGroupId;
        this.kidId=kidId;
        this.tipId=tipId;
        this.scheduledTimestamp=scheduledTimestamp;
    }

    @Override
    public SelectedTip loadDataFromNetwork() throws Exception {
        Log.d(LOGTAG, "Calling post select tip service with  tipGroupId: " + tipGroupId+" kidId: "+kidId+" tipId: "+tipId+" scheduledTimestamp: "+scheduledTimestamp);
        try {
            // The argument order differs from the constructor's: the service takes tipId first and
            // tipGroupId third.
            return getService().postSelectTip(tipId, kidId, tipGroupId, scheduledTimestamp);
        }catch(RetrofitError re){
            Response r = re.getResponse();
            if (r == null) throw new AdieNetworkException("No response, " + re.getMessage());
            int httpStatus=r.getStatus();
            // Returning here skips the throw below, so the caller receives a default-constructed
            // SelectedTip, not an error.
            if (httpStatus==HttpStatus.SC_NO_CONTENT) {
                Log.d(LOGTAG, "No content, returning an empty SelectedTip");
                return new SelectedTip();
            }
            // A 409 status is only logged and then falls through to the same exception as any
            // other status.
            if (httpStatus==HttpStatus.SC_CONFLICT){
                Log.e(LOGTAG, "Wrong parameters");
            }
            Log.w(LOGTAG, "RetrofitError, reason : " + r.getReason() + " status code:" + r.getStatus());
            throw new AdieNetworkException("Error posting select tip, reason: " + r.getReason(),httpStatus);
        } catch (Exception e) {
            Log.wtf(LOGTAG,"EXCEPTION. message: "+e.getMessage()+" toString: "+e
                    +" stacktrace: "+e.getStackTrace().toString()+" cause:"+e.getCause()+" class: "+e.getClass()+" ####",e);
            throw e;
        }
    }
}
