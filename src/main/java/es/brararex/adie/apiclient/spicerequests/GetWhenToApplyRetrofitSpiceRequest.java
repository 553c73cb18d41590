/*
 * Fetches an array of WhenToApply results for one tip from TipsApiInterface when RoboSpice runs
 * the request. HTTP failures become AdieNetworkException with reason, body and status code, a
 * missing response becomes one built from the error message, and any other exception is logged and
 * rethrown unchanged.
 */
package es.brararex.adie.apiclient.spicerequests;

import android.util.Log;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import es.brararex.adie.apiclient.interfaces.TipsApiInterface;
import es.brararex.adie.beans.WhenToApply;
import es.brararex.adie.exceptions.AdieNetworkException;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetWhenToApplyRetrofitSpiceRequest extends
		RetrofitSpiceRequest<WhenToApply[], TipsApiInterface> {
	
	private static final String LOGTAG = "GetWhenToApplyRequest";

	/**
	 * The tip whose results are requested, fixed at construction.
	 */
	private int tipId;
	
	public GetWhenToApplyRetrofitSpiceRequest(int tipId) {
		// The result class is the array type, so RoboSpice treats the whole array as the result.
		super(WhenToApply[].class, TipsApiInterface.class);
		this.tipId = tipId;
	}
	
	@Override
	public WhenToApply[] loadDataFromNetwork() throws Exception {
		Log.d(LOGTAG, "Calling get when to apply web service");
		WhenToApply[] tipsResults = null;
		try {
			tipsResults = getService().getWhenToApply(tipId);
		} catch (RetrofitError re) {
			Response r = re.getResponse();
			// No Response means no HTTP answer, so there is no status to report.
			if (r == null) throw new AdieNetworkException("No response, " + re.getMessage());
			Log.w(LOGTAG, "RetrofitError, reason : " + r.getReason()
					+ " status code:" + r.getStatus());
			throw new AdieNetworkException("Error getting when to apply results, reason: "
					+ r.getReason() + " body: " + r.getBody(), r.getStatus());

		} catch (Exception e) {
			// Only exceptions other than RetrofitError reach this handler; they are rethrown after
			// logging.
			Log.wtf(LOGTAG, "EXCEPTION. message: " + e.getMessage()
					+ " toString: " + e + " stacktrace: "
					+ e.getStackTrace().toString() + " cause:" + e.getCause()
					+ " class: " + e.getClass() + " ####", e);
			throw e;
		}	
		return tipsResults;
	}
}
