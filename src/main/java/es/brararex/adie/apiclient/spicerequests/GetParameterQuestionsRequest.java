/*
 * Fetches the list of questions for one parameter as an array when RoboSpice executes the request,
 * through the Retrofit proxy that getService() returns for ParameterApiInterface. A failed HTTP
 * call becomes an AdieNetworkException that carries the response status, and any other exception
 * is logged and rethrown unchanged.
 */
package es.brararex.adie.apiclient.spicerequests;

import android.util.Log;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import es.brararex.adie.apiclient.interfaces.ParameterApiInterface;
import es.brararex.adie.beans.ParameterQuestion;
import es.brararex.adie.exceptions.AdieNetworkException;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetParameterQuestionsRequest extends
		RetrofitSpiceRequest<ParameterQuestion[], ParameterApiInterface> {

	public static final String LOGTAG = "GetParameterQuestionsRequest";
	/**
	 * Set once at construction and passed as is to the service call; no range check is made here.
	 */
	private int parameterId;

	public GetParameterQuestionsRequest(int parameterId) {
		// The first argument is the result class RoboSpice expects, the second the Retrofit
		// interface behind getService().
		super(ParameterQuestion[].class, ParameterApiInterface.class);
		this.parameterId = parameterId;
	}

	@Override
	public ParameterQuestion[] loadDataFromNetwork() throws Exception {
		Log.d(LOGTAG, "Calling " + LOGTAG + " web service");
		ParameterQuestion[] questionsList = null;
		try {
			questionsList = getService().getParameterQuestions(parameterId);
		} catch (RetrofitError re) {
			// A RetrofitError without a Response means no HTTP answer arrived, for example a
			// network failure, so there is no status code to pass on.
			Response r = re.getResponse();
			if (r == null) throw new AdieNetworkException("No response, " + re.getMessage());
			Log.w(LOGTAG, "RetrofitError, reason : " + r.getReason()
					+ " status code:" + r.getStatus());
			// An exception thrown in this catch clause does not reach the general handler below,
			// because sibling catch clauses never catch each other's throws.
			throw new AdieNetworkException("Error getting parameter questions, reason: "
					+ r.getReason() + " body: " + r.getBody(), r.getStatus());

		} catch (Exception e) {
			// Reached only by exceptions other than RetrofitError; the exception is logged at the
			// highest level and rethrown unchanged.
			Log.wtf(LOGTAG, "EXCEPTION. message: " + e.getMessage()
					+ " toString: " + e + " stacktrace: "
					+ e.getStackTrace().toString() + " cause:" + e.getCause()
					+ " class: " + e.getClass() + " ####", e);
			throw e;
		}
		return questionsList;
	}

}
