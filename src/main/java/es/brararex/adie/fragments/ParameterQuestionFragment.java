/*
 * Shows the questions for one parameter, whose id arrives through the fragment arguments.
 * newInstance stores the id, and onCreate reads it and posts FragmentLoadStart. When the id is not
 * ParameterAc.UNDEFINED_PARAMETER_ID, onCreate also requests the questions through the inherited
 * spiceManager. onActivityCreated builds the ArrayAdapter that ParameterQuestionsListener later
 * fills. The listener posts FragmentLoadFinish whether the request succeeds or fails.
 */
package es.brararex.adie.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.squareup.otto.Bus;

import es.brararex.adie.R;
import es.brararex.adie.apiclient.spicerequests.GetParameterQuestionsRequest;
import es.brararex.adie.base.events.FragmentLoadFinish;
import es.brararex.adie.base.events.FragmentLoadStart;
import es.brararex.adie.base.events.OttoBusProvider;
import es.brararex.adie.base.fragments.BaseListFragment;
import es.brararex.adie.beans.ParameterAc;
import es.brararex.adie.beans.ParameterQuestion;
import es.brararex.adie.exceptions.RequestExceptionController;

import java.util.ArrayList;

public class ParameterQuestionFragment extends BaseListFragment {

    private static final String LOGTAG = "ParameterQuestionFragment";

    private ArrayAdapter<ParameterQuestion> parameterQuestionArrayAdapter;

    /**
     * Arguments
     */
    private static final String ARG_PARAMETER_ID =
            "question_list_parameter_id";

    private ParameterQuestionsListener getParameterQuestionsListener;

    private GetParameterQuestionsRequest parameterQuestionsRetrofitSpiceRequest;

    private Bus appBus;

    /**
     * Stays at Java's default of 0 when the fragment has no arguments. Otherwise it holds the
     * stored id, or UNDEFINED_PARAMETER_ID when the key is missing.
     */
    private int mParameterId;

    /**
     * Request types
     */
    public static final String GET_PARAMETER_QUESTIONS =
            "GET_PARAMETER_QUESTIONS_";

    /**
     * Putting the id in the arguments bundle rather than a field lets the framework hand it back
     * when it recreates the fragment.
     */
    public static ParameterQuestionFragment
        newInstance(int parameterId) {
        ParameterQuestionFragment fragment = new ParameterQuestionFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAMETER_ID, parameterId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mParameterId = getArguments().getInt(ARG_PARAMETER_ID, ParameterAc.UNDEFINED_PARAMETER_ID);
        }

        appBus = OttoBusProvider.getEventBus();
        // Start the small progress bar in the action bar
        Log.i(LOGTAG, "FragmentLoadStart event sent");
        appBus.post(new FragmentLoadStart());

        getParameterQuestionsListener = new ParameterQuestionsListener();

        if(mParameterId != ParameterAc.UNDEFINED_PARAMETER_ID) {

            parameterQuestionsRetrofitSpiceRequest = new GetParameterQuestionsRequest(mParameterId);

            // The cache key includes the id, for example GET_PARAMETER_QUESTIONS_7 for parameter
            // 7. Each parameter's questions are therefore cached separately, with a 20 second
            // expiry.
            spiceManager.execute(
                    parameterQuestionsRetrofitSpiceRequest,
                    GET_PARAMETER_QUESTIONS + mParameterId,
                    20000L,
                    getParameterQuestionsListener);
        } else {
            Log.wtf(LOGTAG, "Creating TipDetailWhenFragment without valid tip id");
        }

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Replaces the base class's view with the fragment_parameter_question layout.
        return inflater.inflate(R.layout.fragment_parameter_question, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            mParameterId = getArguments().getInt(ARG_PARAMETER_ID, ParameterAc.UNDEFINED_PARAMETER_ID);
        }

        // Each row uses row_tip_checklist, and the ArrayAdapter writes each question's toString()
        // into check_list_item_text.
        parameterQuestionArrayAdapter = new ArrayAdapter<ParameterQuestion>(
                getActivity(),
                R.layout.row_tip_checklist,
                R.id.check_list_item_text,
                new ArrayList<ParameterQuestion>());

        setListAdapter(parameterQuestionArrayAdapter);

    }

    /**
     * Request Listener for the listener of the
     * {@link es.brararex.adie.apiclient.spicerequests.GetParameterQuestionsRequest}
     *
     */
    public final class ParameterQuestionsListener
            implements RequestListener<ParameterQuestion[]> {

        private static final String LOGTAG =
                ParameterQuestionFragment.LOGTAG + ".ParameterQuestionsListener";

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            Log.w(LOGTAG, "ParameterQuestionsListener Failure!!" + spiceException);

            // Failures go to RequestExceptionController together with the activity and
            // spiceManager, and the list stays as it was.
            RequestExceptionController.checkSpiceException(
                    LOGTAG,
                    getActivity(),
                    spiceException,
                    spiceManager);

            // Hide the progress bar since the call has finished
            Log.i(LOGTAG, "FragmentLoadFinish event sent");
            appBus.post(new FragmentLoadFinish());

        }

        @Override
        public void onRequestSuccess(ParameterQuestion[] result) {
            Log.d(LOGTAG, "ParameterQuestionsListener Success!!" );
            Log.d(LOGTAG, "ParameterQuestionsListener result = " + result);
            Log.i(LOGTAG, "FragmentLoadFinish event sent");
            appBus.post(new FragmentLoadFinish());
            // The array is passed as varargs and added to whatever the adapter already holds.
            parameterQuestionArrayAdapter.addAll(result);
            parameterQuestionArrayAdapter.notifyDataSetChanged();
        }
    }

}
