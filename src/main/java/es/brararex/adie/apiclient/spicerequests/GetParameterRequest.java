/*
 * Loads a single Parameter by id through the Retrofit ParameterApiInterface when RoboSpice runs
 * the request. HTTP errors become AdieNetworkException with the reason, body and status code, a
 * missing response becomes one without a status, and any other exception is logged and rethrown
 * unchanged.
 */
package es.brararex.adie.apiclient.spicerequests;

import android.util.Log;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import es.brararex.adie.apiclient.interfaces.ParameterApiInterface;
import es.brararex.adie.beans.Parameter;
import es.brararex.adie.exceptions.AdieNetworkException;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetParameterRequest extends
		RetrofitSpiceRequest<Parameter, ParameterApiInterface> {

	public static final String LOGTAG = "GetParameterRequest";
	/**
	 * The id of the parameter to fetch, fixed when the request is built.
	 */
	private int parameterId;

	public GetParameterRequest(int parameterId) {
		super(Parameter.class, ParameterApiInterface.class);
		this.parameterId = parameterId;
	}

	@Override
	public Parameter loadDataFromNetwork() throws Exception {
		Log.d(LOGTAG, "Calling " + LOGTAG + " web service");
		Parameter param = null;
		try {
			param = getService().getParameter(parameterId);
		} catch (RetrofitError re) {
			// A null Response means the call never got an HTTP answer, so only the RetrofitError
			// message can be reported.
			Response r = re.getResponse();
			if (r == null) throw new AdieNetworkException("No response, " + re.getMessage());
			Log.w(LOGTAG, "RetrofitError, reason : " + r.getReason()
					+ " status code:" + r.getStatus());
			// The status code goes into the exception so callers can tell HTTP failures apart;
			// this throw skips the general catch below.
			throw new AdieNetworkException("Error getting tip, reason: "
					+ r.getReason() + " body: " + r.getBody(), r.getStatus());

		} catch (Exception e) {
			// Any non-Retrofit failure is logged and rethrown, so the caller still sees the
			// original exception type.
			Log.wtf(LOGTAG, "EXCEPTION. message: " + e.getMessage()
					+ " toString: " + e + " stacktrace: "
					+ e.getStackTrace().toString() + " cause:" + e.getCause()
					+ " class: " + e.getClass() + " ####", e);
			throw e;
		}
		return param;
	}

}
