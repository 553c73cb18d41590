/*
 * Maps the five parameter ids to their display name and icon, and maps a parameter value to a face
 * icon, an implications text, and a progress-bar drawable or colour. The id methods share one
 * switch shape: a known id gives a resource, and an unknown id is logged with Log.wtf and gives an
 * empty string or 0. The value methods share the thresholds 25 and 75, so one score lands in the
 * same band for face, bar and colour. The implications method also splits at 50.
 */
package es.brararex.adie.helpers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import es.brararex.adie.R;
import es.brararex.adie.beans.Parameter;

public class ParameterHelper {

    /**
     * Ids 1 to 5 are the switch keys in both id methods. A new parameter needs a case in each
     * switch, or it falls into the default branch.
     */
    public static final int FRUSTRATION_TOLERANCE = 1;
    public static final int IMPULSIVENESS = 2;
    public static final int SELFCONTROL = 3;
    public static final int PROBLEM_SOLVING_CAPACITY = 4;
    public static final int EMOTION_RECOGNITION = 5;

    /**
     * No case matches this value, so passing it to either id method logs it and gives an empty
     * string or 0.
     */
    public static final int UNDEFINED_PARAMETER_ID = -5;
    private static final String LOGTAG =
            "es.brararex.adie.helpers.ParameterHelper";

    /**
     * Resolves the localized name through the given Context, so the result follows the device
     * language. For an unknown id it returns an empty string, never null.
     */
    public static String getParameterStringFromId(Context applicationContext, int id) {
        String parameterString = "";
        switch (id) {
            case FRUSTRATION_TOLERANCE:
                parameterString = applicationContext.getString(R.string.frustration_tolerance);
                break;
            case IMPULSIVENESS:
                parameterString = applicationContext.getString(R.string.impulsiveness);
                break;
            case SELFCONTROL:
                parameterString = applicationContext.getString(R.string.self_control);
                break;
            case PROBLEM_SOLVING_CAPACITY:
                parameterString = applicationContext.getString(R.string.problem_solving_capacity);
                break;
            case EMOTION_RECOGNITION:
                parameterString = applicationContext.getString(R.string.emotion_recognition);
                break;
            default:
                Log.wtf(LOGTAG, "Unknown parameter id: " + id);
                break;
        }
        return parameterString;
    }

    /**
     * Returns 0 for an unknown id. Android never assigns 0 as a resource id, so callers can test
     * for it.
     */
    public static int getParameterDrawableIdFromParameterId(int idParameter) {

        int drawableResourceId = 0;

        switch (idParameter) {

            case (ParameterHelper.FRUSTRATION_TOLERANCE):
                drawableResourceId = R.drawable.ic_face_act_frust;
                break;

            case (ParameterHelper.IMPULSIVENESS):
                drawableResourceId = R.drawable.ic_face_act_impul;
                break;

            case (ParameterHelper.SELFCONTROL):
                drawableResourceId = R.drawable.ic_face_act_autoc;
                break;

            case (ParameterHelper.PROBLEM_SOLVING_CAPACITY):
                drawableResourceId = R.drawable.ic_face_act_prosoc;
                break;

            case (ParameterHelper.EMOTION_RECOGNITION):
                drawableResourceId = R.drawable.ic_face_act_conemo;
                break;
            default:
                Log.wtf(LOGTAG, "Unknown parameter id: " + idParameter);
                break;
        }
        return drawableResourceId;
    }

    /**
     * Values are not clamped. For example, -3 gives the angry face, 50 and 74 give the
     * intermediate face, and 75 or 120 give the happy face.
     */
    public static int getParameterDrawableIdFromParameterValue(
            int parameterValue) {

        // thresholds: below 25 angry, 75 and above happy, otherwise intermediate
        int drawableResourceId;
        if (parameterValue < 25) {
            drawableResourceId = R.drawable.ic_face_angry_colour;
        } else if (parameterValue >= 75) {
            drawableResourceId = R.drawable.ic_face_happy_colour;
        } else {
            drawableResourceId = R.drawable.ic_face_interm_colour;
        }

        return drawableResourceId;
    }

    public static String getParameterImplicationsFromParameterValue(
            int parameterValue, Parameter parameter) {

        // Splits at 25, 50 and 75 into four bands. For example, 49 gives the medium-low text and
        // 50 the medium-high text, while both share the intermediate face and yellow bar.
        String implications;
        if (parameterValue < 25) {
            implications = parameter.getLowImplications();
        } else if (parameterValue >= 25 && parameterValue < 50) {
            implications = parameter.getMediumLowImplications();
        } else if (parameterValue >= 50 && parameterValue < 75) {
            implications = parameter.getMediumHighImplications();
        } else {
            implications = parameter.getHighImplications();
        }

        return implications;
    }

    /**
     * Uses the same bands as the face icon: red below 25, green from 75, yellow between.
     */
    public static Drawable getGraphLevelDrawable(Context ctx, int value) {
        if (value < 25) {
            return ctx.getResources().getDrawable(R.drawable.progress_bar_red);
        } else if (value >= 75) {
            return ctx.getResources().getDrawable(R.drawable.progress_bar_green);
        } else {
            return ctx.getResources().getDrawable(R.drawable.progress_bar_yellow);
        }
    }

    /**
     * Returns a resolved colour value, not a resource id, so it can be applied directly without
     * another lookup.
     */
    @SuppressWarnings("deprecation")
    public static int getGraphLevelColor(Context ctx, int value) {
        if (value < 25) {
            return ctx.getResources().getColor(R.color.adie_red);
        } else if (value >= 75) {
            return ctx.getResources().getColor(R.color.adie_green);
        } else {
            return ctx.getResources().getColor(R.color.adie_yellow);
        }
    }

}
