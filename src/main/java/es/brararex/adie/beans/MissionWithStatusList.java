package es.brararex.adie.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Wrapper for the list of missions with their status retrieved from the
 * backend service.
 */
public class MissionWithStatusList {

	/** Number of missions included in the return value */
	@Expose
	@SerializedName("missions_count")
	private Integer missionsCount;

	/** List of retrieved missions */
	@Expose
	@SerializedName("missions")
	private List<MissionWithStatus> missions = new ArrayList<MissionWithStatus>();

	/**
	 * @return the missionsCount
	 */
	public Integer getMissionsCount() {
		// Null when missions_count is absent. It is the count the response reports and is not
		// checked against missions.size().
		return missionsCount;
	}

	/**
	 * @param missionsCount
	 *            the missionsCount to set
	 */
	public void setMissionsCount(Integer missionsCount) {
		this.missionsCount = missionsCount;
	}

	/**
	 * @param missionsCount
	 *            the missionsCount to set
	 */
	public void setMissionsCount(String missionsCount) {
		this.missionsCount = Integer.parseInt(missionsCount, 10);
	}

	/**
	 * @return the missions
	 */
	public List<MissionWithStatus> getMissions() {
		// Each entry pairs a Mission with its per-kid statuses. This is the stored list, empty
		// unless replaced.
		return missions;
	}

	/**
	 * @param missions
	 *            the missions to set
	 */
	public void setMissions(List<MissionWithStatus> missions) {
		this.missions = missions;
	}

	/** {@inheritDoc} */
	@Override
	public String toString() {
		return new StringBuilder().append("MissionList{missionsCount=")
				.append(missionsCount).append(", missions=").append(missions)
				.append('}').toString();
	}

}
