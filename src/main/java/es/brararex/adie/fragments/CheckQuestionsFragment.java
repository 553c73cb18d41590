/*
 * Runs a yes/no questionnaire for one parameter. onCreate reads the parameter id from the
 * arguments, signals loading, and starts a spice request. On success, ParameterQuestionsListener
 * shows the first question and reveals the answer footer. Each yes adds one to a running score,
 * and each answer moves to the next question. After the last question, the score is compared with
 * AdieApp.PARAM_VALUE_MIN_BAD to choose a good or bad message, which appears in a dialog that
 * cannot be cancelled. Either dialog button resets the round to the first question, and the ok
 * button also opens a web page.
 */
package es.brararex.adie.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.octo.android.robospice.persistence.DurationInMillis;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.squareup.otto.Bus;

import es.brararex.adie.AdieApp;
import es.brararex.adie.R;
import es.brararex.adie.apiclient.spicerequests.GetParameterQuestionsRequest;
import es.brararex.adie.base.events.FragmentLoadFinish;
import es.brararex.adie.base.events.FragmentLoadStart;
import es.brararex.adie.base.events.OttoBusProvider;
import es.brararex.adie.base.fragments.BaseFragment;
import es.brararex.adie.beans.ParameterQuestion;
import es.brararex.adie.beans.TipChecklist;
import es.brararex.adie.exceptions.RequestExceptionController;
import es.brararex.adie.widgets.AdieTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A fragment that asks the questions of a parameter one by one
 * and shows the result in a dialog.
 */
public class CheckQuestionsFragment extends BaseFragment {

	public final static String LOGTAG = "CheckQuestionsFragment";

	@InjectView(R.id.title)
	AdieTextView titleTextView;

	@InjectView(R.id.check_list_item_text)
	TextView questionTextView;

	@InjectView(R.id.yes_no_layout)
	View footer;

	@InjectView(R.id.yes_image)
	ImageView yesImage;

	@InjectView(R.id.no_image)
	ImageView noImage;

	public final static String ARG_PARAMETER_ID = "ARG_PARAMETER_ID";

	private List<ParameterQuestion> mQuestionList;
	/**
	 * Position in mQuestionList of the question on screen. It is set to -1 before nextQuestion so
	 * that the increment lands on 0.
	 */
	private int mCurrentIndex = 0;
	/**
	 * Number of yes answers in the current round. It is reset to 0 whenever a round starts.
	 */
	private int mCurrentResponseValue = 0;

	private int parameterId;
	private ArrayAdapter<TipChecklist> arrayAdapterTipCheckList;

	/** Eventbus */
	private Bus appBus;

	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @param parameterId Parameter id
	 * @return A new instance of fragment CheckQuestionsFragment.
	 */
	public static CheckQuestionsFragment newInstance(int parameterId) {
		// The id travels in the arguments bundle rather than a field, so the framework can hand it
		// back when it recreates the fragment through the empty constructor.
		CheckQuestionsFragment fragment = new CheckQuestionsFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_PARAMETER_ID, parameterId);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The framework needs this no-argument constructor to recreate the fragment; newInstance is
	 * the way to pass the id.
	 */
	public CheckQuestionsFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without arguments, parameterId keeps its default of 0 and the request below is made for
		// that id.
		if (getArguments() != null) {
			parameterId = getArguments().getInt(ARG_PARAMETER_ID);
		}


		appBus = OttoBusProvider.getEventBus();

        /* Progress notification */
		Log.i(LOGTAG, "FragmentLoadStart event sent");
		// The start event is posted before the request, so receivers always see it before the
		// FragmentLoadFinish posted by either listener callback.
		appBus.post(new FragmentLoadStart());

		showProgressActionBar(true);

		GetParameterQuestionsRequest getParameterQuestionsRequest = new GetParameterQuestionsRequest(parameterId);

