/*
 * Shows one behaviour question at a time for a group valuation and posts each yes or no answer to
 * the server. onCreate reads the arguments set by newInstance and starts loading the behaviour
 * list; when a non-empty list arrives, the first question and the yes/no footer become visible. An
 * accepted tap builds a BehaviourResponse and sends it. Whether the post succeeds or fails,
 * nextQuestion then moves on, finishing the activity after the last question. FragmentLoadStart
 * and FragmentLoadFinish events on the shared bus bracket the list load.
 */
package es.brararex.adie.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.octo.android.robospice.persistence.DurationInMillis;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.squareup.otto.Bus;

import es.brararex.adie.R;
import es.brararex.adie.apiclient.spicerequests.GetBehaviourListRequest;
import es.brararex.adie.apiclient.spicerequests.PostRateBehaviourRequest;
import es.brararex.adie.base.events.FragmentLoadFinish;
import es.brararex.adie.base.events.FragmentLoadStart;
import es.brararex.adie.base.events.OttoBusProvider;
import es.brararex.adie.base.fragments.BaseFragment;
import es.brararex.adie.beans.Behaviour;
import es.brararex.adie.beans.BehaviourList;
import es.brararex.adie.beans.BehaviourResponse;
import es.brararex.adie.beans.TipChecklist;
import es.brararex.adie.exceptions.RequestExceptionController;
import es.brararex.adie.widgets.AdieTextView;

import java.util.List;

/**
 *
 * Fragment that shows one question of behaviour
 *
 */
public class BehaviourQuestionsFragment extends BaseFragment
{

    public static final String LOGTAG = "BehaviourQuestionsFragment";

    /**
     * Bundle keys written by newInstance and read back in onCreate and onActivityCreated.
     */
    public static final String ARG_GROUP_VALUATION_ID                   = "ARG_GROUP_VALUATION_ID";
    public static final String ARG_KID_NAME                             = "ARG_KID_NAME";
    public static final String ARG_TITLE                                = "ARG_TITLE";

    private Bus appBus;

    @InjectView(R.id.title) AdieTextView titleTextView;
    @InjectView(R.id.check_list_item_text) TextView questionTextView;
    @InjectView(R.id.yes_no_layout) View footer;
    @InjectView(R.id.yes_image) ImageView yesImage;
    @InjectView(R.id.no_image) ImageView noImage;

    /**
     * Filled only when the list loads successfully. mCurrentBehaviourIndex points at the question
     * on screen, and mCurrentBehaviourResponse is the answer on its way (null when none is).
     */
    private List<Behaviour> mBehaviourList;
    private int mCurrentBehaviourIndex;
    private BehaviourResponse mCurrentBehaviourResponse;

    /**
     * Copied from the arguments; groupValuationId picks the list to load and is sent back with
     * every answer.
     */
    private int groupValuationId;
    private String kidName;
    private String title;
    private ArrayAdapter<TipChecklist> arrayAdapterTipCheckList;

    public BehaviourQuestionsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param groupValuationId groupValuationId
     * @return A new instance of fragment BehaviourQuestionsFragment.
     */
    public static BehaviourQuestionsFragment newInstance(int groupValuationId, String kidName, String title) {
        // The values travel in the arguments Bundle rather than in constructor parameters, so they
        // survive when the system recreates the fragment through the empty constructor.
        BehaviourQuestionsFragment fragment = new BehaviourQuestionsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_GROUP_VALUATION_ID, groupValuationId);
        args.putString(ARG_KID_NAME, kidName);
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the id stays 0 and the strings stay null, yet the list request below
        // still runs with id 0.
        if (getArguments() != null) {
            groupValuationId = getArguments().getInt(ARG_GROUP_VALUATION_ID);
            kidName = getArguments().getString(ARG_KID_NAME);
            title = getArguments().getString(ARG_TITLE);
        }

        // This start event is matched by a FragmentLoadFinish from both outcomes of
        // BehaviourListListener.
        appBus = OttoBusProvider.getEventBus();
        Log.i(LOGTAG, "FragmentLoadStart event sent");
        appBus.post(new FragmentLoadStart());

        showProgressActionBar(true);

        // Obtiene la lista de comportamientos
        GetBehaviourListRequest getBehaviourListRequest = new GetBehaviourListRequest(groupValuationId);
        // The key is built per group, and with a one-second expiry a cached list is reused only if
        // it is under a second old.
        String cacheKey = "BehaviourQuestionsFragment_" + groupValuationId;

