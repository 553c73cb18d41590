/*
 * Declares four GET calls for kid data: the list of kids, one kid's status, a selected tip and a
 * kid's activity on a parameter, each returning the parsed bean.
 */
package es.brararex.adie.apiclient.interfaces;

import es.brararex.adie.beans.Kid;
import es.brararex.adie.beans.KidStatus;
import es.brararex.adie.beans.ParameterAc;
import es.brararex.adie.beans.SelectedTip;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface KidApiInterface {

  @GET("/api/kid/kids_list")
  Kid[] getKidList();

  /**
   * kidId fills the {kid_id} path segment and asObject goes out as a query parameter, so 7 and
   * true request /api/kid/kid_status/7?as_object=true.
   */
  @GET("/api/kid/kid_status/{kid_id}")
  KidStatus getKidStatus(@Path("kid_id") Integer kidId, @Query("as_object") boolean asObject);

  @GET("/api/tips/selected_tip/{tip_id}")
  SelectedTip getSelectedTip(@Path("tip_id") Integer tipId);

  @GET("/api/kid/parameter_activity")
  ParameterAc[] getParameterActivity(@Query("kid_id") Integer kidId,
                                     @Query("parameter_id") Integer parameterId);

}
