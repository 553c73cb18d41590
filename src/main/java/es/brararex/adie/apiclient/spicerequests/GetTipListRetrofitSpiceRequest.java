/*
 * Requests one page of tips, optionally only the top ones, from TipsApiInterface and returns them
 * as a TipList. A 204 No Content reply is turned into an empty TipList instead of an error, so a
 * successful run returns a non-null object unless the service itself returns null. nextPage moves
 * the page counter so the same request object can fetch the following page.
 */
package es.brararex.adie.apiclient.spicerequests;

import android.util.Log;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import es.brararex.adie.apiclient.interfaces.TipsApiInterface;
import es.brararex.adie.beans.TipList;
import es.brararex.adie.exceptions.AdieNetworkException;

import org.apache.http.HttpStatus;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetTipListRetrofitSpiceRequest extends
		RetrofitSpiceRequest<TipList, TipsApiInterface> {

	private static final String LOGTAG = "GetTipListRequest";
	/**
	 * Passed straight to the service to choose the top-tips listing over the plain one.
	 */
	private boolean top;
	/**
	 * The one-argument constructor keeps these defaults from TipsApiInterface; the three-argument
	 * one overwrites both.
	 */
	private int page = TipsApiInterface.FIRST_PAGE;
	private int limit = TipsApiInterface.TIPS_PER_PAGE;
	
	public GetTipListRetrofitSpiceRequest(boolean top) {
		super(TipList.class, TipsApiInterface.class);
		this.top = top;
	}

	public GetTipListRetrofitSpiceRequest(boolean top, int page, int limit) {
		super(TipList.class, TipsApiInterface.class);
		this.top = top;
		this.page = page;
		this.limit = limit;
	}
	
	@Override
	public TipList loadDataFromNetwork() throws Exception {
		Log.d(LOGTAG, "Calling get tip list web service with top: " + this.top + " page: " + page + " limit: " + limit);
		TipList tl = null;
		try {
			// The page and limit are read at execution time, so a nextPage call made before
			// running the request again changes which page is fetched.
			tl = getService().getTipList(this.top, this.page, this.limit);
		} catch (RetrofitError re) {
			Response r = re.getResponse();
			// No Response means no HTTP answer, so this case is reported without a status code.
			if (r == null) throw new AdieNetworkException("No response, " + re.getMessage());
			// With 204 the request counts as a success: tl is set and control falls through to the
			// return instead of throwing.
			if (r.getStatus() == HttpStatus.SC_NO_CONTENT) {
				// No content
				// Better to return a valid but empty object
				Log.d(LOGTAG, "No content, returning an empty TipList");
				tl = new TipList();
			} else {
				Log.w(LOGTAG, "RetrofitError, reason : " + r.getReason()
						+ " status code:" + r.getStatus());
				// Every other HTTP status, 404 or 500 for example, becomes an AdieNetworkException
				// carrying that status.
				throw new AdieNetworkException("Error getting tip list, reason: "
						+ r.getReason() + " body: " + r.getBody(), r.getStatus());
			}
		} catch (Exception e) {
			Log.wtf(LOGTAG, "EXCEPTION. message: " + e.getMessage()
					+ " toString: " + e + " stacktrace: "
					+ e.getStackTrace().toString() + " cause:" + e.getCause()
					+ " class: " + e.getClass() + " ####", e);
			throw e;
		}
		return tl;
	}
	
	/**
	 * Advances the page and returns the new number; a request on page 2 moves to page 3, while top
	 * and limit stay the same.
	 */
	public int nextPage() {
		this.page++;
		return this.page;
	}

}
