/*
 * Shows one kid's five parameter rows, each with a name, an icon, a percentage and a progress bar,
 * and opens KidDetailActivity for a tapped row. The kid's id and name come from the arguments that
 * newInstance builds. Every onResume asks the spice manager for the kid's status; the listener
 * copies the five values into parameterValues and redraws the rows. Each row is found through
 * PARAMETER_ROW_IDS and tagged with its parameter id, which onClick reads back to choose the value
 * it passes on. Until the first answer arrives, every row shows 0 %.
 */
package es.brararex.adie.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import es.brararex.adie.R;
import es.brararex.adie.activities.KidDetailActivity;
import es.brararex.adie.apiclient.spicerequests.GetKidStatusRequest;
import es.brararex.adie.base.fragments.BaseFragment;
import es.brararex.adie.beans.Kid;
import es.brararex.adie.beans.KidStatus;
import es.brararex.adie.beans.ParameterAc;
import es.brararex.adie.exceptions.RequestExceptionController;
import es.brararex.adie.helpers.ParameterHelper;

/**
 * Score tab of KidActivity: the kid's five parameter values. A tap on a parameter opens its
 * detail in KidDetailActivity.
 */
public class KidScoreFragment extends BaseFragment implements View.OnClickListener {

    private static final String LOGTAG = "KidScoreFragment";

    /**
     * Only a prefix: the kid id is appended, so each kid's status is cached under its own key.
     */
    public static final String GET_KID_STATUS_REQUEST = "GET_KID_STATUS_REQUEST_";

    /**
     * Row of each parameter, indexed by parameter id - 1 (ParameterHelper ids 1 to 5).
     */
    private static final int[] PARAMETER_ROW_IDS = {R.id.score_frustration_tolerance,
            R.id.score_impulsiveness, R.id.score_self_control, R.id.score_problem_solving_capacity,
            R.id.score_emotion_recognition};

    /**
     * These defaults remain when the fragment is built without arguments, and the status request
     * is then sent for the undefined id.
     */
    private int kidId = Kid.UNDEFINED_KID_ID;
    private String kidName = Kid.UNDEFINED_KID_NAME;
    /**
     * Values indexed by parameter id; 0 until the kid status arrives.
     */
    private int[] parameterValues = new int[PARAMETER_ROW_IDS.length + 1];

    private View rootView;

