/*
 * Loads the kids that wish for one prize, identified by a wish id, as a KidsWish array. The
 * no-argument constructor leaves the id at KidsWish.UNDEFINED_WISH, and such a request fails with
 * AdieException before any network call. Retrofit failures with a response become
 * AdieNetworkException carrying reason, body and status. Failures with no response keep only
 * Retrofit's message.
 */
package es.brararex.adie.apiclient.spicerequests;

import android.util.Log;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import es.brararex.adie.apiclient.interfaces.WishApiInterface;
import es.brararex.adie.beans.KidsWish;
import es.brararex.adie.exceptions.AdieException;
import es.brararex.adie.exceptions.AdieNetworkException;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetKidsWishingPrizeRetrofitSpiceRequest extends RetrofitSpiceRequest<KidsWish[], WishApiInterface> {

    private static final String LOGTAG = "GetKidsWishingPrizeRequest";
    private int wishId;

    /**
     * With no setter shown, a request built this way keeps the undefined id and always fails in
     * loadDataFromNetwork.
     */
    public GetKidsWishingPrizeRetrofitSpiceRequest(){
        super(KidsWish[].class, WishApiInterface.class);
        this.wishId = KidsWish.UNDEFINED_WISH;
    }

    public GetKidsWishingPrizeRetrofitSpiceRequest(int wishId){
        super(KidsWish[].class, WishApiInterface.class);
        this.wishId = wishId;

    }

    /**
     *
     * @return
     *      Kids wish list
     * @throws Exception
     */
    @Override
    public KidsWish[] loadDataFromNetwork() throws Exception {
        Log.d(LOGTAG, "Calling get kids wishing prize web service for wish with Id: " + wishId);
        try{
            KidsWish[] kidsWishingForPrize;
            // The AdieException is thrown inside the try block, so it skips the RetrofitError
            // branch and lands in the generic catch below. There it is logged with Log.wtf and
            // rethrown unchanged to the framework.
            if (wishId == KidsWish.UNDEFINED_WISH){
                throw new AdieException("Invalid wish Id");
            }else {
                kidsWishingForPrize = getService().getKidsWishingPrize(this.wishId);
            }

            return kidsWishingForPrize;
        }catch (RetrofitError re){
            Response r = re.getResponse();
            // A null response means no HTTP reply, so only Retrofit's message is kept and no
            // status code is attached.
            if (r == null) throw new AdieNetworkException("No response, " + re.getMessage());
            Log.w(LOGTAG, "RetrofitError, reason : "+ r.getReason() + " status code:"  + r.getStatus() );
            throw new AdieNetworkException("Error getting kids wishing prize info, reason: "+ r.getReason() +" body: "+ r.getBody() , r.getStatus());
        }catch (Exception e){
            Log.wtf(LOGTAG,"EXCEPTION. message: "+e.getMessage()+ " toString: " + e + " stacktrace: " + e.getStackTrace().toString()+ " cause:" +e.getCause() + " class: " + e.getClass() + " ####", e);
            throw e;
        }

    }


}
