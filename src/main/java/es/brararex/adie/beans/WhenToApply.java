/*
 * A Gson bean whose only field is the text; with no getter, toString is the only way to read it.
 */
package es.brararex.adie.beans;

import com.google.gson.annotations.Expose;

/**
 * One situation in which a tip applies.
 */
public class WhenToApply {

    @Expose
    private String text;

    /**
     * The text, since list rows show items through an ArrayAdapter.
     */
    @Override
    public String toString() {
        return text;
    }
}
