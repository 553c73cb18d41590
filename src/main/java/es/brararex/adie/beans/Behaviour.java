/*
 * A read-only Gson bean pairing a behaviour's numeric id with its text. With no setters, both come
 * from the parsed JSON and default to 0 and null when absent.
 */
package es.brararex.adie.beans;

import com.google.gson.annotations.Expose;

/**
 * One behaviour of a block, asked as a yes/no question and rated by id.
 */
public class Behaviour {

    @Expose
    private int id;

    @Expose
    private String description;

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "Behaviour{" +
                "id=" + id +
                ", description='" + description + '\'' +
                '}';
    }
}
