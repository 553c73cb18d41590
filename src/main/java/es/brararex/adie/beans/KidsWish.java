package es.brararex.adie.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Represents a wish that a kid has made. A kids wish states that a kid wishes
 * a given prize, which may be granted (owned) or not.<br/>
 */
public class KidsWish {

	/** Undefined wish identifier */
	public static final int UNDEFINED_WISH = -7;

	/** Identifier for the kids wish relation */
	@Expose
	private int id;

	/** Kid identifier */
	@Expose
	@SerializedName("kid_id")
	private int kidId;

	/** Prize identifier */
	@Expose
	@SerializedName("prize_id")
	private int prizeId;

	/**
	 * Marks whether the gift wish is granted (owned). Possible values are true
	 * or false
	 */
	@Expose
	private Boolean owned;
	
	/** Wished prize */
	@Expose
	private Prize prize;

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
		// Gson fills fields directly, so this String overload runs only when code calls it.
		// Integer.parseInt throws NumberFormatException on null, blank, non-numeric or
		// out-of-int-range text.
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
	 * @return the kidId
	 */
	public int getKidId() {
		return kidId;
	}

	/**
	 * @param kidId
	 *            the kidId to set
	 */
	public void setKidId(int kidId) {
		this.kidId = kidId;
	}

	/**
	 * @param kidId
	 *            the kidId to set
	 */
	public void setKidId(String kidId) {
		// Same parsing rules as setId(String): decimal with an optional sign, anything else
		// throws.
		this.kidId = Integer.parseInt(kidId, 10);
	}

	/**
	 * @return the prizeId
	 */
	public int getPrizeId() {
		return prizeId;
	}

	/**
	 * @param prizeId
	 *            the prizeId to set
	 */
	public void setPrizeId(int prizeId) {
		this.prizeId = prizeId;
	}

	/**
	 * @param prizeId
	 *            the prizeId to set
	 */
	public void setPrizeId(String prizeId) {
		this.prizeId = Integer.parseInt(prizeId, 10);
	}

	/**
	 * @return the owned
	 */
	public Boolean isOwned() {
		// Boxed, so null when the response carries no owned value; unboxing into a boolean would
		// then throw NullPointerException.
		return owned;
	}

	/**
	 * @param owned
	 *            the owned to set
	 */
	public void setOwned(Boolean owned) {
		this.owned = owned;
	}

	/**
	 * @return the prize
	 */
	public Prize getPrize() {
		return prize;
	}

	/**
	 * @param prize the prize to set
	 */
	public void setPrize(Prize prize) {
		this.prize = prize;
	}

	/** {@inheritDoc} */
	@Override
	public String toString() {
		return new StringBuilder().append("KidsWish{id='").append(id)
				.append("', kidId='").append(kidId).append("', prizeId='")
				.append(prizeId).append("', owned='").append(owned)
				.append("', prize=").append(prize).append("}").toString();
	}

}
