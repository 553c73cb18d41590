/*
 * Holds a tutor's numeric profile: stars, compromise level, activity rate, user id, creation and
 * update times, all ints, plus lang as text. Each int field has a String setter that parses base
 * 10 and throws NumberFormatException on non-numeric text. It is Serializable with a fixed
 * serialVersionUID and carries SerializedName mappings for Gson, but no @Expose marks.
 */
package es.brararex.adie.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Tutor implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized tutors readable while the field layout
     * stays compatible; change it only when old serialized data should be rejected.
     */
    private static final long serialVersionUID = 42L;
    private int id;
    private int stars;
    @SerializedName(value = "compromise_level")
    private int compromiseLevel;
    @SerializedName(value = "activity_rate")
    private int activityRate;
    @SerializedName(value = "user_id")
    private int userId;
    private String lang;
    /**
     * These timestamps are ints, unlike the String timestamps of the other beans, so JSON carrying
     * date text for created_at or updated_at can't be read into them.
     */
    @SerializedName(value = "created_at")
    private int createdAt;
    @SerializedName(value = "updated_at")
    private int updatedAt;


    public int getStars() {
        return stars;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public void setStars(String stars) {
        this.stars = Integer.parseInt(stars, 10);
    }

    public int getCompromiseLevel() {
        return compromiseLevel;
    }

    public void setCompromiseLevel(int compromiseLevel) {
        this.compromiseLevel = compromiseLevel;
    }

    public void setCompromiseLevel(String compromiseLevel) {
        this.compromiseLevel = Integer.parseInt(compromiseLevel, 10);
    }

    public int getActivityRate() {
        return activityRate;
    }

    public void setActivityRate(int activityRate) {
        this.activityRate = activityRate;
    }

    public void setActivityRate(String activityRate) {
        this.activityRate = Integer.parseInt(activityRate, 10);
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = Integer.parseInt(userId, 10);
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public int getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = Integer.parseInt(createdAt, 10);
    }

    public void setCreatedAt(int createdAt) {
        this.createdAt = createdAt;
    }

    public int getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = Integer.parseInt(updatedAt, 10);
    }

    public void setUpdatedAt(int updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getId() {
        return id;
    }

    public void setId(String id) {
        this.id = Integer.parseInt(id, 10);
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "Tutor{" +
                "id=" + id +
                ", stars=" + stars +
                ", compromiseLevel=" + compromiseLevel +
                ", activityRate=" + activityRate +
                ", userId=" + userId +
                ", lang='" + lang + '\'' +
                ", createdAt=" + createdAt +
                ", updatedAt=" + updatedAt +
                '}';
    }
}
