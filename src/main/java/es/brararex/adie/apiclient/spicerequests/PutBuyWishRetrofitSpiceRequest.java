/*
 * Buys a wish for a kid through the wish service and returns the KidsWish the server sends back.
 * Both ids are checked against their undefined markers before any network call. A 412 status is
 * read as the kid lacking crystals and becomes a plain AdieException. Other statuses become
 * AdieNetworkException with the status, and other exceptions are logged and rethrown.
 */
package es.brararex.adie.apiclient.spicerequests;

import android.util.Log;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import es.brararex.adie.apiclient.interfaces.WishApiInterface;
import es.brararex.adie.beans.Kid;
import es.brararex.adie.beans.KidsWish;
import es.brararex.adie.exceptions.AdieException;
import es.brararex.adie.exceptions.AdieNetworkException;

import org.apache.http.HttpStatus;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class PutBuyWishRetrofitSpiceRequest extends RetrofitSpiceRequest<KidsWish,WishApiInterface> {

    private static final String LOGTAG="PutBuyWishRequest";
    private int wishId=KidsWish.UNDEFINED_WISH;
    private int kidId=Kid.UNDEFINED_KID_ID;

    /**
     * Leaves both ids at their undefined markers. Nothing in this class changes them afterwards,
     * so loadDataFromNetwork always rejects this instance with AdieException before contacting the
     * server.
     */
    public PutBuyWishRetrofitSpiceRequest(){
        super(KidsWish.class,WishApiInterface.class);
    }

    public PutBuyWishRetrofitSpiceRequest(int kidId, int wishId){
        super(KidsWish.class,WishApiInterface.class);
        this.kidId=kidId;
        this.wishId=wishId;
    }

    @Override
    public KidsWish loadDataFromNetwork() throws Exception {
        Log.d(LOGTAG, "Calling put buy prize web service for wish with Id: " + wishId+" and kid Id: "+kidId);
        try {
            // The wish id is checked first, so when both ids are unset the message names the wish.
            if (wishId==KidsWish.UNDEFINED_WISH) throw new AdieException("Invalid wish Id");
            if (kidId==Kid.UNDEFINED_KID_ID) throw new AdieException("Invalid kid Id");
            return getService().putBuyWish(kidId,wishId);
        }catch(RetrofitError re){
            Response r = re.getResponse();
            if (r == null) throw new AdieNetworkException("No response, " + re.getMessage());
            // A 412 status is turned into the crystals message and the status code is dropped, so
            // callers get an AdieException rather than an AdieNetworkException.
            if (r.getStatus()==HttpStatus.SC_PRECONDITION_FAILED){
                Log.w(LOGTAG, "response reason: "+r.getReason());
                throw new AdieException("You don't have enough crystals!");
            }
            Log.w(LOGTAG, "RetrofitError, reason : "+r.getReason()+" status code:"+r.getStatus());
            throw new AdieNetworkException("Error buying prize, reason: "+r.getReason()+" body: "+r.getBody(),r.getStatus());
        } catch (Exception e) {
            Log.wtf(LOGTAG,"EXCEPTION. message: "+e.getMessage()+" toString: "+e
                    +" stacktrace: "+e.getStackTrace().toString()+" cause:"+e.getCause()+" class: "+e.getClass()+" ####",e);
            throw e;
        }
    }

}
