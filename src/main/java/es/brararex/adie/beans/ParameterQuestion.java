/*
 * A Gson bean holding one question's text; toString hands that text back alone, so it is null when
 * the JSON had no question.
 */
package es.brararex.adie.beans;

import com.google.gson.annotations.Expose;

/**
 * One question asked to check a kid's parameter.
 */
public class ParameterQuestion {

    @Expose
    private String question;

    public String getQuestion() {
        return question;
    }

    /**
     * The question, since list rows show items through an ArrayAdapter.
     */
    @Override
    public String toString() {
        return question;
    }
}
