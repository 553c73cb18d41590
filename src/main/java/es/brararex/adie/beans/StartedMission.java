/*
 * Holds a mission a kid has started: its id, a status code stored as text, a numeric value, the
 * tutor, kid and tip group ids, timestamps and the nested Mission read from the tip_group key. Ids
 * and the value have both int and String setters, the String ones parsing base 10.
 * getIconForMissionStatus turns the status text into a medal drawable for display.
 */
package es.brararex.adie.beans;

import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.brararex.adie.R;

/**
 * StartedMission
 * ----------------------------------------------------------------------------------------
 * Represents a mission selected to be perform by the kid
 *
 */
public class StartedMission {
    private static final String LOGTAG = "StartedMission";

    /**
     * Sentinel for callers; this class never assigns or compares it.
     */
    public static final int UNDEFINED_STARTED_MISSION = -10;
    @Expose
    private int id;
    @Expose
    private String status;
    @Expose
    private int value;
    @Expose
    @SerializedName(value = "tip_group_id")
    private int tipGroupId;
    @Expose
    @SerializedName(value = "tutor_id")
    private int tutorId;
    @Expose
    @SerializedName(value = "kid_id")
    private int kidId;
    @Expose
    @SerializedName(value = "created_at")
    private String createdAt;
    @Expose
    @SerializedName(value = "updated_at")
    private String updatedAt;

    /**
     * Filled from the JSON key tip_group, so this object and tipGroupId describe the same group
     * only as far as the payload makes them.
     */
    @Expose
    @SerializedName(value = "tip_group")
    private Mission mission;

    public int getId() {
        return id;
    }

    public void setId(String id) {
        this.id = Integer.parseInt(id, 10);
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setValue(String value) {
        this.value = Integer.parseInt(value, 10);
    }

    public int getTipGroupId() {
        return tipGroupId;
    }

    public void setTipGroupId(int tipGroupId) {
        this.tipGroupId = tipGroupId;
    }

    public void setTipGroupId(String tipGroupId) {
        this.tipGroupId = Integer.parseInt(tipGroupId, 10);
    }

    public int getTutorId() {
        return tutorId;
    }

    public void setTutorId(int tutorId) {
        this.tutorId = tutorId;
    }

    public void setTutorId(String tutorId) {
        this.tutorId = Integer.parseInt(tutorId, 10);
    }

    /**
     * kidId is a primitive int, so the getter boxes it and never returns null; setKidId(Integer)
     * unboxes, so passing null throws NullPointerException.
     */
    public Integer getKidId() {
        return kidId;
    }

    public void setKidId(Integer kidId) {
        this.kidId = kidId;
    }

    public void setKidId(String kidId) {
        this.kidId = Integer.parseInt(kidId, 10);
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

    public Mission getMission() {
        return mission;
    }

    public void setMission(Mission mission) {
        this.mission = mission;
    }

    @Override
    public String toString() {
        return "StartedMission{" +
                "id='" + id + '\'' +
                ", status='" + status + '\'' +
                ", value=" + value +
                ", tipGroupId='" + tipGroupId + '\'' +
                ", tutorId='" + tutorId + '\'' +
                ", kidId='" + kidId + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                ", mission=" + mission +
                '}';
    }

    /**
     * Parses status as a base-10 number on each call, so a null or non-numeric status throws
     * NumberFormatException before any icon is picked. Not started and unknown codes both return
     * the default ic_medal_sin, finished and voted share the completed medal, and only started
     * gets the in-progress medal; unknown codes are also logged through Log.wtf.
     */
    public int getIconForMissionStatus() {
        int drawable = R.drawable.ic_medal_sin;
        switch (Integer.parseInt(status)) {
            case Mission.MISSION_NOT_STARTED:
                break;
            case Mission.MISSION_STARTED:
                drawable = R.drawable.ic_medal_proc;
                break;
            case Mission.MISSION_FINISHED:
                drawable = R.drawable.ic_medal_comp;
                break;
            case Mission.MISSION_VOTED:
                drawable = R.drawable.ic_medal_comp;
                break;
            default:
                Log.wtf(LOGTAG, "Unknown mission status: "+status);
                break;
        }
        return drawable;
    }
}
