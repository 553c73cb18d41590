/*
 * Declares tutor calls: GET the dashboard and the highlighted info, and PUT a form-encoded
 * compromise_level that answers with an AdieUser.
 */
package es.brararex.adie.apiclient.interfaces;

import es.brararex.adie.beans.AdieUser;
import es.brararex.adie.beans.HighlightedInfo;
import es.brararex.adie.beans.TutorDashboard;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.PUT;

public interface TutorApiInterface {

  @GET("/api/tutor/dashboard")
  TutorDashboard getTutorDashboard();

  @FormUrlEncoded
  @PUT("/api/tutor/compromise_level")
  AdieUser putCompromiseLevel(@Field("compromise_level") int compromiseLevel);

  @GET("/api/tutor/highlighted_info")
  HighlightedInfo getHighlightedInfo();
}
