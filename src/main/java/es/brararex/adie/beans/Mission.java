package es.brararex.adie.beans;

import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.brararex.adie.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bean representing a mission that a kid has to accomplish.
 * 
 *         Possible missions states:<br/>
 *         - 0 not started<br/>
 *         - 1 started<br/>
 *         - 2 finished<br/>
 *         - 3 voted<br/>
 */
public class Mission {

	/**
	 * Tag for the Log.wtf calls made when missionStatusForTutor holds a value outside the four
	 * states below.
	 */
	private static final String LOGTAG = Mission.class.getName();

	/** Undefined mission identifier */
	public static final int UNDEFINED_MISSION_ID = -2;

	/** Mission states */
	public static final int MISSION_NOT_STARTED = 0;
	public static final int MISSION_STARTED = 1;
	public static final int MISSION_FINISHED = 2;
	/**
	 * Voted shares the finished icon, text and color in the three getters below. A new state needs
	 * a case in each of them, or it falls to the default branch and is logged.
	 */
	public static final int MISSION_VOTED = 3;
	
	/** Mission identifier */
	@Expose
	private int id;

	/** Mission name */
	@Expose
	private String name;

	/** Mission description */
	@Expose
	private String description;

	/** number of stars associated to the mission */
	@Expose
	private int stars;

	/** Time frame of the mission */
	@Expose
	@SerializedName("time_frame")
	private String timeFrame;

	/** Id of the parameter associated to this mission */
	@Expose
	@SerializedName("parameter_id")
	private int parameterId;

	/** Creation date */
	@Expose
	@SerializedName("created_at")
	private String createdAt;

	/** Update date */
	@Expose
	@SerializedName("updated_at")
	private String updatedAt;

	/** Mission state (started, finished, ...) */
	@Expose
	@SerializedName("mission_status_for_tutor")
	private int missionStatusForTutor;

	/** Total tips associated to this mission */
	@Expose
	@SerializedName("total_tips")
	private int totalTips;

	/** Kid list with states */
	@Expose
	@SerializedName("kids_status")
	private List<KidsStatus> kidsStatuses = new ArrayList<KidsStatus>();

	/** Mission days left */
	@Expose
	@SerializedName("days_left")
	private Integer daysLeft;

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = Integer.parseInt(id, 10);
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the stars
	 */
	public int getStars() {
		return stars;
	}

	/**
	 * @param stars
	 *            the stars to set
	 */
	public void setStars(int stars) {
		this.stars = stars;
	}

	/**
	 * @param stars
	 *            the stars to set
	 */
	public void setStars(String stars) {
		this.stars = Integer.parseInt(stars, 10);
	}

	/**
	 * @return the timeFrame
	 */
	public String getTimeFrame() {
		return timeFrame;
	}

	/**
	 * @param timeFrame
	 *            the timeFrame to set
	 */
	public void setTimeFrame(String timeFrame) {
		this.timeFrame = timeFrame;
	}

	/**
	 * @return the parameterId
	 */
	public int getParameterId() {
		return parameterId;
	}

	/**
	 * @param parameterId
	 *            the parameterId to set
	 */
	public void setParameterId(int parameterId) {
		this.parameterId = parameterId;
	}

	/**
	 * @param parameterId
	 *            the parameterId to set
	 */
	public void setParameterId(String parameterId) {
		this.parameterId = Integer.parseInt(parameterId, 10);
	}

	/**
	 * @return the createdAt
	 */
	public String getCreatedAt() {
		return createdAt;
	}

	/**
	 * @param createdAt
	 *            the createdAt to set
	 */
	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	/**
	 * @return the updatedAt
	 */
	public String getUpdatedAt() {
		return updatedAt;
	}

