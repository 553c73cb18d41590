/*
 * Loads one SelectedTip by tip id from TipsApiInterface when RoboSpice executes the request.
 * Retrofit errors that carry an HTTP response become AdieNetworkException with reason, body and
 * status code, errors without a response become one with just the message, and other exceptions
 * are logged and rethrown.
 */
package es.brararex.adie.apiclient.spicerequests;

import android.util.Log;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import es.brararex.adie.apiclient.interfaces.TipsApiInterface;
import es.brararex.adie.beans.SelectedTip;
import es.brararex.adie.exceptions.AdieNetworkException;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetSelectedTipRetrofitSpiceRequest extends
		RetrofitSpiceRequest<SelectedTip, TipsApiInterface> {
	
	private static final String LOGTAG = "GetSelectedTipRequest";

	/**
	 * The tip whose selected form is requested; set only by the constructor.
	 */
	private int tipId;
	
	public GetSelectedTipRetrofitSpiceRequest(int tipId) {
		super(SelectedTip.class, TipsApiInterface.class);
		this.tipId = tipId;
	}
	
	@Override
	public SelectedTip loadDataFromNetwork() throws Exception {
		Log.d(LOGTAG, "Calling get selected tip web service");
		SelectedTip tip = null;
		try {
			tip = getService().getSelectedTip(tipId);
		} catch (RetrofitError re) {
			// A missing Response means the request failed before any HTTP answer, so no status is
			// available.
			Response r = re.getResponse();
			if (r == null) throw new AdieNetworkException("No response, " + re.getMessage());
			Log.w(LOGTAG, "RetrofitError, reason : " + r.getReason()
					+ " status code:" + r.getStatus());
			// Thrown from the catch clause, so the general handler below does not log it a second
			// time.
			throw new AdieNetworkException("Error getting selected tip, reason: "
					+ r.getReason() + " body: " + r.getBody(), r.getStatus());

		} catch (Exception e) {
			// Covers every failure that is not a RetrofitError; the original exception is rethrown
			// after logging.
			Log.wtf(LOGTAG, "EXCEPTION. message: " + e.getMessage()
					+ " toString: " + e + " stacktrace: "
					+ e.getStackTrace().toString() + " cause:" + e.getCause()
					+ " class: " + e.getClass() + " ####", e);
			throw e;
		}
		return tip;
	
	}
}
