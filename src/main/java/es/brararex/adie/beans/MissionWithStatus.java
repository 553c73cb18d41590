package es.brararex.adie.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Wrapper for a mission together with its status for each kid
 */
public class MissionWithStatus {

	/** Retrieved mission */
	@Expose
	@SerializedName("mission")
	private Mission mission;

	/** Status of the mission for each kid */
	@Expose
	@SerializedName("status_by_kid")
	private List<KidsStatus> kidsStatuses = new ArrayList<KidsStatus>();

	/**
	 * @return the mission
	 */
	public Mission getMission() {
		return mission;
	}

	/**
	 * @param mission
	 *            the mission to set
	 */
	public void setMission(Mission mission) {
		this.mission = mission;
	}

	/**
	 * @return the kidsStatuses
	 */
	public List<KidsStatus> getKidsStatuses() {
		// Read from status_by_kid, while Mission reads its own list from kids_status. The two
		// lists are filled independently, so they can differ for the same mission.
		return kidsStatuses;
	}

	/**
	 * @param kidsStatuses
	 *            the kidsStatuses to set
	 */
	public void setKidsStatuses(List<KidsStatus> kidsStatuses) {
		this.kidsStatuses = kidsStatuses;
	}

	/** {@inheritDoc} */
	@Override
	public String toString() {
		return new StringBuilder().append("MissionWithStatus{mission=")
				.append(mission).append(", kidsStatuses=").append(kidsStatuses)
				.append('}').toString();
	}

}
