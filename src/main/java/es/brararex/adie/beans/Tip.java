/*
 * Describes a tip with its text, video link, average ratings, owning group and nested Mission,
 * plus per-user state: a done flag, a relative time text and a status code. Many fields have both
 * typed and String setters, and done has several overloads that reduce text, numbers or any object
 * to a Boolean. The three status methods map the same status code to a label, a colour and an icon
 * resource, each logging unknown codes and keeping its own default.
 */
package es.brararex.adie.beans;

import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.brararex.adie.R;

/**
 * Tip
 * ----------------------------------------------------------------------------------------
 * Represents a tip
 *
 */
public class Tip {
    private static final String LOGTAG = "es.brararex.adie.beans.Tip";

    /**
     * Status codes read by the switch statements below: 0 ready, 1 finished, 2 scheduled;
     * UNDEFINED_TIP_ID is a sentinel for callers and is not used in this class.
     */
    public static final int UNDEFINED_TIP_ID = -1;
    public static final int TIP_NOT_DONE_OR_SCHEDULED = 0;
    public static final int TIP_FINISHED = 1;
    public static final int TIPS_SHEDULED = 2;

    @Expose
    private int id;
    @Expose
    private String name;
    @Expose
    private String description;
    @Expose
    @SerializedName(value = "video_url")
    private String videoUrl;
    @Expose
    @SerializedName(value = "tip_of_the_day")
    private String tipOfTheDay;
    /**
     * The averages are boxed Floats, so they stay null when the JSON omits them; the key string
     * userful_avg_value must match the payload character for character.
     */
    @Expose
    @SerializedName(value = "fun_avg_value")
    private Float funAvgValue;
    @Expose
    @SerializedName(value = "userful_avg_value")
    private Float userfulAvgValue;
    @Expose
    @SerializedName(value = "tip_value")
    private Float tipValue;
    @Expose
    @SerializedName(value = "tip_group_id")
    private String tipGroupId;
    @Expose
    @SerializedName(value = "created_at")
    private String createdAt;
    @Expose
    @SerializedName(value = "updated_at")
    private String updatedAt;
    @Expose
    @SerializedName("tip_group")
    private Mission mission;

    /**
     * done and status are boxed, so null means not sent; isDone can return null, and the status
     * methods below throw NullPointerException when status is null because the switch unboxes it.
     */
    @Expose
    private Boolean done;

    @Expose
    @SerializedName("time_ago")
    private String timeAgo;

    @Expose
    private Integer status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setId(String id) {
        this.id = Integer.parseInt(id, 10);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getTipOfTheDay() {
        return tipOfTheDay;
    }

    public void setTipOfTheDay(String tipOfTheDay) {
        this.tipOfTheDay = tipOfTheDay;
    }

    public Float getFunAvgValue() {
        return funAvgValue;
    }

    public void setFunAvgValue(Float funAvgValue) {
        this.funAvgValue = funAvgValue;
    }

    /**
     * String overloads parse with Float.parseFloat, so "3.5" sets 3.5 and a null or non-numeric
     * string throws, leaving the old value.
     */
    public void setFunAvgValue(String funAvgValue) {
        this.funAvgValue = Float.parseFloat(funAvgValue);
    }

    public Float getUserfulAvgValue() {
        return userfulAvgValue;
    }

    public void setUserfulAvgValue(Float userfulAvgValue) {
        this.userfulAvgValue = userfulAvgValue;
    }

    public void setUserfulAvgValue(String userfulAvgValue) {
        this.userfulAvgValue = Float.parseFloat(userfulAvgValue);
    }

    public Float getTipValue() {
        return tipValue;
    }

    public void setTipValue(Float tipValue) {
        this.tipValue = tipValue;
    }

    public void setTipValue(String tipValue) {
        this.tipValue = Float.parseFloat(tipValue);
    }

    public String getTipGroupId() {
        return tipGroupId;
    }

    public void setTipGroupId(String tipGroupId) {
        this.tipGroupId = tipGroupId;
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

    public Boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    /**
     * True for "true" in any case or exactly "1"; anything else, such as "yes" or "0", gives
     * false, and a null string throws NullPointerException.
     */
    public void setDone(String done) { //"1"
        this.done = (done.equalsIgnoreCase("true") || done.equals("1"));
    }

    /**
     * Only 1 counts as done; 0, 2 or -1 all give false.
     */
    public void setDone(int done) { //1
        this.done = (done == 1);
    }

    /**
     * Same rule as the int overload, but a null Integer throws NullPointerException from intValue.
     */
    public void setDone(Integer done) { //Integer("1")
        this.done = (done.intValue() == 1);
    }

    /**
     * Chosen by the compiler only when the argument's static type matches no narrower overload,
     * for example a Long or a Double; it logs the value at error level and sets done to true
     * whatever the value.
     */
    public void setDone(Object done) {
        Log.e(LOGTAG, "casting problem " + done);
        this.done = true;
    }

    public String getTimeAgo() {
        return timeAgo;
    }

    public void setTimeAgo(String timeAgo) {
        this.timeAgo = timeAgo;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStatus(String status) {
        this.status = Integer.parseInt(status, 10);
    }

    @Override
    public String toString() {
        return "Tip{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", tipOfTheDay='" + tipOfTheDay + '\'' +
                ", funAvgValue=" + funAvgValue +
                ", userfulAvgValue=" + userfulAvgValue +
                ", tipValue=" + tipValue +
                ", tipGroupId='" + tipGroupId + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                ", mission=" + mission +
                ", done=" + done +
                ", timeAgo='" + timeAgo + '\'' +
                ", status=" + status +
                '}';
    }

    /**
     * Unlike the colour and icon methods, code 0 replaces the default here, so tip_status_unknown
     * is returned only for codes outside 0 to 2, which are also logged through Log.wtf.
     */
    public int getTextForStatus() {
        int text = R.string.tip_status_unknown;
        switch (status) {
            case TIP_NOT_DONE_OR_SCHEDULED:
                text = R.string.tip_status_ready;
                break;
            case TIP_FINISHED:
                text = R.string.tip_status_finished;
                break;
            case TIPS_SHEDULED:
                text = R.string.tip_status_scheduled;
                break;
            default:
                Log.wtf(LOGTAG, "Unknown tip status: "+status);
                break;
        }
        return text;
    }

    /**
     * Code 0 and unknown codes both keep the light blue default, 1 maps to the finished colour and
     * 2 to the in-progress colour; the result is a colour resource id, not a colour value.
     */
    public int getTextColorForTipStatus() {
        int color = R.color.adie_light_blue;
        switch (status) {
            case TIP_NOT_DONE_OR_SCHEDULED:
                break;
            case TIP_FINISHED:
                color = R.color.mission_finished;
                break;
            case TIPS_SHEDULED:
                color = R.color.mission_in_progress;
                break;
            default:
                Log.wtf(LOGTAG, "Unknown tip status: "+status);
                break;
        }
        return color;
    }

    /**
     * Code 0 and unknown codes both return the empty tip icon; 1 gives the confirm icon and 2 the
     * reminder icon.
     */
    public int getDrawableForTipStatus() {
        int drawable = R.drawable.ic_tip_empty;
        switch (status) {
            case TIP_NOT_DONE_OR_SCHEDULED:
                break;
            case TIP_FINISHED:
                drawable = R.drawable.ic_tip_confirm;
                break;
            case TIPS_SHEDULED:
                drawable = R.drawable.ic_tip_reminder;
                break;
            default:
                Log.wtf(LOGTAG, "Unknown tip status: "+status);
                break;
        }
        return drawable;
    }
}
