/*
 * Declares the login and logout calls. The three login overloads all post form-encoded fields to
 * the same /api/login/login path and differ only in which fields they send, so the caller picks
 * device details, remember-and-language preferences, or bare credentials.
 */
package es.brararex.adie.apiclient.interfaces;

import es.brararex.adie.beans.AdieUser;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface LoginApiInterface {

  @FormUrlEncoded
  @POST("/api/login/login")
  AdieUser login(@Field("email") String email,
                 @Field("password") String password,
                 @Field("device_type") int deviceType,
                 @Field("device_token") String deviceToken,
                 @Field("device_model") String deviceModel,
                 @Field("device_os") String deviceOs);

  @FormUrlEncoded
  @POST("/api/login/login")
  AdieUser login(@Field("email") String email,
                 @Field("password") String password,
                 @Field("remember") Boolean remember,
                 @Field("language") String language);

  /**
   * Takes no fields, so unlike the login calls it is not form-encoded.
   */
  @POST("/api/login/logout")
  Void logout();

  @FormUrlEncoded
  @POST("/api/login/login")
  AdieUser login(@Field("email") String email,
                    @Field("password") String password);
}
