/*
 * Holds one week's parameter activity value with its year and week as strings, and turns those
 * strings into numbers with fallbacks instead of throwing.
 */
package es.brararex.adie.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * ParameterAc
 * ----------------------------------------------------------------------------------------
 * Keeps the parameter activity attributes
 *
 */
public class ParameterAc {
    /**
     * Public constants for callers, two sentinel values and two key names; nothing in this class
     * reads them.
     */
    public static final int UNDEFINED_PARAMETER_ID = -3;
    public static final int UNDEFINED_PARAMETER_VALUE = 0;
    public static final String PARAMETER_ID = "PARAMETER_ID";
    public static final String PARAMETER_VALUE = "PARAMETER_VALUE";

    @Expose
    @SerializedName(value = "parameter_activity")
    private int parameterActivity;
    @Expose
    private String year;
    @Expose
    private String week;

    public int getParameterActivity() {
        return parameterActivity;
    }

    public void setParameterActivity(int parameterActivity) {
        this.parameterActivity = parameterActivity;
    }

    public String getYear() {
        return year;
    }

    /**
     * A null or non-numeric year makes parseInt throw, the catch swallows it, and 2000 is returned
     * instead.
     */
    public int getYearInt() {
        int _year = 2000;
        try {
            _year = Integer.parseInt(getYear());
        } catch (Exception ignored) {
        }
        return _year;
    }


    public void setYear(String year) {
        this.year = year;
    }

    public String getWeek() {
        return week;
    }

    /**
     * Returns week from its fifth character on, e.g. "201807" gives "07"; a null week or one of
     * four characters or fewer gives "1".
     */
    public String getWeekSubstring() {
        final String DEFAULT_VALUE = "1";
        return (week != null && !week.isEmpty() && week.length() > 4)
                                            ? week.substring(4) : DEFAULT_VALUE;
    }

    /**
     * "201807" yields 7 and a short or null week yields 1; the result is 0 only when the cut-off
     * text is not a number, as "2018W7" giving "W7".
     */
    public int getWeekSubstringInt() {
        int _week = 0;
        try {
            _week = Integer.parseInt(getWeekSubstring());
        } catch (Exception ignored) {
        }
        return _week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    @Override
    public String toString() {
        return "ParameterAc{" +
                "parameterActivity=" + parameterActivity +
                ", year='" + year + '\'' +
                ", week='" + week + '\'' +
                '}';
    }
}
