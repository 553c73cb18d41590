package es.brararex.adie.apiclient.services;

import android.app.Application;

import com.google.gson.GsonBuilder;
import com.octo.android.robospice.persistence.CacheManager;
import com.octo.android.robospice.persistence.Persister;
import com.octo.android.robospice.persistence.exception.CacheCreationException;
import com.octo.android.robospice.persistence.retrofit.RetrofitObjectPersisterFactory;
import com.octo.android.robospice.retrofit.RetrofitSpiceService;

import es.brararex.adie.apiclient.interfaces.KidApiInterface;
import es.brararex.adie.apiclient.interfaces.LoginApiInterface;
import es.brararex.adie.apiclient.interfaces.MissionsApiInterface;
import es.brararex.adie.apiclient.interfaces.NotificationsApiInterface;
import es.brararex.adie.apiclient.interfaces.TipsApiInterface;

import java.io.File;

import retrofit.RestAdapter;
import retrofit.converter.Converter;
import retrofit.converter.GsonConverter;

public class AdieRetrofitSpiceService extends RetrofitSpiceService {

  private Converter converter;
  /**
   * Static, so every instance of this service shares one header interceptor.
   */
  private static ApiHeaders apiHeaders = new ApiHeaders();

  /**
   * This method creates the Gson used to handle json data. For now we only add a serializer for
   * boolean values, since we could be sending back a value that can be string, integer or boolean.
   *
   * @return the Converter used
   */
  @Override
  protected Converter createConverter() {
    GsonBuilder gsonBuilder = new GsonBuilder();
    gsonBuilder.registerTypeAdapter(Boolean.class, new BooleanSerializer());
    // Kept in a field for createRestAdapterBuilder. createCacheManager runs earlier (from
    // SpiceService.onCreate), so it asks getConverter(), which runs this method once.
    converter = new GsonConverter(gsonBuilder.create());
    return converter;
  }

  /**
   * Creates the managers and adds persisters.
   *
   * @param application the running application
   * @return an instance of the CacheManager
   * @throws com.octo.android.robospice.persistence.exception.CacheCreationException
   */
  @Override
  public CacheManager createCacheManager(Application application) throws CacheCreationException {
    CacheManager cacheManager = new CacheManager();
    // The persister uses the same converter, so cached objects are read back with the same Boolean
    // rules as network ones.
    Persister persister = new RetrofitObjectPersisterFactory(application, getConverter(),
                                                             getCacheFolder());
    cacheManager.addPersister(persister);
    return cacheManager;
  }

  /**
   * Sets the converter, the log level and a RequestInterceptor for the API request headers.
   *
   * @return restAdapter configured.
   */
  @Override
  protected RestAdapter.Builder createRestAdapterBuilder() {
    RestAdapter.Builder restAdapterBuilder = super.createRestAdapterBuilder();
    // Form and query values bypass this converter; only JSON bodies go through it.
    restAdapterBuilder.setConverter(converter);
    // request bodies carry the login password, so they are not logged
    restAdapterBuilder.setLogLevel(RestAdapter.LogLevel.BASIC).setRequestInterceptor(apiHeaders);
    return restAdapterBuilder;
  }

  public File getCacheFolder() {
    return null;
  }

  @Override
  protected String getServerUrl() {
    return System.getProperty("adie.server.url", "https://backend.example");
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Requests for an interface can only run through this service once it is registered here.
    addRetrofitInterface(LoginApiInterface.class);
    addRetrofitInterface(MissionsApiInterface.class);
    addRetrofitInterface(TipsApiInterface.class);
    addRetrofitInterface(KidApiInterface.class);
    addRetrofitInterface(NotificationsApiInterface.class);
  }

}
