/*
 * Calls the logout endpoint of LoginApiInterface when RoboSpice runs the request and returns no
 * data. HTTP failures become AdieNetworkException with the reason and status code, a missing
 * response becomes one built from the error message, and any other exception is logged and
 * rethrown.
 */
package es.brararex.adie.apiclient.spicerequests;

import android.util.Log;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import es.brararex.adie.apiclient.interfaces.LoginApiInterface;
import es.brararex.adie.exceptions.AdieNetworkException;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class LogoutRetrofitSpiceRequest extends
		RetrofitSpiceRequest<Void, LoginApiInterface> {

	private static final String LOGTAG = "LogoutRequest";

	public LogoutRetrofitSpiceRequest() {
		// Void as the result class means there is no payload; the only useful outcome is success
		// or an exception.
		super(Void.class, LoginApiInterface.class);
	}

	@Override
	public Void loadDataFromNetwork() throws Exception {
		Log.d(LOGTAG, "Calling logout web service");
		Void v = null;
		try {
			// A Void value can only be null, so a successful logout always returns null.
			v = getService().logout();
		} catch (RetrofitError re) {
			Response r = re.getResponse();
			// Without a Response no HTTP answer came back, so there is no status code.
			if (r == null) throw new AdieNetworkException("No response, " + re.getMessage());
			Log.w(LOGTAG, "RetrofitError, reason : " + r.getReason()
					+ " status code:" + r.getStatus());
			throw new AdieNetworkException("Couldn't logout the user, reason: "
					+ r.getReason(), r.getStatus());

		} catch (Exception e) {
			// Non-Retrofit exceptions are logged and rethrown unchanged.
			Log.wtf(LOGTAG, "EXCEPTION. message: " + e.getMessage()
					+ " toString: " + e + " stacktrace: "
					+ e.getStackTrace().toString() + " cause:" + e.getCause()
					+ " class: " + e.getClass() + " ####", e);
			throw e;
		}
		return v;
	}

}
