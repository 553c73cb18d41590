/*
 * Fetches the Prize tied to one wish through WishApiInterface when RoboSpice runs the request. The
 * wish id is checked against KidsWish.UNDEFINED_WISH before any network call, so a request built
 * without an id fails at once. HTTP failures become AdieNetworkException with the status code, and
 * everything else is logged and rethrown.
 */
package es.brararex.adie.apiclient.spicerequests;

import android.util.Log;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import es.brararex.adie.apiclient.interfaces.WishApiInterface;
import es.brararex.adie.beans.KidsWish;
import es.brararex.adie.beans.Prize;
import es.brararex.adie.exceptions.AdieException;
import es.brararex.adie.exceptions.AdieNetworkException;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetPrizeRetrofitSpiceRequest extends RetrofitSpiceRequest<Prize, WishApiInterface> {

private static final String LOGTAG = "GetPrizeRequest";
	
	// -7 marks a wish id that was never set
	private int wishId = KidsWish.UNDEFINED_WISH;

	/**
	 * Leaves wishId at KidsWish.UNDEFINED_WISH, so running a request built this way always ends in
	 * AdieException unless the field is set some other way.
	 */
	public GetPrizeRetrofitSpiceRequest() {
		super(Prize.class, WishApiInterface.class);
	}
	
	/**
	 * Any id except KidsWish.UNDEFINED_WISH passes the check in loadDataFromNetwork and goes to
	 * the server unchanged.
	 */
	public GetPrizeRetrofitSpiceRequest(int wishId) {
		super(Prize.class, WishApiInterface.class);
		this.wishId = wishId;
	}
	
	@Override
	public Prize loadDataFromNetwork() throws Exception {
		Log.d(LOGTAG, "Calling get prize web service for wish with Id: " + this.wishId);
		Prize prize = null;
		try {
			// The check sits inside the try, so its AdieException is caught by the general handler
			// below, logged and rethrown, and getPrize is never called.
			if (this.wishId == KidsWish.UNDEFINED_WISH) {
				throw new AdieException("Invalid wish Id");
			}
			prize = getService().getPrize(this.wishId);
		} catch (RetrofitError re) {
			Response r = re.getResponse();
			// Without a Response there was no HTTP answer, so the exception is built from the
			// RetrofitError message alone.
			if (r == null) throw new AdieNetworkException("No response, " + re.getMessage());
			Log.w(LOGTAG, "RetrofitError, reason : " + r.getReason()
					+ " status code:" + r.getStatus());
			throw new AdieNetworkException("Error getting prize info, reason: "
					+ r.getReason() + " body: " + r.getBody(), r.getStatus());

		} catch (Exception e) {
			// Also handles the invalid-id AdieException thrown above, which is logged here before
			// being rethrown.
			Log.wtf(LOGTAG, "EXCEPTION. message: " + e.getMessage()
					+ " toString: " + e + " stacktrace: "
					+ e.getStackTrace().toString() + " cause:" + e.getCause()
					+ " class: " + e.getClass() + " ####", e);
			throw e;
		}	
		return prize;
	}
}
