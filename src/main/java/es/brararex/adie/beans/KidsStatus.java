package es.brararex.adie.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.brararex.adie.R;

/**
 * Bean con el estado de la mision de un kid
 */
public class KidsStatus
{
  /**
   * All fields are wrapper types and stay null when their key is missing.
   */
  @SerializedName("kid_id")
  @Expose
  private Integer kidId;

  @SerializedName("tip_group_id")
  @Expose
  private Integer tipGroupId;

  @SerializedName("group_valuation_id")
  @Expose
  private Integer groupValuationId;

  @SerializedName("mission_started")
  @Expose
  private Boolean missionStarted;

  @SerializedName("total_finished")
  @Expose
  private Integer totalFinished;

  @SerializedName("tips_done")
  @Expose
  private Integer tipsDone;


  /**
   * @return El kidId
   */
  public Integer getKidId() {
    return kidId;
  }

  /**
   * @param kidId El kidId
   */
  public void setKidId(Integer kidId) {
    this.kidId = kidId;
  }

  /**
   * Setter para parsear el string y transformarlo en int
   */
  public void setKidId( String kidId )
  {
    // Decimal parse: "08" gives 8; null or "" throws NumberFormatException. The other String
    // setters follow the same rule.
    this.kidId = Integer.parseInt( kidId, 10 );
  }

  /**
   * @return El tipGroupId
   */
  public Integer getTipGroupId() {
    return tipGroupId;
  }

  /**
   * @param tipGroupId El tipGroupId
   */
  public void setTipGroupId(Integer tipGroupId) {
    this.tipGroupId = tipGroupId;
  }

  /**
   * Setter para parsear el string y transformarlo en integer
   */
  public void setTipGroupId( String tipGroupId )
  {
    this.tipGroupId = Integer.parseInt( tipGroupId, 10 );
  }

  /**
   * @return El groupValuationId
   */
  public Integer getGroupValuationId() {
    return groupValuationId;
  }

  /**
   * @param groupValuationId El groupValuationId
   */
  public void setGroupValuationId(Integer groupValuationId) {
    this.groupValuationId = groupValuationId;
  }

  /**
   * Setter para parsear string y pasarlo a integer
   */
  public void setGroupValuationId( String groupValuationId )
  {
    this.groupValuationId = Integer.parseInt( groupValuationId, 10 );
  }

  /**
   * @return El missionStarted
   */
  public Boolean getMissionStarted() {
    return missionStarted;
  }

  /**
   * @param missionStarted El missionStarted
   */
  public void setMissionStarted(Boolean missionStarted) {
    this.missionStarted = missionStarted;
  }

  /**
   * Setter para parsear el valor true false como string y pasarlo a un bool
   */
  public void setMissionStarted( String missionStarted )
  {
    // Case-insensitive: "TRUE" gives true; "1", "yes" or "" give false; null throws
    // NullPointerException.
    this.missionStarted = missionStarted.equalsIgnoreCase( "true" );
  }

  public void setMissionStarted(Integer missionStarted)
  {
    // Only exactly 1 gives true; 0, 2 and -1 give false; null throws on unboxing.
    this.missionStarted = ( missionStarted == 1 );
  }

  /**
   * @return El totalFinished
   */
  public Integer getTotalFinished() {
    return totalFinished;
  }

  /**
   * @param totalFinished El totalFinished
   */
  public void setTotalFinished(Integer totalFinished) {
    this.totalFinished = totalFinished;
  }

  /**
   * Setter para parsear el valor de total finished como string y devolver integer
   */
  public void setTotalFinished( String totalFinished )
  {
    this.totalFinished = Integer.parseInt( totalFinished, 10 );
  }

  /**
   * @return El tipsDone
   */
  public Integer getTipsDone() {
    return tipsDone;
  }

  /**
   * @param tipsDone El tipsDone
   */
  public void setTipsDone(Integer tipsDone) {
    this.tipsDone = tipsDone;
  }

  /**
   * Setter para parsear el valor de tips done como string y devolver integer
   */
  public void setTipsDone( String tipsDone )
  {
    this.tipsDone = Integer.parseInt( tipsDone, 10 );
  }

  @Override
  public String toString() {
    return "KidsStatus{" +
          "kidId='" + kidId + '\'' +
          ", tipGroupId='" + tipGroupId + '\'' +
          ", groupValuationId='" + groupValuationId + '\'' +
          ", missionStarted=" + missionStarted +
          ", totalFinished='" + totalFinished + '\'' +
          ", tipsDone=" + tipsDone +
          '}';
  }

  /**
   * Getter para devolver un drawable en funcion de si la mision esta empezada
   * y de si totalFinished es 0 o >0
   */
  public int getDrawableForMissionStatus()
  {
    // A started mission always shows ic_schedule_btn, whatever totalFinished is; otherwise
    // totalFinished above 0 shows ic_finished_btn and 0 or less ic_start_btn. Null missionStarted,
    // or null totalFinished on an unstarted mission, throws NullPointerException.
    return missionStarted ?
          R.drawable.ic_schedule_btn : ( totalFinished > 0 ) ?
          R.drawable.ic_finished_btn : R.drawable.ic_start_btn;
  }

}
