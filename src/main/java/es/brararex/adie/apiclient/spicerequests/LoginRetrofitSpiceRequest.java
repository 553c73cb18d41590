/*
 * Logs a user in through LoginApiInterface and returns the AdieUser when RoboSpice runs the
 * request. The constructor that is used decides which login overload is called: with a device
 * token it sends device type, token, model and OS level, and without one it sends a language code
 * taken from the device locale. HTTP failures become AdieNetworkException with the reason and
 * status code but no body, and any other exception is logged and rethrown.
 */
package es.brararex.adie.apiclient.spicerequests;

import android.os.Build;
import android.util.Log;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

import es.brararex.adie.apiclient.interfaces.LoginApiInterface;
import es.brararex.adie.beans.AdieUser;
import es.brararex.adie.exceptions.AdieNetworkException;

import java.util.Locale;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoginRetrofitSpiceRequest extends
		RetrofitSpiceRequest<AdieUser, LoginApiInterface> {

	private static final String LOGTAG = "LoginRequest";

	// TODO: Maybe it's not that smart to hardcode this one...
	private static final int ANDROID_DEVICE_TYPE = 1;

	/**
	 * Held until execution and passed as is to the login call.
	 */
	private String email;
	private String password;
	/**
	 * Filled only by the three-argument constructor, together with device_model and device_os.
	 */
	private String device_token;
	private String device_os;
	private String device_model;
	private String language;
	
	// We may not send information about the device, if we don't have it
	private boolean sendDeviceInformation = false;

	/**
	 * Sets all device fields to null and sendDeviceInformation to false, so the call takes the
	 * language path.
	 */
	public LoginRetrofitSpiceRequest(String email, String password) {
		super(AdieUser.class, LoginApiInterface.class);
		this.email = email;
		this.password = password;
		this.device_model = null;
		this.device_os = null;
		this.device_token = null;
		this.sendDeviceInformation = false;
	}
	
	/**
	 * Reads model and OS level from the running device when the request is built, not when it is
	 * executed.
	 */
	public LoginRetrofitSpiceRequest(String email, String password,
			String device_token) {
		super(AdieUser.class, LoginApiInterface.class);

		this.email = email;
		this.password = password;
		this.device_model = Build.MODEL;
		// Turns the integer SDK level into text, e.g. 19 becomes "19".
		this.device_os = "" + Build.VERSION.SDK_INT;
		this.device_token = device_token;
		this.sendDeviceInformation = true;
	}

	@Override
	public AdieUser loadDataFromNetwork() throws Exception {
		Log.d(LOGTAG, "Calling login web service for: " + this.email);
		AdieUser user = null;
		try {
			// The device path sends no language; the other path sends no device data.
			if (this.sendDeviceInformation) {
				user = getService().login(this.email, this.password,
						ANDROID_DEVICE_TYPE, this.device_token,
						this.device_model, this.device_os);
			} else {
				// Read at execution time, so a locale change after construction still counts.
				String lang = Locale.getDefault().getLanguage();
				Log.d(LOGTAG, "lang : " + lang);
				// Only English maps to "en"; any other language, "fr" for example, is sent as
				// "es".
				if (lang.equalsIgnoreCase("en"))  {
					user = getService().login(this.email, this.password,
												true, "en");
				} else {
					user = getService().login(this.email, this.password,
												true, "es");
				}
			}
		} catch (RetrofitError re) {
			Response r = re.getResponse();
			// No Response means no HTTP answer arrived, so only the error message is reported.
			if (r == null) throw new AdieNetworkException("No response, " + re.getMessage());
			Log.w(LOGTAG, "RetrofitError, reason : " + r.getReason()
					+ " status code:" + r.getStatus());
			// The response body is left out of this message; only the reason and the status code
			// are kept.
			throw new AdieNetworkException("Error logging the user, reason: "
					+ r.getReason(), r.getStatus());

		} catch (Exception e) {
			// Any exception that is not a RetrofitError is logged and rethrown unchanged.
			Log.wtf(LOGTAG, "EXCEPTION. message: " + e.getMessage()
					+ " toString: " + e + " stacktrace: "
					+ e.getStackTrace().toString() + " cause:" + e.getCause()
					+ " class: " + e.getClass() + " ####", e);
			throw e;
		}
		return user;
	}

}
