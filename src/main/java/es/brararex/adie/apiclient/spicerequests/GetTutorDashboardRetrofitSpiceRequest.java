/*
 * Fetches the TutorDashboard from TutorApiInterface with no arguments when RoboSpice executes the
 * request. HTTP failures become AdieNetworkException with the reason and status code, though
 * unlike most sibling requests the response body is left out of the message. A missing response
 * and any other exception are handled the same way as in the other requests.
 */
package es.brararex.adie.apiclient.spicerequests;

import android.util.Log;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import es.brararex.adie.apiclient.interfaces.TutorApiInterface;
import es.brararex.adie.beans.TutorDashboard;
import es.brararex.adie.exceptions.AdieNetworkException;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetTutorDashboardRetrofitSpiceRequest
		extends
		RetrofitSpiceRequest<TutorDashboard, TutorApiInterface> {  
	
	private static final String LOGTAG = "GetTutorDashboardRequest";
	
	/**
	 * Takes no parameters; the service call needs only the session state held outside this class.
	 */
	public GetTutorDashboardRetrofitSpiceRequest() {
		super(TutorDashboard.class, TutorApiInterface.class);
	}

	@Override
	public TutorDashboard loadDataFromNetwork() throws Exception {
		Log.d(LOGTAG, "Calling get highlighted info web service");
		TutorDashboard tutorDashBoard = null;
		try {
			tutorDashBoard = getService().getTutorDashboard();
		} catch (RetrofitError re) {
			Response r = re.getResponse();
			// Without a Response the failure happened before an HTTP answer, so only the error
			// message is kept.
			if (r == null) throw new AdieNetworkException("No response, " + re.getMessage());
			Log.w(LOGTAG, "RetrofitError, reason : " + r.getReason()
					+ " status code:" + r.getStatus());
			// Only the reason and status go into the message; the response body is not included
			// here.
			throw new AdieNetworkException("Error getting tutor dashboard, reason: "
					+ r.getReason(), r.getStatus());
			
		} catch (Exception e) {
			// Logs and rethrows exceptions other than RetrofitError, so callers still see the
			// original type.
			Log.wtf(LOGTAG, "EXCEPTION. message: " + e.getMessage()
					+ " toString: " + e + " stacktrace: "
					+ e.getStackTrace().toString() + " cause:" + e.getCause()
					+ " class: " + e.getClass() + " ####", e);
			throw e;
		}
		return tutorDashBoard;
	}

}
