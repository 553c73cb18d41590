/*
 * Declares mission calls: fetching one mission, paged lists of all missions, of a parameter's
 * missions and of the user's own missions, rating a behaviour and starting a mission for a kid.
 * List calls send the page number and page size as the page and limit query parameters, with
 * FIRST_PAGE and MISSIONS_PER_PAGE as the shared starting values.
 */
package es.brararex.adie.apiclient.interfaces;

import es.brararex.adie.beans.BehaviourList;
import es.brararex.adie.beans.BehaviourResponse;
import es.brararex.adie.beans.MissionList;
import es.brararex.adie.beans.MissionWithStatus;
import es.brararex.adie.beans.MissionWithStatusList;
import es.brararex.adie.beans.StartedMission;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface MissionsApiInterface {

  /**
   * Two distinct negative sentinel values; no method in this interface sends either.
   */
  int NO_MISSION_CATEGORY_SELECTED = -2;
  int UNDEFINED_MISSION_ID = -1;

  /**
   * Pages count from 1, so FIRST_PAGE with MISSIONS_PER_PAGE requests page=1&limit=20.
   */
  int FIRST_PAGE = 1;
  int MISSIONS_PER_PAGE = 20;

  @GET("/api/mission/mission/{mission_id}")
  MissionWithStatus getMission(@Path("mission_id") int missionId);

  @GET("/api/mission/parameter_missions_list/{parameter_id}")
  MissionList getParameterMissionsList(@Path("parameter_id") int parameterId,
                                       @Query("page") int page,
                                       @Query("limit") int perPage);

  @GET("/api/mission/my_missions_list")
  MissionWithStatusList getMyMissionsList(@Query("page") int page,
                                          @Query("limit") int perPage);

  /**
   * Same path as the overload above, with an added parameter_id query filter.
   */
  @GET("/api/mission/my_missions_list")
  MissionWithStatusList getMyMissionsList(@Query("page") int page,
                                          @Query("limit") int perPage, @Query("parameter_id") int parameterId);
  @GET("/api/mission/missions_list")
  MissionList getMissionsList(@Query("page") int page,
                              @Query("limit") int perPage);

  @FormUrlEncoded
  @POST("/api/mission/rate_behaviour")
  BehaviourResponse postRateBehaviour(@Field("group_valuation_id") int groupValuationId,
                                      @Field("block_behaviour_id") int behaviourID,
                                      @Field("checked") Boolean checkedValue);

  @GET("/api/mission/block_behaviour/{group_valuation_id}")
  BehaviourList getBehaviourList(@Path("group_valuation_id") int groupValuationId);

  /**
   * The groupId argument is sent as the tip_group_id form field.
   */
  @FormUrlEncoded
  @POST("/api/mission/start_mission")
  StartedMission postStartMission(@Field("tip_group_id") int groupId,
                                  @Field("kid_id") int kidId);
}
