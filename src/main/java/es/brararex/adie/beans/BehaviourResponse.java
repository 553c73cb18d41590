/*
 * Holds one answer to a block behaviour within a group valuation, filled either by Gson from a
 * server response or by the three-argument constructor, plus a local checked flag for the
 * selection state.
 */
package es.brararex.adie.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BehaviourResponse {


  private static final String LOGTAG = "BehaviourResponse";


  /**
   * Public constant other classes can use to mark a question id as undefined.
   */
  public static final int UNDEFINED_QUESTION_ID = -8;

  // Datos recibidos como respuesta del servidor

  @SerializedName("block_behaviour_id")
  @Expose
  private int blockBehaviourId;

  @SerializedName("group_valuation_id")
  @Expose
  private int groupValuationId;

  // Si esta seleccionado la pregunta o no
  private Boolean checked;

  /**
   * Kept as the raw string from the server; no date parsing happens here.
   */
  @SerializedName("created_at")
  @Expose
  private String createdAt;

  private int id;

  //constructor vacio
  public BehaviourResponse() {
  }

  //Constructor para meter los datos del request reduccido
  public BehaviourResponse(int blockBehaviourId, int groupValuationId, Boolean checked) {
    // The short constructor leaves createdAt null and id at 0 until the setters are called.
    this.blockBehaviourId = blockBehaviourId;
    this.groupValuationId = groupValuationId;
    this.checked = checked;
  }

  /**
   * Getters y Setters
   */

  public int getBlockBehaviourId() {
    return blockBehaviourId;
  }

  public void setBlockBehaviourId(int blockBehaviourId) {
    this.blockBehaviourId = blockBehaviourId;
  }

  public int getGroupValuationId() {
    return groupValuationId;
  }

  public void setGroupValuationId(int groupValuationId) {
    this.groupValuationId = groupValuationId;
  }

  public Boolean getChecked() {
    return checked;
  }

  //Metodo para checker o deschecker la pregunta
  public void setChecked(Boolean checked) { this.checked = checked; }

  public String getCreatedAt() {
    return createdAt;
  }

  public void setCreatedAt(String createdAt) {
    this.createdAt = createdAt;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  /**
   * Quotes only createdAt; checked prints as null when it was never set.
   */
  @Override
  public String toString() {
    return "BehaviourResponse{" +
          "blockBehaviourId=" + blockBehaviourId +
          ", groupValuationId=" + groupValuationId +
          ", checked=" + checked +
          ", createdAt='" + createdAt + '\'' +
          ", id=" + id +
          '}';
  }



}
