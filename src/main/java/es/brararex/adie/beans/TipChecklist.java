/*
 * A Gson bean for one checklist item: a numeric id and the text shown. toString yields the bare
 * description, which is null if it was absent.
 */
package es.brararex.adie.beans;

import com.google.gson.annotations.Expose;

/**
 * One checklist item of a tip (how to apply it).
 */
public class TipChecklist {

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

    /**
     * The description, since list rows show items through an ArrayAdapter.
     */
    @Override
    public String toString() {
        return description;
    }
}