	/**
	 * @param updatedAt
	 *            the updatedAt to set
	 */
	public void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}

	/**
	 * @return the missionStatusForTutor
	 */
	public int getMissionStatusForTutor() {
		return missionStatusForTutor;
	}

	/**
	 * @param missionStatusForTutor
	 *            the missionStatusForTutor to set
	 */
	public void setMissionStatusForTutor(int missionStatusForTutor) {
		this.missionStatusForTutor = missionStatusForTutor;
	}

	/**
	 * @param missionStatusForTutor
	 *            the missionStatusForTutor to set
	 */
	public void setMissionStatusForTutor(String missionStatusForTutor) {
		this.missionStatusForTutor = Integer.parseInt(missionStatusForTutor, 10);
	}

	/**
	 * @return the kidsStatuses
	 */
	public List<KidsStatus> getKidsStatuses() {
		// Returns the stored list itself, not a copy, so changes made through it show up in this
		// mission. It starts empty, but setKidsStatuses can store null.
		return kidsStatuses;
	}

	/**
	 * @param kidsStatuses
	 *            the kidsStatuses to set
	 */
	public void setKidsStatuses(List<KidsStatus> kidsStatuses) {
		this.kidsStatuses = kidsStatuses;
	}

	/**
	 * @return the totalTips
	 */
	public int getTotalTips() {
		return totalTips;
	}

	/**
	 * @param totalTips
	 *            the totalTips to set
	 */
	public void setTotalTips(int totalTips) {
		this.totalTips = totalTips;
	}

	/**
	 * @param totalTips
	 *            the totalTips to set
	 */
	public void setTotalTips(String totalTips) {
		this.totalTips = Integer.parseInt(totalTips, 10);
	}

	/**
	 * @return the daysLeft
	 */
	public Integer getDaysLeft() {
		// Boxed, so null when the response has no days_left; check before unboxing.
		return daysLeft;
	}

	/**
	 * @param daysLeft
	 *            the daysLeft to set
	 */
	public void setDaysLeft(Integer daysLeft) {
		this.daysLeft = daysLeft;
	}

	/**
	 * @param daysLeft
	 *            the daysLeft to set
	 */
	public void setDaysLeft(String daysLeft) {
		// Parsed as decimal and boxed. Throws NumberFormatException on null or non-numeric text,
		// so this overload cannot clear the value.
		this.daysLeft = Integer.parseInt(daysLeft, 10);
	}

	/** {@inheritDoc} */
	@Override
	public String toString() {
		return new StringBuilder().append("Mission{id=").append(id)
				.append(", name='").append(name).append('\'')
				.append(", description='").append(description).append('\'')
				.append(", stars=").append(stars).append(", timeFrame='")
				.append(timeFrame).append('\'').append(", parameterId=")
				.append(parameterId).append(", createdAt='").append(createdAt)
				.append('\'').append(", updatedAt='").append(updatedAt)
				.append('\'').append(", missionStatusForTutor=")
				.append(missionStatusForTutor).append(", totalTips=")
				.append(totalTips).append(", kidsStatuses=")
				.append(kidsStatuses).append(", daysLeft=").append(daysLeft)
				.append('}').toString();
	}

	/**
	 * @return the icon related to missionStatusForTutor
	 */
	public int getIconForMissionStatus() {
		// Starts as the not-started medal, so an unknown status that reaches the default branch
		// still gets this icon.
		int icon = R.drawable.ic_medal_sin;
		switch (missionStatusForTutor) {
		case MISSION_NOT_STARTED:
			icon = R.drawable.ic_medal_sin;
			break;

		case MISSION_STARTED:
			icon = R.drawable.ic_medal_proc;
			break;

		case MISSION_FINISHED:
		case MISSION_VOTED:
			icon = R.drawable.ic_medal_comp;
			break;

		default:
			// Log.wtf only reports here; the method still returns the fallback icon instead of
			// throwing.
			Log.wtf(LOGTAG, "Unknown mission status: " + missionStatusForTutor);
			break;
		}

		return icon;
	}

	/**
	 * @return the text related to missionStatusForTutor
	 */
	public int getTextForMissionStatus() {
		// Unlike the icon and color getters, the fallback is the generic mission_status text, not
		// the not-started text, so an unknown status reads differently from status 0.
		int text = R.string.mission_status;
		switch (missionStatusForTutor) {
		case MISSION_NOT_STARTED:
			text = R.string.start_mission_question;
			break;

		case MISSION_STARTED:
			text = R.string.in_progress;
			break;

		case MISSION_FINISHED:
		case MISSION_VOTED:
			text = R.string.finished;
			break;

		default:
			Log.wtf(LOGTAG, "Unknown mission status: " + missionStatusForTutor);
			break;
		}

		return text;
	}

	/**
	 * @return the text color related to missionStatusForTutor
	 */
	public int getTextColorForMissionStatus() {
		// The fallback equals the not-started color, so unknown statuses are colored as not
		// started.
		int color = R.color.adie_light_blue;
		switch (missionStatusForTutor) {
		case MISSION_NOT_STARTED:
			color = R.color.adie_light_blue;
			break;

		case MISSION_STARTED:
			color = R.color.mission_in_progress;
			break;

		case MISSION_FINISHED:
		case MISSION_VOTED:
			color = R.color.mission_finished;
			break;

		default:
			Log.wtf(LOGTAG, "Unknown mission status: " + missionStatusForTutor);
			break;
		}

		return color;
	}

}
