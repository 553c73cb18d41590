/*
 * Sets the screen title and, on a fresh start, puts a ParameterQuestionFragment for the parameter
 * id from the intent into the container.
 */
package es.brararex.adie.activities;

import android.os.Bundle;
import android.util.Log;

import es.brararex.adie.R;
import es.brararex.adie.base.activities.BaseActivity;
import es.brararex.adie.base.util.ActionBarHelper;
import es.brararex.adie.beans.ParameterAc;
import es.brararex.adie.fragments.ParameterQuestionFragment;

/**
 * Lists the questions of one parameter (kid notification of type 35) in ParameterQuestionFragment.
 */
public class ParameterQuestionsActivity extends BaseActivity {

    private static final String LOGTAG = "ParameterQuestionsActivity";

    /**
     * A handy helper method that helps keep our activities tidy
     */
    private final ActionBarHelper actionBarHelper = new ActionBarHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);

        actionBarHelper.setActionBarTitle(this, getString(R.string.title_activity_parameter_questions));

        // Skipped on recreation because the fragment manager restores the fragment already in the
        // container; replacing it again would build a new one and lose its state.
        if (savedInstanceState == null) {
            // A missing extra gives UNDEFINED_PARAMETER_ID, which is still passed on to the
            // fragment.
            int parameterId = getIntent().getIntExtra(ParameterAc.PARAMETER_ID, ParameterAc.UNDEFINED_PARAMETER_ID);
            Log.d(LOGTAG, "Starting ParameterQuestionFragment with parameter ID:" + parameterId);
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, ParameterQuestionFragment.newInstance(parameterId))
                    .commit();
        }
    }
}
