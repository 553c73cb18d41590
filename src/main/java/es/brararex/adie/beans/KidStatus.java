/*
 * Gson model for one kid's status figures: time played as text and five scores such as frustration
 * tolerance and impulsiveness, each reached through a plain getter and setter.
 */
package es.brararex.adie.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KidStatus {

  /**
   * Kept as the string the server sends, with no unit conversion here.
   */
  @SerializedName("time_played")
  @Expose
  private String timePlayed;

  /**
   * The scores are boxed Integers, so each stays null when its key is missing; callers that unbox
   * to int must handle null first.
   */
  @SerializedName("frustration_tolerance")
  @Expose
  private Integer frustrationTolerance;

  @Expose
  private Integer impulsiveness;

  @Expose
  private Integer selfcontrol;

  @SerializedName("emotion_recognition")
  @Expose
  private Integer emotionRecognition;

  @SerializedName("problem_solving_capacity")
  @Expose
  private Integer problemSolvingCapacity;

  public String getTimePlayed() {
    return timePlayed;
  }

  public void setTimePlayed(String timePlayed) {
    this.timePlayed = timePlayed;
  }

  public Integer getFrustrationTolerance() {
    return frustrationTolerance;
  }

  public void setFrustrationTolerance(Integer frustrationTolerance) {
    this.frustrationTolerance = frustrationTolerance;
  }

  public Integer getImpulsiveness() {
    return impulsiveness;
  }

  public void setImpulsiveness(Integer impulsiveness) {
    this.impulsiveness = impulsiveness;
  }

  public Integer getSelfcontrol() {
    return selfcontrol;
  }

  public void setSelfcontrol(Integer selfcontrol) {
    this.selfcontrol = selfcontrol;
  }

  public Integer getEmotionRecognition() {
    return emotionRecognition;
  }

  public void setEmotionRecognition(Integer emotionRecognition) {
    this.emotionRecognition = emotionRecognition;
  }

  public Integer getProblemSolvingCapacity() {
    return problemSolvingCapacity;
  }

  public void setProblemSolvingCapacity(Integer problemSolvingCapacity) {
    this.problemSolvingCapacity = problemSolvingCapacity;
  }

  /**
   * Null scores print as null, which makes missing fields easy to see in logs.
   */
  @Override
  public String toString() {
    return "KidStatus{" +
          "timePlayed='" + timePlayed + '\'' +
          ", frustrationTolerance=" + frustrationTolerance +
          ", impulsiveness=" + impulsiveness +
          ", selfcontrol=" + selfcontrol +
          ", emotionRecognition=" + emotionRecognition +
          ", problemSolvingCapacity=" + problemSolvingCapacity +
          '}';
  }
}
