/*
 * Holds a tutor's dashboard data as read through Gson: the tutor record, a count of completed
 * missions and a list of started missions, under the keys tutor_info, completed_missions and
 * started_missions. Three derived values come from the count, each stepping through the thresholds
 * 5, 10, 20 and 40: the missions left to the next threshold, the drawable id of the current medal
 * and the drawable id of the next medal in progress. Each of the three unboxes completedMissions,
 * so it must be set first, because a null count throws NullPointerException.
 */
package es.brararex.adie.beans;

import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.brararex.adie.R;

import java.util.ArrayList;
import java.util.List;

public class TutorDashboard
{
    private static final String LOGTAG = "es.brararex.adie.beans.TutorDashboard";
    /**
     * Mission counts that mark the level boundaries; every derived method below compares
     * completedMissions against them in ascending order.
     */
    public static final int LEVEL_1_NUM_MISSIONS = 5;
    public static final int LEVEL_2_NUM_MISSIONS = 10;
    public static final int LEVEL_3_NUM_MISSIONS = 20;
    public static final int LEVEL_4_NUM_MISSIONS = 40;

    @SerializedName("tutor_info")
    @Expose
    private Tutor tutor;
    @SerializedName("completed_missions")
    @Expose
    private Integer completedMissions;
    /**
     * Starts as an empty list, so it is null only if the setter or the deserialized data puts null
     * in it.
     */
    @SerializedName("started_missions")
    @Expose
    private List<StartedMission> startedMissions = new ArrayList<StartedMission>();

    /**
     *
     * @return
     * The tutor
     */
    public Tutor getTutor() {
        return tutor;
    }

    /**
     *
     * @param tutor
     * The tutor
     */
    public void setTutor(Tutor tutor) {
        this.tutor = tutor;
    }

    /**
     *
     * @return
     * The completedMissions
     */
    public Integer getCompletedMissions() {
        return completedMissions;
    }

    /**
     *
     * @param completedMissions
     * The completed_missions
     */
    public void setCompletedMissions(Integer completedMissions) {
        this.completedMissions = completedMissions;
    }

    /**
     *
     * @return
     * The startedMissions
     */
    public List<StartedMission> getStartedMissions() {
        return startedMissions;
    }

    /**
     *
     * @param startedMissions
     * The started_missions
     */
    public void setStartedMissions(List<StartedMission> startedMissions) {
        this.startedMissions = startedMissions;
    }

    @Override
    public String toString() {
        return "TutorDashboard{" +
                "tutor=" + tutor +
                ", completedMissions=" + completedMissions +
                ", startedMissions=" + startedMissions +
                '}';
    }

    /**
     * Gives the distance to the first threshold the count has not reached. For example, 7
     * completed gives 10 - 7 = 3, 0 gives 5, and 40 or more gives 0.
     */
    public int getMissionsLeft() {
        return (completedMissions < LEVEL_1_NUM_MISSIONS) ? LEVEL_1_NUM_MISSIONS - completedMissions :
                (completedMissions < LEVEL_2_NUM_MISSIONS) ? LEVEL_2_NUM_MISSIONS - completedMissions :
                        (completedMissions < LEVEL_3_NUM_MISSIONS) ? LEVEL_3_NUM_MISSIONS - completedMissions :
                                (completedMissions < LEVEL_4_NUM_MISSIONS) ? LEVEL_4_NUM_MISSIONS - completedMissions : 0;
    }

    public int getCurrentLevelIcon() {
        // Starts at the 20 icon, so a count of 40 or more, which no branch matches, keeps it. For
        // example, 7 completed fails the first two tests and returns ic_medal_group_05.
        int currentMedal = R.drawable.ic_medal_group_20;
        Log.d(LOGTAG, "completedMissions : " + completedMissions);
        if (completedMissions == 0) {
            currentMedal = R.drawable.ic_medal_group_01_process;
        } else if (completedMissions < LEVEL_1_NUM_MISSIONS) {
            currentMedal = R.drawable.ic_medal_group_01;
        } else if (completedMissions < LEVEL_2_NUM_MISSIONS) {
            currentMedal = R.drawable.ic_medal_group_05;
        } else if (completedMissions < LEVEL_3_NUM_MISSIONS) {
            currentMedal = R.drawable.ic_medal_group_10;
        } else if (completedMissions < LEVEL_4_NUM_MISSIONS) {
            currentMedal = R.drawable.ic_medal_group_20;
        }

        return currentMedal;
    }

    public int getNextLevelIcon() {
        // 0 means there is no next icon. A count of 20 or more passes no inner test and returns 0,
        // 1 to 4 give the 05 in-progress icon, 5 to 9 the 10 one and 10 to 19 the 20 one.
        int nextMedal = 0;
        Log.d(LOGTAG, "completedMissions : " + completedMissions);
        if (completedMissions == 0) {
            nextMedal = R.drawable.ic_medal_group_01_process;
        } else if (completedMissions < LEVEL_4_NUM_MISSIONS) {
            if (completedMissions < LEVEL_3_NUM_MISSIONS) {
                if (completedMissions >= LEVEL_2_NUM_MISSIONS) {
                    nextMedal = R.drawable.ic_medal_group_20_process;
                } else if (completedMissions >= LEVEL_1_NUM_MISSIONS) {
                    nextMedal = R.drawable.ic_medal_group_10_process;
                } else {
                    nextMedal = R.drawable.ic_medal_group_05_process;
                }
            }
        }

        return nextMedal;
    }
}
