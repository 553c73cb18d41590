/*
 * Gson model for a JSON object holding a block behaviour count and the list of block behaviours,
 * with getters, setters and a readable toString.
 */
package es.brararex.adie.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BehaviourList {


  /**
   * Integer, so it stays null when the key is absent; nothing checks it against the list size.
   */
  @SerializedName("block_behaviours_count")
  @Expose
  private Integer blockBehaviourCount;


  /**
   * Starts as an empty list, so a response without this key still gives a non-null list unless a
   * setter passes null.
   */
  @SerializedName("block_behaviours")
  @Expose
  private List<Behaviour> blockBehaviours = new ArrayList<>();

  /**
   * Getters y setters
   */
  /**
   * @return The blockBehaviourCount
   */
  public Integer getBlockBehaviourCount() {
    return blockBehaviourCount;
  }

  /**
   * @param blockBehaviourCount The block_behaviours_count
   */
  public void setBlockBehaviourCount(Integer blockBehaviourCount) {
    this.blockBehaviourCount = blockBehaviourCount;
  }

  /**
   * @return The blockBehaviours
   */
  public List<Behaviour> getBlockBehaviours() {
    return blockBehaviours;
  }

  /**
   * @param blockBehaviours The block_behaviours
   */
  public void setBlockBehaviours(List<Behaviour> blockBehaviours) {
    // Keeps the caller's list reference rather than copying it.
    this.blockBehaviours = blockBehaviours;
  }

  @Override
  public String toString() {



    return "BehaviourList{" +
          "blockBehaviourCount=" + blockBehaviourCount +
          ", blockBehaviours=" + blockBehaviours +
          '}';
  }








}
