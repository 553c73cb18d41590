/*
 * Loads the list of kids as an array from KidApiInterface when RoboSpice executes the request. A
 * 401 reply gets an extra warning log line but is then handled like every other HTTP error: an
 * AdieNetworkException with the status code. A missing response and any other exception follow the
 * same pattern as the sibling requests.
 */
package es.brararex.adie.apiclient.spicerequests;

import android.util.Log;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import es.brararex.adie.apiclient.interfaces.KidApiInterface;
import es.brararex.adie.beans.Kid;
import es.brararex.adie.exceptions.AdieNetworkException;

import org.apache.http.HttpStatus;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class KidListRetrofitSpiceRequest extends
		RetrofitSpiceRequest<Kid[], KidApiInterface> {

	private static final String LOGTAG = "KidListRequest";

	public KidListRetrofitSpiceRequest() {
		// Takes no arguments; the kid list call has no parameters.
		super(Kid[].class, KidApiInterface.class);
		
	}
	
	@Override
	public Kid[] loadDataFromNetwork() throws Exception {
		Log.d(LOGTAG, "Calling kid list web service");
		Kid[] list = null;
		try {
			list = getService().getKidList();
		} catch (RetrofitError re) {
			Response r = re.getResponse();
			// A null Response means no HTTP answer came back, so no status check is possible.
			if (r == null) throw new AdieNetworkException("No response, " + re.getMessage());
			// The 401 case only adds a log line; it does not change the exception that follows.
			if (r.getStatus() == HttpStatus.SC_UNAUTHORIZED) {
				Log.w(LOGTAG, "KidListRetrofitSpiceRequest 401 Unauthorized");
			}
			Log.w(LOGTAG, "RetrofitError, reason : " + r.getReason()
					+ " status code:" + r.getStatus());
			// Every HTTP error, 401 included, ends here with its status code attached.
			throw new AdieNetworkException("Error getting kids list, reason: "
					+ r.getReason() + " body: " + r.getBody(), r.getStatus());
			
		} catch (Exception e) {
			// Handles anything that is not a RetrofitError by logging it and rethrowing it
			// unchanged.
			Log.wtf(LOGTAG, "EXCEPTION. message: " + e.getMessage()
					+ " toString: " + e + " stacktrace: "
					+ e.getStackTrace().toString() + " cause:" + e.getCause()
					+ " class: " + e.getClass() + " ####", e);
			throw e;
		}
		return list;
	}
}