        long cacheExpiryDuration = DurationInMillis.ONE_SECOND;
        spiceManager.execute(getBehaviourListRequest, cacheKey, cacheExpiryDuration, new BehaviourListListener());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_behaviour_questions, container, false);

        // Fills the @InjectView fields and wires the yes/no clicks; this must run before the
        // fields are touched below.
        ButterKnife.inject(this, rootView);

        // The question and footer stay hidden until BehaviourListListener has a non-empty list, so
        // the answer buttons cannot be tapped before mBehaviourList exists.
        questionTextView.setVisibility(View.GONE);
        footer.setVisibility(View.GONE);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            groupValuationId = getArguments().getInt(ARG_GROUP_VALUATION_ID);
        }
        // title was read in onCreate, which runs before this, and the view exists because
        // onCreateView ran earlier.
        titleTextView.setText(title);

    }

    @OnClick({R.id.yes_image})
    public void onYesClick(View yesView) {
        // While an answer is on its way, a second tap would answer the next question unseen.
        if (mCurrentBehaviourResponse != null) return;
        // buildResponse must come first because it sets mCurrentBehaviourResponse, which both the
        // send and the guard above rely on.
        buildResponse(true);
        sendResponse(mCurrentBehaviourResponse);
    }

    @OnClick({R.id.no_image})
    public void onNoClick(View noView) {
        // Same in-flight guard as in onYesClick.
        if (mCurrentBehaviourResponse != null) return;
        buildResponse(false);
        sendResponse(mCurrentBehaviourResponse);
    }

    /**
     * Reads the question at mCurrentBehaviourIndex, so it depends on the list having loaded; the
     * footer stays hidden until then.
     */
    private void buildResponse(Boolean checked) {
        mCurrentBehaviourResponse = new BehaviourResponse();
        mCurrentBehaviourResponse.setGroupValuationId(groupValuationId);
        int blockBehaviourId = mBehaviourList.get(mCurrentBehaviourIndex).getId();
        mCurrentBehaviourResponse.setBlockBehaviourId(blockBehaviourId);
        mCurrentBehaviourResponse.setChecked(checked);
    }

    private void sendResponse(BehaviourResponse response) {
        showProgressActionBar(true);
        PostRateBehaviourRequest postRateBehaviourRequest = new PostRateBehaviourRequest(response.getGroupValuationId(), response.getBlockBehaviourId(), response.getChecked());
        // The key joins group, behaviour and answer. For example, group 12, behaviour 34 and yes
        // give BehaviourQuestionsFragment_12_34_true, so a different answer to the same question
        // never shares a cached result.
        String cacheKey = "BehaviourQuestionsFragment_" + response.getGroupValuationId() + "_" +
                response.getBlockBehaviourId() + "_" + response.getChecked();
        long cacheExpiryDuration = DurationInMillis.ONE_SECOND;
        spiceManager.execute(postRateBehaviourRequest, cacheKey, cacheExpiryDuration, new PostRateBehaviourListener());

    }

    /**
     * Clearing the pending response first re-enables the buttons. With three questions, answering
     * index 2 makes the index 3, equal to the size, so the end message shows and the activity
     * finishes.
     */
    private void nextQuestion() {
        mCurrentBehaviourResponse = null;
        mCurrentBehaviourIndex++;
        if (mCurrentBehaviourIndex >= mBehaviourList.size()) {
            // Fin de la lista de comportamientos
            // Muestra mensaje, no más preguntas
            showToast(getActivity(), getString(R.string.behaviour_end_message));
            getActivity().finish();

        } else {
            questionTextView.setText(mBehaviourList.get(mCurrentBehaviourIndex).getDescription());
        }
    }

    /*
     * Listeners
     */
    public final class PostRateBehaviourListener implements RequestListener<BehaviourResponse> {

        public static final String LOGTAG = "PostRateBehaviourListener";

        @Override
        public void onRequestFailure(SpiceException spiceException) {

            Log.w(LOGTAG, "Failure!!");

            // This LOGTAG makes a 409 show the behaviour-question-already-rated message.
            RequestExceptionController.checkSpiceException(LOGTAG, getActivity(), spiceException, spiceManager);
            // Envia evento para ocultar la barra de indeterminado
            appBus.post(new FragmentLoadFinish());
            showProgressActionBar(false);

            // A failed answer still advances, so that question is skipped rather than retried.
            nextQuestion();

        }

        @Override
        public void onRequestSuccess(final BehaviourResponse result) {
            Log.d(LOGTAG, "Success!!");
            Log.d(LOGTAG, "result = " + result);

            // The returned result is only logged; none of its fields are read.
            nextQuestion();

            showProgressActionBar(false);

        }
    }

    public final class BehaviourListListener implements RequestListener<BehaviourList> {

        public static final String LOGTAG = "BehaviourListListener";

        @Override
        public void onRequestFailure(SpiceException spiceException) {

            Log.w(LOGTAG, "Failure!!");

            // Posted first, so the start event from onCreate is matched even though the screen
            // closes below.
            appBus.post(new FragmentLoadFinish());
            // As BehaviourListListener, a 409 or 412 gets the already-rated messages before the
            // activity finishes.
            RequestExceptionController.checkSpiceException(LOGTAG, getActivity(), spiceException, spiceManager);
            showProgressActionBar(false);
            // getActivity() returns null once the fragment is detached, hence the check before
            // finishing.
            if (getActivity() != null) {
                getActivity().finish();
            }
        }

        @Override
        public void onRequestSuccess(final BehaviourList result) {
            Log.d(LOGTAG, "Success!!");
            Log.d(LOGTAG, "result = " + result);
            // A null result, or a null or empty list, leaves the question and footer hidden, so
            // nothing can be answered, but the load still ends below.
            if (result != null) {
                mBehaviourList = result.getBlockBehaviours();
                if (mBehaviourList != null && !mBehaviourList.isEmpty()) {
                    // Each successful load restarts at the first question.
                    mCurrentBehaviourIndex = 0;

                    questionTextView.setText(mBehaviourList.get(mCurrentBehaviourIndex).getDescription());
                    questionTextView.setVisibility(View.VISIBLE);
                    footer.setVisibility(View.VISIBLE);

                }
            }

            appBus.post(new FragmentLoadFinish());
            showProgressActionBar(false);
        }
    }
}
