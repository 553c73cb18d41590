package es.brararex.adie.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Represents the relationship between a tip and a kid.<br/>
 * <br/>
 * It complements the information retrieved at tip level. IDs for tips and kids
 * are stored here, together with fun and useful values and additional related
 * information (i.e. scheduled date, performed flag, created date, updated date
 * and related group valuation).<br/>
 */
public class OpenedTip {

	/** Values for 'performed' flag */
	public static final int PERFORMED_TIP = 1;
	/**
	 * Compare performed against these constants instead of testing for non-zero, because
	 * SCHEDULED_TIP (2) is not a performed tip.
	 */
	public static final int NOT_PERFORMED_TIP = 0;
	public static final int SCHEDULED_TIP = 2;
	
	/** Identifier of the relationship between kid and tip */
	@Expose
	private int id;

	/** tip identifier related to this opened tip */
	@Expose
	@SerializedName("tip_id")
	private int tipId;

	/** Scheduled date of the tip */
	@Expose
	private String scheduled;

	/**
	 * Flag to check whether an activity has been performed: 0 not performed, 1
	 * performed, 2 scheduled
	 */
	@Expose
	private Integer performed;

	/** Fun-rate value to the activity */
	@Expose
	@SerializedName("fun_value")
	private Float funValue;

	/** Useful-rate value to the activity */
	@Expose
	@SerializedName("useful_value")
	private Float usefulValue;

	/** Kid identifier */
	@Expose
	@SerializedName("kid_id")
	private int kidId;

	/** Tutor identifier */
	@Expose
	@SerializedName("tutor_id")
	private int tutorId;

	/** Group valuation identifier */
	@Expose
	@SerializedName("group_valuation_id")
	private int groupValuationId;

	/** Creation date */
	@Expose
	@SerializedName("created_at")
	private String createdAt;

	/** Update date */
	@Expose
	@SerializedName("updated_at")
	private String updatedAt;
	
	/** Tip information */
	@Expose
	private Tip tip;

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
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		// Gson sets fields directly, so the String setters in this class run only when code calls
		// them. Integer.parseInt throws NumberFormatException on null or non-numeric text.
		this.id = Integer.parseInt(id, 10);
	}

	/**
	 * @return the tipId
	 */
	public int getTipId() {
		return tipId;
	}

	/**
	 * @param tipId
	 *            the tipId to set
	 */
	public void setTipId(String tipId) {
		this.tipId = Integer.parseInt(tipId, 10);
	}

	/**
	 * @param tipId
	 *            the tipId to set
	 */
	public void setTipId(int tipId) {
		this.tipId = tipId;
	}

	/**
	 * @return the scheduled
	 */
	public String getScheduled() {
		return scheduled;
	}

	/**
	 * @param scheduled
	 *            the scheduled to set
	 */
	public void setScheduled(String scheduled) {
		this.scheduled = scheduled;
	}

	/**
	 * @return the performed
	 */
	public Integer getPerformed() {
		// Boxed, so null when the response has no performed value; compare with equals, or unbox
		// only after a null check.
		return performed;
	}

	/**
	 * @param performed
	 *            the performed to set
	 */
	public void setPerformed(String performed) {
		// parseInt without a radix is decimal, like the other setters. Nothing restricts the
		// result to 0, 1 or 2.
		this.performed = Integer.parseInt(performed);
	}

	/**
	 * @param performed
	 *            the performed to set
	 */
	public void setPerformed(Integer performed) {
		this.performed = performed;
	}

	/**
	 * @return the funValue
	 */
	public Float getFunValue() {
		// Null until a fun value is supplied, so unboxing can throw.
		return funValue;
	}

	/**
	 * @param funValue
	 *            the funValue to set
	 */
	public void setFunValue(String funValue) {
		// Float.parseFloat accepts forms such as "3.5", "1e1", "NaN" and "Infinity". It throws
		// NullPointerException on null rather than NumberFormatException.
		this.funValue = Float.parseFloat(funValue);
	}

	/**
	 * @param funValue
	 *            the funValue to set
	 */
	public void setFunValue(Float funValue) {
		this.funValue = funValue;
	}

	/**
	 * @return the usefulValue
	 */
	public Float getUsefulValue() {
		return usefulValue;
	}

	/**
	 * @param usefulValue
	 *            the usefulValue to set
	 */
	public void setUsefulValue(String usefulValue) {
		// Same parsing rules as setFunValue(String).
		this.usefulValue = Float.parseFloat(usefulValue);
	}

	/**
	 * @param usefulValue
	 *            the usefulValue to set
	 */
	public void setUsefulValue(Float usefulValue) {
		this.usefulValue = usefulValue;
	}

	/**
	 * @return the kidId
	 */
	public int getKidId() {
		return kidId;
	}

	/**
	 * @param kidId
	 *            the kidId to set
	 */
	public void setKidId(String kidId) {
		this.kidId = Integer.parseInt(kidId, 10);
	}

	/**
	 * @param kidId
	 *            the kidId to set
	 */
	public void setKidId(int kidId) {
		this.kidId = kidId;
	}

	/**
	 * @return the tutorId
	 */
	public int getTutorId() {
		return tutorId;
	}

	/**
	 * @param tutorId
	 *            the tutorId to set
	 */
	public void setTutorId(String tutorId) {
		this.tutorId = Integer.parseInt(tutorId, 10);
	}

	/**
	 * @param tutorId
	 *            the tutorId to set
	 */
	public void setTutorId(int tutorId) {
		this.tutorId = tutorId;
	}

	/**
	 * @return the groupValuationId
	 */
	public int getGroupValuationId() {
		return groupValuationId;
	}

	/**
	 * @param groupValuationId
	 *            the groupValuationId to set
	 */
	public void setGroupValuationId(String groupValuationId) {
		this.groupValuationId = Integer.parseInt(groupValuationId, 10);
	}

	/**
	 * @param groupValuationId
	 *            the groupValuationId to set
	 */
	public void setGroupValuationId(int groupValuationId) {
		this.groupValuationId = groupValuationId;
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
	 * @return the tip
	 */
	public Tip getTip() {
		// Nested tip object. tipId is stored separately, and nothing here ties the two together.
		return tip;
	}

	/**
	 * @param tip the tip to set
	 */
	public void setTip(Tip tip) {
		this.tip = tip;
	}

	/** {@inheritDoc} */
	@Override
	public String toString() {
		return new StringBuilder().append("OpenedTip{id='").append(id)
				.append("', tipId='").append(tipId).append('\'')
				.append(", scheduled='").append(scheduled)
				.append('\'').append(", performed=").append(performed)
				.append(", funValue=").append(funValue).append(", usefulValue=")
				.append(usefulValue).append(", kidId='").append(kidId)
				.append('\'').append(", tutorId='").append(tutorId)
				.append('\'').append(", groupValuationId='").append(groupValuationId)
				.append('\'').append(", createdAt='").append(createdAt)
				.append('\'').append(", updatedAt=").append(updatedAt)
				.append(", tip=").append(tip)
				.append('}').toString();
	}

}
