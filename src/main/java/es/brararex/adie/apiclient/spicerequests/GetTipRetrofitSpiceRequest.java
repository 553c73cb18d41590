/*
 * Loads a single Tip by id from TipsApiInterface when RoboSpice runs the request. An HTTP failure
 * becomes an AdieNetworkException with reason, body and status code, a failure without a response
 * becomes one with just the error message, and other exceptions are logged and rethrown.
 */
package es.brararex.adie.apiclient.spicerequests;

import android.util.Log;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import es.brararex.adie.apiclient.interfaces.TipsApiInterface;
import es.brararex.adie.beans.Tip;
import es.brararex.adie.exceptions.AdieNetworkException;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetTipRetrofitSpiceRequest extends
		RetrofitSpiceRequest<Tip, TipsApiInterface> {
	
	private static final String LOGTAG = "GetTipRequest";

	/**
	 * Set only by the constructor and sent unchanged to getTip.
	 */
	private int tipId;
	
	public GetTipRetrofitSpiceRequest(int tipId) {
		super(Tip.class, TipsApiInterface.class);
		this.tipId = tipId;
	}
	
	@Override
	public Tip loadDataFromNetwork() throws Exception {
		Log.d(LOGTAG, "Calling get tip web service");
		Tip tip = null;
		try {
			tip = getService().getTip(tipId);
		} catch (RetrofitError re) {
			// A null Response means no HTTP answer, so the status code cannot be reported.
			Response r = re.getResponse();
			if (r == null) throw new AdieNetworkException("No response, " + re.getMessage());
			Log.w(LOGTAG, "RetrofitError, reason : " + r.getReason()
					+ " status code:" + r.getStatus());
			// Thrown from inside the catch clause, so the general handler below never sees it.
			throw new AdieNetworkException("Error getting tip, reason: "
					+ r.getReason() + " body: " + r.getBody(), r.getStatus());

		} catch (Exception e) {
			// Only non-Retrofit exceptions arrive here; each is logged and rethrown unchanged.
			Log.wtf(LOGTAG, "EXCEPTION. message: " + e.getMessage()
					+ " toString: " + e + " stacktrace: "
					+ e.getStackTrace().toString() + " cause:" + e.getCause()
					+ " class: " + e.getClass() + " ####", e);
			throw e;
		}
		return tip;
	}

}
