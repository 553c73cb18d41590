/*
 * Lets the user pick a start time and a reminder offset for one tip for one kid, then sends the
 * selection to the server and can add an event in the calendar app. onCreate reads the arguments
 * from newInstance. onCreateView shows the kid's name when found and preloads the next quarter
 * hour as the date. The date and reminder clicks only post bus events, and the chosen values come
 * back through onDateSelected and onOffsetSelected. onDoneButtonClick checks the ids and runs a
 * PostSelectTip request. On success its listener shows a toast, may open the calendar insert and
 * finishes the activity.
 */
package es.brararex.adie.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.octo.android.robospice.persistence.DurationInMillis;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import es.brararex.adie.AdieApp;
import es.brararex.adie.R;
import es.brararex.adie.apiclient.spicerequests.PostSelectTip;
import es.brararex.adie.base.events.FragmentLoadFinish;
import es.brararex.adie.base.events.OttoBusProvider;
import es.brararex.adie.base.fragments.BaseFragment;
import es.brararex.adie.beans.Kid;
import es.brararex.adie.beans.SelectedTip;
import es.brararex.adie.beans.StartedMission;
import es.brararex.adie.beans.Tip;
import es.brararex.adie.bus.events.DateSelected;
import es.brararex.adie.bus.events.LoadDateTimePicker;
import es.brararex.adie.bus.events.OffsetSelected;
import es.brararex.adie.bus.events.ShowReminderOffsetListFragment;
import es.brararex.adie.exceptions.AdieException;
import es.brararex.adie.exceptions.RequestExceptionController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ScheduleTipFragment extends BaseFragment {
    private static final String LOGTAG = "ScheduleTipFragment";

    public static final String POST_SELECT_TIP = "POST_SELECT_TIP";

    // the fragment initialization parameters
    private static final String ARG_TIP_ID = "arg_tip_id";
    private static final String ARG_KID_ID = "arg_kid_id";
    private static final String ARG_GROUP_VALUATION_ID = "arg_group_valuation_id";
    /**
     * 15 min × 60 s × 1000 ms = 900000 ms, the step used to round the default date up.
     */
    private static final long QUARTER_OF_HOUR_IN_MILISECONDS = 15 * 60 * 1000;
    @InjectView(R.id.kid_name)
    TextView kidName;
    @InjectView(R.id.program_date)
    TextView programDate;
    @InjectView(R.id.reminder_time)
    TextView reminderTime;
    @InjectView(R.id.switch_save_to_calendar)
    Switch switchSaveToCalendar;
    private int mTipId = Tip.UNDEFINED_TIP_ID;
    private int mKidId = Kid.UNDEFINED_KID_ID;
    /**
     * Replaced in onCreate when arguments exist. Any value of zero or below makes
     * onDoneButtonClick return without sending a request.
     */
    private int groupValuationId = -2;
    /**
     * Minutes before scheduledDate at which the reminder is wanted. 0 is shown as "at the moment
     * to start the task".
     */
    private int offset = 0;
    /**
     * Holds the next quarter hour shown when the view is created until a DateSelected event
     * replaces it.
     */
    private Date scheduledDate = new Date();
    private String mTipName = "Tip";
    private Bus appBus;
    /**
     * Created in getNextQuarterTimestampString, which onCreateView calls, so onDateSelected relies
     * on the view having been created first.
     */
    private SimpleDateFormat simpleDateFormat; //"dd/MM/yyyy HH:mm"

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param tipId                The Tip ID
     * @param kidId                The Kid ID
     * @param groupValuationId     The GroupValuation ID
     * @param tipName              The Tip's name
     * @return A new instance of ScheduleTipFragment.
     */
    public static ScheduleTipFragment newInstance(int tipId, int kidId, int groupValuationId, String tipName) {
        ScheduleTipFragment fragment = new ScheduleTipFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TIP_ID, tipId);
        args.putInt(ARG_KID_ID, kidId);
        args.putInt(ARG_GROUP_VALUATION_ID, groupValuationId);
        // The tip name uses a literal key, read back in onCreate with "Tip" as its default.
        args.putString("TIP_NAME", tipName);
        Log.d(LOGTAG, "args : " + args);
        fragment.setArguments(args);
        return fragment;
    }

    public ScheduleTipFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appBus = OttoBusProvider.getEventBus();
        // Without arguments the field initialisers stay in place, and groupValuationId remains -2.
        if (getArguments() != null) {
            mTipId = getArguments().getInt(ARG_TIP_ID, Tip.UNDEFINED_TIP_ID);
            mKidId = getArguments().getInt(ARG_KID_ID, Kid.UNDEFINED_KID_ID);
            // A missing value falls back to StartedMission.UNDEFINED_STARTED_MISSION, not to the
            // field's -2.
            groupValuationId = getArguments().getInt(ARG_GROUP_VALUATION_ID, StartedMission.UNDEFINED_STARTED_MISSION);
            mTipName = getArguments().getString("TIP_NAME", "Tip");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_schedule_tip, container, false);
        ButterKnife.inject(this, rootView);

        Kid kid = null;
        try {
            // getKidFromList signals a missing kid with AdieException, which is only logged,
            // leaving kid null.
            kid = AdieApp.getKidFromList(mKidId);
        } catch (AdieException ae) {
            Log.e(LOGTAG, "Kid not found: ", ae);
        }
        if (kid != null) {
            kidName.setText(kid.getName());
        } else {
            Kid defaultKid = new Kid();
            defaultKid.setName(getString(R.string.kid_name));
        }
        // Besides the label text, this call sets scheduledDate, so pressing Done without picking a
        // date schedules this rounded time.
        programDate.setText(getNextQuarterTimestampString());
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so the @Subscribe handlers miss any DateSelected or
        // OffsetSelected posted while the fragment is paused.
        OttoBusProvider.getEventBus().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        OttoBusProvider.getEventBus().unregister(this);
    }

    private String getNextQuarterTimestampString() {
        simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        Calendar calendar = Calendar.getInstance();
        Date currentDate = calendar.getTime();
        long timestamp = currentDate.getTime();
        Log.d(LOGTAG, "timestamp : " + timestamp);
        // Integer division drops the part past the last quarter, then one step is added. For
        // example, 1000000 ms / 900000 = 1, (1 + 1) × 900000 = 1800000. A time already on a
        // quarter, like 10:15:00.000, still moves on to 10:30.
        timestamp = (timestamp / QUARTER_OF_HOUR_IN_MILISECONDS + 1) * QUARTER_OF_HOUR_IN_MILISECONDS;
        currentDate.setTime(timestamp);
        scheduledDate = currentDate;

        return simpleDateFormat.format(currentDate);
    }

    @OnClick(R.id.program_date)
    public void onProgramDateClick(TextView programDate) {
        Log.d(LOGTAG, "onProgramDateClick programDate : " + programDate);
        // Ignores clicks from any other view, logging them as unexpected.
        if (programDate.getId() != R.id.program_date) {
            Log.wtf(LOGTAG, "onProgramDateClick unexpected view click!!");
            return;
        }
        appBus = OttoBusProvider.getEventBus();
        Log.i(LOGTAG, "LoadDateTimePicker event sent");
        // The picker is shown by whatever subscribes to LoadDateTimePicker. Its result returns
        // here as a DateSelected event.
        appBus.post(new LoadDateTimePicker());
    }

    @OnClick({R.id.reminder_label, R.id.reminder_time})
    public void onReminderTimeClick(View reminderView) {
        Log.d(LOGTAG, "onReminderTimeClick reminderView : " + reminderView);
        if (reminderView.getId() != R.id.reminder_label &&
                reminderView.getId() != R.id.reminder_time) {
            Log.wtf(LOGTAG, "onReminderTimeClick unexpected view click!!");
            return;
        }
        appBus = OttoBusProvider.getEventBus();
        Log.i(LOGTAG, "ShowReminderOffsetListFragment event sent");
        // The chosen offset returns as an OffsetSelected event handled in onOffsetSelected.
        appBus.post(new ShowReminderOffsetListFragment());
    }

    @OnClick(R.id.done_button)
    public void onDoneButtonClick(Button doneButton) {
        if (doneButton.getId() != R.id.done_button) {
            Log.wtf(LOGTAG, "onDoneButtonClick unexpected view click!!");
            return;
        }
        Log.d(LOGTAG, "onDoneButtonClick doneButton : " + doneButton);

        // The reminder moment in Unix seconds. The 60L keeps the product in long arithmetic. For
        // example, with a start of 1800000 ms and an offset of 15, (1800000 − 900000) / 1000 = 900
        // s.
        long scheduledUnixTimestamp = (scheduledDate.getTime() - offset * 60L * 1000) / 1000;

        // Rejects non-positive ids or a non-positive timestamp. The user gets no feedback, only a
        // log line.
        if (groupValuationId <= 0 || mTipId <= 0 || mKidId <= 0 || scheduledUnixTimestamp <= 0) {
            Log.e(LOGTAG, "Couldn't launch post select tip request, invalid parameters: " +
                    "groupValuationId : " + groupValuationId + "mTipId : " + mTipId + "mKidId : " + mKidId);
            return;
        }
        PostSelectTip postSelectTip = new PostSelectTip(groupValuationId, mKidId, mTipId, scheduledUnixTimestamp);
        ScheduleTipFragment.PostSelectTipListener postSelectTipListener = new ScheduleTipFragment.PostSelectTipListener();
        // The cache key joins every parameter, so different selections never share an entry.
        // ALWAYS_EXPIRED makes each press send a fresh request.
        spiceManager.execute(postSelectTip, POST_SELECT_TIP + groupValuationId + "_" + mTipId + "_" + mKidId + "_" + scheduledUnixTimestamp,
                DurationInMillis.ALWAYS_EXPIRED, postSelectTipListener);
    }

    /**
     * An inner (non-static) class so it can use the fragment's getActivity, getString, appBus and
     * switchSaveToCalendar.
     */
    public final class PostSelectTipListener implements RequestListener<SelectedTip> {
        public static final String LOGTAG = "PostSelectTipListener";

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            Log.w(LOGTAG, "Failure!!");
            RequestExceptionController.checkSpiceException(LOGTAG, getActivity(),
                    spiceException, spiceManager);
            // Only the failure path posts FragmentLoadFinish, after the exception has been handed
            // to RequestExceptionController.
            appBus.post(new FragmentLoadFinish());
        }

        @Override
        public void onRequestSuccess(SelectedTip selectedTip) {
            Log.d(LOGTAG, "Success!!");
            Log.d(LOGTAG, "result = " + selectedTip);

            Toast.makeText(getActivity(), getString(R.string.tip_scheduled),
                    Toast.LENGTH_LONG).show();
            // Clears the app-wide flag after a successful schedule.
            AdieApp.canScheduleTip = false;

            // The null check covers the view references having been cleared by reset.
            if (switchSaveToCalendar != null && switchSaveToCalendar.isChecked()) {
                // Started before finish() so the calendar insert opens as the host activity
                // closes.
                lauhchCalendarActivity();
            }

            getActivity().finish();
        }
    }

    @Subscribe
    public void onDateSelected(DateSelected dateSelected) {
        // Replaces the rounded default. The reminder offset is kept and is still applied when Done
        // is pressed.
        scheduledDate = dateSelected.getSelectedDate();
        String selectedDate = simpleDateFormat.format(scheduledDate);
        Log.d(LOGTAG, "selectedDate : " + selectedDate);

        String toastString = getResources().getString(R.string.toast_selected_date,
                selectedDate);
        Toast.makeText(getActivity(), toastString, Toast.LENGTH_SHORT).show();
        programDate.setText(selectedDate);
    }

    @Subscribe
    public void onOffsetSelected(OffsetSelected offsetSelected) {
        Log.d(LOGTAG, "onOffsetSelected offsetSelected : " + offsetSelected);
        offset = offsetSelected.getOffset();
        reminderTime.setText(getResourceStringForOffset(offset));
    }

    /**
     * Maps a minute offset to its label. For example, 1440 gives one day before and 10080 one week
     * before. 0 and any unlisted value keep the "at the moment" string.
     */
    private int getResourceStringForOffset(int offset) {
        int stringResId = R.string.at_the_moment_to_start_the_task;
        switch (offset) {
            case 5:
                stringResId = R.string.five_minutes_before;
                break;
            case 15:
                stringResId = R.string.fifteen_minutes_before;
                break;
            case 30:
                stringResId = R.string.thirty_minutes_before;
                break;
            case 60:
                stringResId = R.string.one_hour_before;
                break;
            case 120:
                stringResId = R.string.two_hours_before;
                break;
            case 1440:
                stringResId = R.string.one_day_before;
                break;
            case 2880:
                stringResId = R.string.two_days_before;
                break;
            case 10080:
                stringResId = R.string.one_week_before;
        }
        return stringResId;
    }

    /**
     * The event starts at scheduledDate without the reminder offset and lasts 60 × 60 × 1000 ms
     * (one hour). It is marked as busy time.
     */
    private void lauhchCalendarActivity() {
        Calendar beginTime = Calendar.getInstance();
        beginTime.setTime(scheduledDate);
        String eventTitle = getString(R.string.app_name) + " - " + mTipName;

        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime.getTimeInMillis())
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, beginTime.getTimeInMillis() + 60 * 60 * 1000)
                .putExtra(CalendarContract.Events.TITLE, eventTitle)
                .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);
        startActivity(intent);
    }

}
