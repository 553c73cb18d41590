/*
 * Holds the user's tutor in a private field that only Gson fills, since there is no setter; until
 * then getTutor returns null and toString prints tutor=null.
 */
package es.brararex.adie.beans;

import com.google.gson.annotations.Expose;

/**
 * The logged-in user as the login and compromise level calls return it. Its tutor holds the
 * tutor's own values (stars, compromise level...).
 */
public class AdieUser {

    @Expose
    private Tutor tutor;

    public Tutor getTutor() {
        return tutor;
    }

    @Override
    public String toString() {
        return "AdieUser{" +
                "tutor=" + tutor +
                '}';
    }
}
