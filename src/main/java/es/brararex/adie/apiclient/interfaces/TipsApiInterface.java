/*
 * Declares tip calls: reading a tip, its when-to-apply entries and checklist, paged and
 * mission-scoped tip lists, and selecting or rating a selected tip for a kid. The prioritary and
 * getPrioritary arguments go out as the top query parameter, and paged calls take page and limit,
 * with FIRST_PAGE and TIPS_PER_PAGE as starting values.
 */
package es.brararex.adie.apiclient.interfaces;

import es.brararex.adie.beans.SelectedTip;
import es.brararex.adie.beans.Tip;
import es.brararex.adie.beans.TipChecklist;
import es.brararex.adie.beans.TipList;
import es.brararex.adie.beans.WhenToApply;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

public interface TipsApiInterface {

  /**
   * Pages count from 1, so FIRST_PAGE with TIPS_PER_PAGE asks for page=1&limit=10.
   */
  int FIRST_PAGE = 1;
  int TIPS_PER_PAGE = 10;

  @GET("/api/tips/tip/{tip_id}")
  Tip getTip(@Path("tip_id") Integer tipId);

  @GET("/api/mission/mission_tips/{mission_id}")
  Tip[] getMissionTips(@Path("mission_id") int missionId, @Query("top") boolean prioritary);
  
  @GET("/api/tips/tips_list")
  TipList getTipList(@Query("top") boolean prioritary, @Query("page") int page,
                     @Query("limit") int perPage);

  @GET("/api/tips/when_to_apply/{tip_id}")
  WhenToApply[] getWhenToApply(@Path("tip_id") Integer tipId);

  @GET("/api/tips/checklist/{tip_id}")
  TipChecklist[] getTipCheckList(@Path("tip_id") Integer tipId);

  /**
   * The groupId argument fills the group_valuation_id field, and scheduled travels as a long form
   * field.
   */
  @FormUrlEncoded
  @POST("/api/tips/select_tip")
  SelectedTip postSelectTip(@Field("tip_id") int tipId,
                            @Field("kid_id") int kidId,
                            @Field("group_valuation_id") int groupId,
                            @Field("scheduled") long scheduled);

  /**
   * Same endpoint as getSelectedTip in KidApiInterface.
   */
  @GET("/api/tips/selected_tip/{tip_id}")
  SelectedTip getSelectedTip(@Path("tip_id") Integer tipId);

  @FormUrlEncoded
  @PUT("/api/tips/rate_selected_tip")
  SelectedTip rateSelectedTip(@Field("reminder_id") Integer reminderId,
                              @Field("fun_value") Integer funValue,
                              @Field("useful_value") Integer usefulValue);

  /**
   * The missionId argument fills the {group_valuation_id} path segment; the overload below adds
   * the top query parameter.
   */
  @GET("/api/tips/kid_tips_by_mission/{group_valuation_id}/{kid_id}")
  TipList getKidTipsByMission(@Path("group_valuation_id") int missionId, @Path("kid_id") int kidId);

  @GET("/api/tips/kid_tips_by_mission/{group_valuation_id}/{kid_id}")
  TipList getKidTipsByMission(@Path("group_valuation_id") int missionId, @Path("kid_id") int kidId,
                              @Query("top") boolean getPrioritary);
}