		// The cache key includes the id, so each parameter's questions are cached separately; for
		// id 7 the key is "CheckQuestionsFragment_7". Cached data older than one second is not
		// reused.
		spiceManager.execute(getParameterQuestionsRequest, "CheckQuestionsFragment_" + parameterId, DurationInMillis.ONE_SECOND, new ParameterQuestionsListener());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.fragment_behaviour_questions, container, false);

		// The injected fields are null until this call, so it must come before the setText and
		// setVisibility calls below.
		ButterKnife.inject(this, rootView);

		titleTextView.setText(getString(R.string.check_title));
		// The question and the yes/no footer stay hidden until the listener receives a non-empty
		// question list.
		questionTextView.setVisibility(View.GONE);
		footer.setVisibility(View.GONE);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Reads the same argument again, giving the same value onCreate stored.
		if (getArguments() != null) {
			parameterId = getArguments().getInt(ARG_PARAMETER_ID);
		}
	}

	@OnClick(R.id.yes_image)
	public void onYesClick(View yesView) {
		// A yes scores one point, whereas onNoClick advances without scoring.
		mCurrentResponseValue += 1;
		nextQuestion();
	}

	@OnClick(R.id.no_image)
	public void onNoClick(View noView) {
		nextQuestion();
	}

	/**
	 * Moves to the next question or ends the round. For example, with 3 questions, the third
	 * answer raises the index to 3; since 3 >= 3, checkResponse runs instead of showing a
	 * question.
	 */
	private void nextQuestion() {
		mCurrentIndex = mCurrentIndex + 1;
		if (mCurrentIndex >= mQuestionList.size()) {
			checkResponse();
		} else {
			questionTextView.setText(mQuestionList.get(mCurrentIndex).getQuestion());
		}
	}

	private void checkResponse() {
		String message;
		// The comparison is inclusive: if PARAM_VALUE_MIN_BAD were 2, exactly two yes answers
		// would already produce the bad message.
		if (mCurrentResponseValue >= AdieApp.PARAM_VALUE_MIN_BAD) {
			message = getString(R.string.dialog_message_bad);
		} else {
			message = getString(R.string.dialog_message_good);
		}
		showDialog(getActivity(), getString(R.string.title_activity_parameter_questions),
							 message);
	}

	/**
	 * The custom layout is inflated with no parent because the dialog hosts it. With
	 * setCancelable(false), the back key cannot close the dialog, so the only exits are the two
	 * buttons, and both restart the round.
	 */
	private void showDialog(final Context context, final String title, final String message) {
		// Create custom dialog object
		final View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setView(view);

		// Set dialog message
		alertDialogBuilder.setCancelable(false);

		// create alert dialog
		final AlertDialog alertDialog = alertDialogBuilder.create();

		// set content
		final TextView titleTV = (TextView) view.findViewById(R.id.dialog_title);
		final TextView messageTV = (TextView) view.findViewById(R.id.dialog_message);
		titleTV.setText(title);
		messageTV.setText(message);

		// Both buttons dismiss the dialog and restart the questions
		Button ko = (Button) view.findViewById(R.id.dialog_cancel);
		Button ok = (Button) view.findViewById(R.id.dialog_ok);

		ko.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Setting the score to 0 and the index to -1 makes nextQuestion step to index 0
				// and show the first question again.
				alertDialog.cancel();
				mCurrentResponseValue = 0;
				mCurrentIndex = -1;
				nextQuestion();
			}
		});

		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				alertDialog.cancel();

				// The round is reset before the browser is launched, so the fragment already shows
				// the first question when the user comes back.
				mCurrentResponseValue = 0;
				mCurrentIndex = -1;
				nextQuestion();

				openWebPage("http://www.parentschool.example/escueladepadres/");
			}
		});

		alertDialog.show();
	}

	private void openWebPage(String url) {
		Uri webPage = Uri.parse(url);

		Intent intent = new Intent(Intent.ACTION_VIEW, webPage);
		// resolveActivity returns null when no installed app handles a view intent for the URI. In
		// that case nothing starts, instead of startActivity throwing ActivityNotFoundException.
		if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
			startActivity(intent);
		}
	}

	/**
	 * As an inner class, the listener reads and writes the fragment's question list, counters,
	 * views and bus directly.
	 */
	public final class ParameterQuestionsListener implements RequestListener<ParameterQuestion[]> {

		public static final String LOGTAG = "ParameterQuestionsListener";

		@Override
		public void onRequestFailure(SpiceException spiceException) {
			Log.w(LOGTAG, "Failure!!");

			/* End of Progress notification */
			appBus.post(new FragmentLoadFinish());

			// The exception is handed to RequestExceptionController together with the activity and
			// the spice manager.
			RequestExceptionController.checkSpiceException(LOGTAG, getActivity(), spiceException, spiceManager);

			/* Hide the ProgressBar */
			showProgressActionBar(false);

			/* Finish this activity, as the parameter could not be loaded */
			if (getActivity() != null) {
				// getActivity is null once the fragment is detached, hence the check before
				// finishing.
				getActivity().finish();
			}
		}

		@Override
		public void onRequestSuccess(ParameterQuestion[] result) {
			Log.d(LOGTAG, "Success!!");

			Log.d(LOGTAG, "result = " + result);

			 // A null or empty result leaves the question text and footer hidden, but the finish
			 // event and progress reset below still run.
			 if (result != null) {
				mQuestionList = new ArrayList<ParameterQuestion>(Arrays.asList(result));

				if (!mQuestionList.isEmpty()) {
					// Each successful load starts a fresh round at the first question with a zero
					// score.
					mCurrentIndex = 0;
					mCurrentResponseValue = 0;

					questionTextView.setText(mQuestionList.get(mCurrentIndex).getQuestion());
					questionTextView.setVisibility(View.VISIBLE);
					footer.setVisibility(View.VISIBLE);
				}
			}

			/* End of Progress notification */
			appBus.post(new FragmentLoadFinish());

			/* Hide the actionbar loading indicator */
			showProgressActionBar(false);
		}
	}

}
