package es.brararex.adie.beans;

import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.brararex.adie.R;
import es.brararex.adie.helpers.ParameterHelper;

/**
 * Bean representing a notification item (a tip of the day, a reminder about a
 * scheduled tip, an activity alert message, a system notification and so on).
 * The icon shown depends on the associated type.<br/>
 */
public class Notification {

	/**
	 * Tag for the Log.wtf call in getIconForType when type matches none of the constants below.
	 */
	private static final String LOGTAG = Notification.class.getName();

	/** Notification types */
	public static final int SYSTEM_NOTIFICATION = 0;		// System notification
	/**
	 * Types are grouped in blocks: tips 0 to 6, gifts from 16, kid activity and parameters from
	 * 32, tutor activity from 48. A value in the gaps falls to the default branch of
	 * getIconForType.
	 */
	public static final int TIP_OF_THE_DAY = 1;				// Tip of the day
	public static final int TIP_REMINDER = 2;				// Reminder for a scheduled tip	
	public static final int TIP_CONFIRMATION = 3;			// Possibility to confirm a tip
	public static final int TIP_RATED = 4;					// A tip has been rated by kid
	public static final int TIP_GROUP_START = 5;			// A tip group has started
	public static final int TIP_GROUP_FINISH = 6;			// A tip group has finished
	
	public static final int GIFT_GRANTED = 16;				// A gift has been granted	
	public static final int GIFT_REQUEST = 17;				// The kid is requesting a new gift to his tutor
	
	public static final int KID_ACTIVITY = 32;				// Kid activity monitor
	public static final int KID_ACTIVITY_TOO_LOW = 33;		// Kid's activity is too low 
	public static final int KID_ACTIVITY_TOO_HIGH = 34;		// Kid's activity is too high
	
	/**
	 * Parameter notifications carry the parameter id in relatedId. getIconForType uses it for
	 * every parameter type except this one.
	 */
	public static final int KID_PARAMETER_TOO_LOW = 35;		// Kid's parameter value is too low 
	public static final int KID_PARAMETER_TOO_HIGH = 36;	// Kid's parameter value is too high
	public static final int KID_PARAMETER_DECREASED = 37;	// Kid's parameter value has decreased
	public static final int KID_PARAMETER_MAINTAINED = 38;	// Kid's parameter value has been maintained
	public static final int KID_PARAMETER_INCREASED = 39;	// Kid's parameter value has increased
	
	public static final int TUTOR_ACTIVITY_TOO_LOW = 48;	// Tutor's activity is too low
	public static final int TUTOR_ACTIVITY_TOO_HIGH = 49;	// Tutor's activity is too high
	
		
	/** Notification identifier */
	@Expose
	private int id;

	/** User (tutor) identifier */
	@Expose
	@SerializedName("user_id")
	private String userId;
	
	/** Type of notification (one of the notification types above) */
	@Expose
	private int type;
	
	/** Read / unread */
	@Expose
	@SerializedName("readed")
	private Boolean isRead;
	
	/** Title of the notification */
	@Expose
	private String title;
	
	/** Subtitle or additional description for the notification */
	@Expose
	private String subtitle;
	
	/** Kid related (if applicable) this notification */
	@Expose
	@SerializedName("kid_id")
	private int kidId;

	/** Identifier of the notified entity (i.e. a parameter id for parameter notifications) */
	@Expose
	@SerializedName("related_id")
	private int relatedId;
	
	/** Creation date */
	@Expose
	@SerializedName("created_at")
	private String createdAt;
	
	/** Update date */
	@Expose
	@SerializedName("updated_at")
	private String updatedAt;
	
	/** Time ago (creation date related to current day) */
	@Expose
	@SerializedName("time_ago")
	private String timeAgo;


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
	 * @return the userId
	 */
	public String getUserId() {
		// Kept as a String, unlike kidId and relatedId, which are ints.
		return userId;
	}

	/**
	 * @param userId
	 *            the userId to set
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		this.type = Integer.parseInt(type, 10);
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * @return the isRead
	 */
	public Boolean isRead() {
		// Boxed: null until the readed key or a setter supplies a value, so unboxing can throw.
		return isRead;
	}

	/**
	 * @param isRead
	 *            the isRead to set
	 */
	public void setReaded(Boolean isRead) {
		this.isRead = isRead;
	}

