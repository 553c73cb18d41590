/*
 * A read-only Gson bean for a prize: its name, its description and its cost, which is read from
 * the JSON key star_value through @SerializedName. A missing star_value leaves the cost at 0.
 */
package es.brararex.adie.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A prize a kid can wish for; it costs starValue crystals.
 */
public class Prize {

    @Expose
    private String name;

    @Expose
    private String description;

    @Expose
    @SerializedName(value = "star_value")
    private int starValue;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getStarValue() {
        return starValue;
    }

    @Override
    public String toString() {
        return "Prize{" +
                "name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", starValue=" + starValue +
                '}';
    }
}
