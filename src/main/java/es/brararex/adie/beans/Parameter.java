/*
 * Holds one parameter as text read from JSON: a name, description, advantages and key behaviours,
 * four tiers of value text and four matching tiers of implications running low, medium-low,
 * medium-high and high, plus creation and update times. serialize and deserialize turn the whole
 * object into a JSON string and back with Gson. The class is also Serializable, so an instance can
 * travel either as that string or as a Java-serialized object. Gson reads and writes the fields
 * directly by reflection, so the getters and setters serve the app's own code.
 */
package es.brararex.adie.beans;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Parameter implements Serializable {
    /**
     * Public key constant holding the text PARAMETER_BEAN_TAG; this class never reads it, so it is
     * for callers that store or look up a Parameter under a fixed name.
     */
    public static final String PARAMETER_BEAN_TAG = "PARAMETER_BEAN_TAG";

    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    private String description;
    @Expose
    private String advantages;
    /**
     * The SerializedName annotations here and below map snake_case JSON keys such as
     * key_behaviours onto camelCase fields; renaming a field keeps the JSON format, but changing a
     * key string stops existing JSON from mapping onto it.
     */
    @Expose
    @SerializedName(value = "key_behaviours")
    private String keyBehaviours;
    /**
     * lowValue, mediumLowValue, mediumHighValue and highValue are four ordered tiers; each has an
     * implications field below with the same tier name, so keep the pairs in step when adding or
     * renaming a tier.
     */
    @Expose
    @SerializedName(value = "low_value")
    private String lowValue;
    @Expose
    @SerializedName(value = "medium_low_value")
    private String mediumLowValue;
    @Expose
    @SerializedName(value = "medium_high_value")
    private String mediumHighValue;
    @Expose
    @SerializedName(value = "high_value")
    private String highValue;
    @Expose
    @SerializedName(value = "low_implications")
    private String lowImplications;
    @Expose
    @SerializedName(value = "medium_low_implications")
    private String mediumLowImplications;
    @Expose
    @SerializedName(value = "medium_high_implications")
    private String mediumHighImplications;
    @Expose
    @SerializedName(value = "high_implications")
    private String highImplications;
    /**
     * Timestamps are kept as raw strings exactly as they arrive, with no parsing or time zone
     * handling in this class.
     */
    @Expose
    @SerializedName(value = "created_at")
    private String createdAt;
    @Expose
    @SerializedName(value = "updated_at")
    private String updatedAt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getAdvantages() {
        return advantages;
    }

    public void setAdvantages(String advantages) {
        this.advantages = advantages;
    }

    public String getKeyBehaviours() {
        return keyBehaviours;
    }

    public void setKeyBehaviours(String keyBehaviours) {
        this.keyBehaviours = keyBehaviours;
    }

    public String getLowValue() {
        return lowValue;
    }

    public void setLowValue(String lowValue) {
        this.lowValue = lowValue;
    }

    public String getMediumLowValue() {
        return mediumLowValue;
    }

    public void setMediumLowValue(String mediumLowValue) {
        this.mediumLowValue = mediumLowValue;
    }

    public String getMediumHighValue() {
        return mediumHighValue;
    }

    public void setMediumHighValue(String mediumHighValue) {
        this.mediumHighValue = mediumHighValue;
    }

    public String getHighValue() {
        return highValue;
    }

    public void setHighValue(String highValue) {
        this.highValue = highValue;
    }

    public String getLowImplications() {
        return lowImplications;
    }

    public void setLowImplications(String lowImplications) {
        this.lowImplications = lowImplications;
    }

    public String getMediumLowImplications() {
        return mediumLowImplications;
    }

    public void setMediumLowImplications(String mediumLowImplications) {
        this.mediumLowImplications = mediumLowImplications;
    }

    public String getMediumHighImplications() {
        return mediumHighImplications;
    }

    public void setMediumHighImplications(String mediumHighImplications) {
        this.mediumHighImplications = mediumHighImplications;
    }

    public String getHighImplications() {
        return highImplications;
    }

    public void setHighImplications(String highImplications) {
        this.highImplications = highImplications;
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

    /**
     * Lists every field in declaration order inside single quotes; a null field prints as 'null',
     * so the output can't tell a missing value from the literal text null.
     */
    @Override
    public String toString() {
        return "Parameter{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", advantages='" + advantages + '\'' +
                ", keyBehaviours='" + keyBehaviours + '\'' +
                ", lowValue='" + lowValue + '\'' +
                ", mediumLowValue='" + mediumLowValue + '\'' +
                ", mediumHighValue='" + mediumHighValue + '\'' +
                ", highValue='" + highValue + '\'' +
                ", lowImplications='" + lowImplications + '\'' +
                ", mediumLowImplications='" + mediumLowImplications + '\'' +
                ", mediumHighImplications='" + mediumHighImplications + '\'' +
                ", highImplications='" + highImplications + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                '}';
    }


    public String serialize() {
        Gson gson = new Gson();
        return  gson.toJson(this);
    }

    /**
     * Inverse of serialize. A null string gives an empty Parameter with all fields null rather
     * than a null result, so callers can use it without a null check; malformed JSON is not caught
     * here, so Gson's parse exception reaches the caller.
     */
    public static Parameter deserialize(String serializedData) {
       if (serializedData != null) {
           Gson gson = new Gson();
           return gson.fromJson(serializedData, Parameter.class);
       } else {
           return new Parameter();
       }
    }
}
