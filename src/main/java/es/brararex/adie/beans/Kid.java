package es.brararex.adie.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.brararex.adie.R;

/**
 * Bean para la info de un kid en concreto
 */
public class Kid {
  public static final String KID_ID = "KID_ID";
  public static final String KID_NAME = "KID_NAME";
  
  /**
   * Marker id and name for when no kid is known.
   */
  public static final int UNDEFINED_KID_ID = -3;
  public static final String UNDEFINED_KID_NAME = "Kid";
  
  /**
   * Primitive, so a response without id leaves 0, not null.
   */
  @Expose
  private int id;
  
  /**
   * All other fields stay null when their key is missing from the response.
   */
  @Expose
  private String name;
  @Expose
  private String sex;
  @SerializedName("date_of_birth")
  @Expose
  private String dateOfBirth;
  /**
   * These values are stored exactly as the server sends them; nothing in this class parses or
   * checks them.
   */
  @Expose
  private String texture;
  @Expose
  private String score;
  @SerializedName("time_played")
  @Expose
  private String timePlayed;
  @SerializedName("last_activity")
  @Expose
  private String lastActivity;
  @SerializedName("last_activity_duration")
  @Expose
  private String lastActivityDuration;
  @SerializedName("activity_rate")
  @Expose
  private String activityRate;
  @SerializedName("finished_game")
  @Expose
  private String finishedGame;
  @SerializedName("created_at")
  @Expose
  private String createdAt;
  @SerializedName("updated_at")
  @Expose
  private String updatedAt;
  /**
   * Null when the response has no age.
   */
  @Expose
  private Integer age;
  
  
  public int getId() {
    return id;
  }
  
  /**
   * Decimal parse: "12" gives 12, "007" gives 7, "-3" gives -3; null, "" or "1.5" throw
   * NumberFormatException.
   */
  public void setId( String id ) {
    this.id = Integer.parseInt( id, 10 );
  }
  
  /**
   * Overload of the String setter for callers that already hold an int.
   */
  public void setId( int id ) {
    this.id = id;
  }
  
  /**
   * @return The name
   */
  public String getName() {
    return name;
  }
  
  /**
   * @param name El name
   */
  public void setName( String name ) {
    this.name = name;
  }
  
  /**
   * @return El sex
   */
  public String getSex() {
    return sex;
  }
  
  /**
   * @param sex El sex
   */
  public void setSex( String sex ) {
    this.sex = sex;
  }
  
  /**
   * @return El date_of_birth
   */
  public String getDateOfBirth() {
    return dateOfBirth;
  }
  
  /**
   * @param dateOfBirth El date_of_birth
   */
  public void setDateOfBirth( String dateOfBirth ) {
    this.dateOfBirth = dateOfBirth;
  }
  
  /**
   * @return El texture
   */
  public String getTexture() {
    return texture;
  }
  
  /**
   * @param texture El texture
   */
  public void setTexture( String texture ) {
    this.texture = texture;
  }
  
  /**
   * @return El score
   */
  public String getScore() {
    return score;
  }
  
  /**
   * @param score El score
   */
  public void setScore( String score ) {
    this.score = score;
  }
  
  /**
   * @return El time_played
   */
  public String getTimePlayed() {
    return timePlayed;
  }
  
  /**
   * @param timePlayed El time_played
   */
  public void setTimePlayed( String timePlayed ) {
    this.timePlayed = timePlayed;
  }
  
  /**
   * @return El last_activity
   */
  public String getLastActivity() {
    return lastActivity;
  }
  
  /**
   * @param lastActivity El last_activity
   */
  public void setLastActivity( String lastActivity ) {
    this.lastActivity = lastActivity;
  }
  
  /**
   * @return El last_activity_duration
   */
  public String getLastActivityDuration() {
    return lastActivityDuration;
  }
  
  /**
   * @param lastActivityDuration El last_activity_duration
   */
  public void setLastActivityDuration( String lastActivityDuration ) {
    this.lastActivityDuration = lastActivityDuration;
  }
  
  /**
   * @return El activity_rate
   */
  public String getActivityRate() {
    return activityRate;
  }
  
  /**
   * @param activityRate El activity_rate
   */
  public void setActivityRate( String activityRate ) {
    this.activityRate = activityRate;
  }
  
  /**
   * @return El finished_game
   */
  public String getFinishedGame() {
    return finishedGame;
  }
  
  /**
   * @param finishedGame El finished_game
   */
  public void setFinishedGame( String finishedGame ) {
    this.finishedGame = finishedGame;
  }
  
  /**
   * @return El createdAt
   */
  public String getCreatedAt() {
    return createdAt;
  }
  
  /**
   * @param createdAt El created_at
   */
  public void setCreatedAt( String createdAt ) {
    this.createdAt = createdAt;
  }
  
  /**
   * @return El updatedAt
   */
  public String getUpdatedAt() {
    return updatedAt;
  }
  
  /**
   * @param updatedAt El updated_at
   */
  public void setUpdatedAt( String updatedAt ) {
    this.updatedAt = updatedAt;
  }
  
  
  public Integer getAge() {
    return age;
  }
  
  public void setAge( Integer age ) {
    this.age = age;
  }
  
  @Override
  public String toString() {
    return "Kid{" +
          "id='" + id + '\'' +
          ", name='" + name + '\'' +
          ", sex='" + sex + '\'' +
          ", dateOfBirth='" + dateOfBirth + '\'' +
          ", texture='" + texture + '\'' +
          ", score='" + score + '\'' +
          ", timePlayed='" + timePlayed + '\'' +
          ", lastActivity='" + lastActivity + '\'' +
          ", lastActivityDuration='" + lastActivityDuration + '\'' +
          ", activityRate='" + activityRate + '\'' +
          ", finishedGame='" + finishedGame + '\'' +
          ", createdAt='" + createdAt + '\'' +
          ", updatedAt='" + updatedAt + '\'' +
          ", age=" + age +
          '}';
  }
  
  /**
   * Comprobamos el genero y nos devuelve el drawable del icono correspondiente
   */
  public int getKidIcon() {
    // sex must not be null. "M" in any case ("m" too) picks ic_avatar_son_sm_bl; every other
    // value, including "", picks ic_avatar_son_sm_pi.
    return sex.equalsIgnoreCase( "M" ) ?
          R.drawable.ic_avatar_son_sm_bl :
          R.drawable.ic_avatar_son_sm_pi;
  }
  
}
