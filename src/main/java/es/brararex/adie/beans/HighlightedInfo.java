/*
 * Gson model for the highlighted block of a response: one tip of the day plus lists of opened tips
 * and kids' wishes, read through plain getters and setters.
 */
package es.brararex.adie.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HighlightedInfo {
  
  /**
   * Null when the response has no tip_of_the_day, so callers must check before use.
   */
  @SerializedName("tip_of_the_day")
  @Expose
  private Tip tipOfTheDay;
  
  /**
   * The list fields start empty, so a missing key gives an empty list instead of null.
   */
  @SerializedName("opened_tips")
  @Expose
  private List<OpenedTip> openedTips = new ArrayList<OpenedTip>();
  
  @SerializedName("kids_wishes")
  @Expose
  private List<KidsWish> kidsWishes = new ArrayList<KidsWish>();
  
  /**
   * @return El tip_of_the_day
   */
  
  public Tip getTipOfTheDay() {
    return tipOfTheDay;
  }
  
  /**
   * @param tipOfTheDay El tip_of_the_day
   */
  public void setTipOfTheDay( Tip tipOfTheDay ) {
    this.tipOfTheDay = tipOfTheDay;
  }
  
  /**
   * @return La lista opened_tips
   */
  public List<OpenedTip> getOpenedTips() {
    return openedTips;
  }
  
  /**
   * @param openedTips El opened_tips
   */
  public void setOpenedTips( List<OpenedTip> openedTips ) {
    // Stores the given list as is; passing null replaces the empty default.
    this.openedTips = openedTips;
  }
  
  /**
   * @return El kids_wishes
   */
  public List<KidsWish> getKidsWishes() {
    return kidsWishes;
  }
  
  /**
   * @param kidsWishes El kids_wishes
   */
  public void setKidsWishes( List<KidsWish> kidsWishes ) {
    this.kidsWishes = kidsWishes;
  }
  
  @Override
  public String toString() {
    // Nested values print through their own toString methods.
    return "HighlightedInfo{" +
          "tipOfTheDay=" + tipOfTheDay +
          ", openedTips=" + openedTips +
          ", kidsWishes=" + kidsWishes +
          '}';
  }
  
  
}