	/**
	 * @param isRead
	 *            the isRead to set
	 */
	public void setReaded(String isRead) {
		// Only the exact strings "1" and "true" mean read. "0", "false", null, "TRUE" and any
		// other text all store false, so this overload never leaves isRead null.
		if ("1".equals(isRead)) {
			this.isRead = true;
		} else if ("true".equals(isRead)) {
			this.isRead = true;

		} else if ("false".equals(isRead)) {
			this.isRead = false;
		} else if ("0".equals(isRead)) {
			this.isRead = false;
		}
		else {
			this.isRead = false;
		}
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the subtitle
	 */
	public String getSubtitle() {
		return subtitle;
	}

	/**
	 * @param subtitle
	 *            the subtitle to set
	 */
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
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
	 * @return the relatedId
	 */
	public int getRelatedId() {
		// Its meaning depends on type; for the parameter types it is a parameter id.
		return relatedId;
	}

	/**
	 * @param relatedId
	 *            the relatedId to set
	 */
	public void setRelatedId(String relatedId) {
		this.relatedId = Integer.parseInt(relatedId, 10);
	}

	/**
	 * @param relatedId
	 *            the relatedId to set
	 */
	public void setRelatedId(int relatedId) {
		this.relatedId = relatedId;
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
	 * @return the time ago this object has been created/updated
	 */
	public String getTimeAgo() {
		return timeAgo;
	}

	/**
	 * @param timeAgo the timeAgo to set
	 */
	public void setTimeAgo(String timeAgo) {
		this.timeAgo = timeAgo;
	}

	/** {@inheritDoc} */
	@Override
	public String toString() {
		return new StringBuilder().append("Notification{id='").append(id)
				.append("', userId='").append(userId).append('\'')
				.append(", type='").append(type).append('\'')
				.append(", isRead='").append(isRead).append('\'')
				.append(", title='").append(title).append('\'')
				.append(", subtitle='").append(subtitle).append('\'')
				.append(", kidId=").append(kidId).append(", relatedId='")
				.append(relatedId).append('\'').append(", createdAt='")
				.append(createdAt).append('\'').append(", updatedAt='")
				.append(updatedAt).append('\'').append(", timeAgo='")
				.append(timeAgo).append('\'').append('}').toString();
	}

	/**
	 * Return an icon depending on the notification type
	 * 
	 * @return A drawable resource id related to the notification type.
	 */
	public int getIconForType() {
		// Default value
		int default_drawable = R.drawable.ic_tip_empty;
		// SYSTEM_NOTIFICATION keeps the empty tip icon set above. Unknown types keep it too but
		// are logged.
		switch (type) {
		case SYSTEM_NOTIFICATION:
			break;

		case TIP_OF_THE_DAY:
			default_drawable = R.drawable.ic_tip_of_the_day;
			break;
		
		case TIP_REMINDER:
			default_drawable = R.drawable.ic_tip_question;
			break;
			
		case TIP_CONFIRMATION:
			default_drawable = R.drawable.ic_tip_confirm;
			break;

		case TIP_RATED:
			default_drawable = R.drawable.ic_tip_rated;
			break;
						
		case TIP_GROUP_START:
			default_drawable = R.drawable.ic_medal_proc;
			break;
		
		case TIP_GROUP_FINISH:
			default_drawable = R.drawable.ic_medal_comp;
			break;
		
		case GIFT_GRANTED:
			default_drawable = R.drawable.ic_gift_sm_b;
			break;
		
		case GIFT_REQUEST:
			default_drawable = R.drawable.ic_gift_sm_a;
			break;
			
		case KID_ACTIVITY:
			default_drawable = R.drawable.ic_face_empty_grey;
			break;
			
		// Same face as KID_PARAMETER_TOO_LOW; the two types look alike in a list.
		case KID_ACTIVITY_TOO_LOW:
			default_drawable = R.drawable.ic_face_angry_colour;
			break;
			
		case KID_ACTIVITY_TOO_HIGH:
			default_drawable = R.drawable.ic_face_angry_sm_grey;
			break;
			
		// Uses a fixed face rather than the parameter's own drawable, unlike the four parameter
		// types below.
		case KID_PARAMETER_TOO_LOW:
			default_drawable = R.drawable.ic_face_angry_colour;
			break;

		// These four ask ParameterHelper for the drawable of the parameter in relatedId, so
		// relatedId must hold a parameter id for them.
		case KID_PARAMETER_TOO_HIGH:
		case KID_PARAMETER_DECREASED:
		case KID_PARAMETER_MAINTAINED:
		case KID_PARAMETER_INCREASED:
			// Kid's parameter
			default_drawable = ParameterHelper.getParameterDrawableIdFromParameterId(relatedId);
			break;

		case TUTOR_ACTIVITY_TOO_LOW:
			default_drawable = R.drawable.ic_stars_sm_single_01;
			break;
			
		case TUTOR_ACTIVITY_TOO_HIGH:
			default_drawable = R.drawable.ic_stars_sm_single_02;
			break;

		default:
			// Only logs; the empty tip icon is still returned.
			Log.wtf(LOGTAG, "Unknown notification type");
			break;
		}
		
		return default_drawable;
	}

}
