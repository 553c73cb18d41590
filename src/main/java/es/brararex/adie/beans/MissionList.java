package es.brararex.adie.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Wrapper for the list of missions retrieved from the backend service.
 */
public class MissionList {

	/** Number of missions included in the return value */
	@Expose
	@SerializedName("missions_count")
	private Integer missionsCount;

	/** List of retrieved missions */
	@Expose
	@SerializedName("missions")
	private List<Mission> missions = new ArrayList<Mission>();

	/**
	 * @return the missionsCount
	 */
	public Integer getMissionsCount() {
		// Boxed and read from missions_count; null when the response omits it. Nothing here keeps
		// it equal to missions.size().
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
	public List<Mission> getMissions() {
		// Returns the stored list, empty by default; it is null only if setMissions was given
		// null.
		return missions;
	}

	/**
	 * @param missions
	 *            the missions to set
	 */
	public void setMissions(List<Mission> missions) {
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