    public static KidScoreFragment newInstance(int kidId, String kidName) {
        KidScoreFragment fragment = new KidScoreFragment();
        Bundle args = new Bundle();
        args.putInt(Kid.KID_ID, kidId);
        args.putString(Kid.KID_NAME, kidName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A public no-argument constructor, as Android needs to recreate the fragment; the arguments
     * set by newInstance are restored with it.
     */
    public KidScoreFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            kidId = getArguments().getInt(Kid.KID_ID, Kid.UNDEFINED_KID_ID);
            kidName = getArguments().getString(Kid.KID_NAME, Kid.UNDEFINED_KID_NAME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_kid_score, container, false);

        // Walks the ids from FRUSTRATION_TOLERANCE to EMOTION_RECOGNITION and relies on them
        // running consecutively from 1, so that id - 1 indexes the row table; for example, id 3
        // picks the third row, score_self_control.
        for (int parameterId = ParameterHelper.FRUSTRATION_TOLERANCE; parameterId <= ParameterHelper.EMOTION_RECOGNITION; parameterId++) {
            View row = rootView.findViewById(PARAMETER_ROW_IDS[parameterId - 1]);
            ((TextView) row.findViewById(R.id.score_parameter_name))
                    .setText(ParameterHelper.getParameterStringFromId(getActivity(), parameterId));
            ((ImageView) row.findViewById(R.id.score_parameter_icon))
                    .setImageResource(ParameterHelper.getParameterDrawableIdFromParameterId(parameterId));
            // The tag carries the parameter id to onClick, which casts it back to Integer; one
            // listener serves all five rows.
            row.setTag(parameterId);
            row.setOnClickListener(this);
        }
        // Draws the values held now, so a view rebuilt after a status has arrived shows them at
        // once instead of 0 %.
        showParameterValues();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The spinner stays until the listener's success or failure hides it.
        showProgressActionBar(true);
        // Runs on every resume, so returning from KidDetailActivity fetches again; 20000L is the
        // cache expiry in milliseconds handed to the spice manager.
        spiceManager.execute(new GetKidStatusRequest(kidId), GET_KID_STATUS_REQUEST + kidId, 20000L,
                new GetKidStatusListener());
    }

    private void showParameterValues() {
        for (int parameterId = ParameterHelper.FRUSTRATION_TOLERANCE; parameterId <= ParameterHelper.EMOTION_RECOGNITION; parameterId++) {
            View row = rootView.findViewById(PARAMETER_ROW_IDS[parameterId - 1]);
            // One value drives the label, the drawable that ParameterHelper chooses for it, and
            // the progress; for example, 40 shows "40 %" and a bar at 40.
            int value = parameterValues[parameterId];
            ((TextView) row.findViewById(R.id.score_parameter_value)).setText(value + " %");
            ProgressBar progress = (ProgressBar) row.findViewById(R.id.score_parameter_progress);
            // The drawable is set before setProgress, so the bar's look follows the value it is
            // about to show.
            progress.setProgressDrawable(ParameterHelper.getGraphLevelDrawable(getActivity(), value));
            progress.setProgress(value);
        }
    }

    @Override
    public void onClick(View row) {
        // Only the five rows register this listener, and each was given an Integer tag, so the
        // cast holds.
        int parameterId = (Integer) row.getTag();
        Log.d(LOGTAG, "Opening KidDetailActivity for parameter " + parameterId);
        Intent intent = new Intent(getActivity(), KidDetailActivity.class);
        intent.putExtra(Kid.KID_ID, kidId)
                .putExtra(Kid.KID_NAME, kidName)
                .putExtra(ParameterAc.PARAMETER_ID, parameterId)
                .putExtra(ParameterAc.PARAMETER_VALUE, parameterValues[parameterId]);
        startActivity(intent);
    }

    /**
     * An inner, non-static class, so the callbacks can write this fragment's parameterValues and
     * redraw its rows.
     */
    public final class GetKidStatusListener implements RequestListener<KidStatus> {
        private static final String LOGTAG = "GetKidStatusListener";

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            Log.w(LOGTAG, "Failure!!");
            // Leaves error handling to the shared controller, with this activity and spice
            // manager; the values already on screen stay.
            RequestExceptionController.checkSpiceException(LOGTAG, getActivity(), spiceException, spiceManager);
            showProgressActionBar(false);
        }

        @Override
        public void onRequestSuccess(KidStatus kidStatus) {
            Log.d(LOGTAG, "Success!!");
            Log.d(LOGTAG, "result = " + kidStatus);
            // A null status keeps the previous values and rows, but the spinner is still hidden
            // below.
            if (kidStatus != null) {
                // Each getter fills the slot of its parameter id, which is the index that
                // showParameterValues and onClick read.
                parameterValues[ParameterHelper.FRUSTRATION_TOLERANCE] = kidStatus.getFrustrationTolerance();
                parameterValues[ParameterHelper.IMPULSIVENESS] = kidStatus.getImpulsiveness();
                parameterValues[ParameterHelper.SELFCONTROL] = kidStatus.getSelfcontrol();
                parameterValues[ParameterHelper.PROBLEM_SOLVING_CAPACITY] = kidStatus.getProblemSolvingCapacity();
                parameterValues[ParameterHelper.EMOTION_RECOGNITION] = kidStatus.getEmotionRecognition();
                showParameterValues();
            }
            showProgressActionBar(false);
        }
    }
}
