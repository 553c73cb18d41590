/*
 * Links a tip to its scheduling and ratings: a record id, the tip id and optionally the full
 * nested Tip, the scheduled and performed markers, fun and usefulness ratings as text, the tutor
 * id and timestamps.
 */
package es.brararex.adie.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * SelectedTip
 * ----------------------------------------------------------------------------------------
 * Tip selected to be published
 *
 */
public class SelectedTip {
    /**
     * id is this record's own key, separate from tipId, which points at the tip.
     */
    @Expose
    private int id;
    @Expose
    @SerializedName(value = "tip_id")
    private int tipId;
    @Expose
    private String scheduled;
    @Expose
    private String performed;
    @Expose
    @SerializedName(value = "fun_value")
    private String funValue;
    @Expose
    @SerializedName(value = "useful_value")
    private String usefulValue;
    @Expose
    @SerializedName(value = "tutor_id")
    private String tutorId;
    @Expose
    @SerializedName(value = "created_at")
    private String createdAt;
    @Expose
    @SerializedName(value = "updated_at")
    private String updatedAt;
    /**
     * Nested copy of the tip read from the same JSON; it stays null when the payload carries only
     * tip_id, and nothing here keeps it matching tipId.
     */
    @Expose
    private Tip tip;

    public int getId() {
        return id;
    }

    /**
     * String overload for ids that arrive as text; parses base 10 and throws NumberFormatException
     * on null or non-numeric input, leaving the old id in place.
     */
    public void setId(String id) {
        this.id = Integer.parseInt(id, 10);
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTipId() {
        return tipId;
    }

    /**
     * Same parsing rule as setId(String): "12" sets 12, while "12a" throws and leaves tipId
     * unchanged.
     */
    public void setTipId(String tipId) {
        this.tipId = Integer.parseInt(tipId, 10);
    }

    public void setTipId(int tipId) {
        this.tipId = tipId;
    }

    public String getScheduled() {
        return scheduled;
    }

    public void setScheduled(String scheduled) {
        this.scheduled = scheduled;
    }

    public String getPerformed() {
        return performed;
    }

    public void setPerformed(String performed) {
        this.performed = performed;
    }

    public String getFunValue() {
        return funValue;
    }

    public void setFunValue(String funValue) {
        this.funValue = funValue;
    }

    public String getUsefulValue() {
        return usefulValue;
    }

    public void setUsefulValue(String usefulValue) {
        this.usefulValue = usefulValue;
    }

    public String getTutorId() {
        return tutorId;
    }

    public void setTutorId(String tutorId) {
        this.tutorId = tutorId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Tip getTip() {
        return tip;
    }

    public void setTip(Tip tip) {
        this.tip = tip;
    }

    /**
     * Prints tipId in quotes although it is an int, and includes the nested tip's own toString.
     */
    @Override
    public String toString() {
        return "SelectedTip{" +
                "id=" + id +
                ", tipId='" + tipId + '\'' +
                ", scheduled='" + scheduled + '\'' +
                ", performed='" + performed + '\'' +
                ", funValue='" + funValue + '\'' +
                ", usefulValue='" + usefulValue + '\'' +
                ", tutorId='" + tutorId + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                ", tip=" + tip +
                '}';
    }
}
