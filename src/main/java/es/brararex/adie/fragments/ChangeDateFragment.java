/*
 * Shows a date picker and a 24-hour time picker, and turns the confirm click into a DateSelected
 * event on the Otto bus. onCreateView must run before onClick, because the click reads both
 * pickers from the fields it stores. The moment is built in the device's default time zone, with
 * seconds and milliseconds cleared.
 */
package es.brararex.adie.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import es.brararex.adie.R;
import es.brararex.adie.base.events.OttoBusProvider;
import es.brararex.adie.bus.events.DateSelected;

import java.util.Calendar;
import java.util.Date;

/**
 * Offers a date and a time picker. The confirm button posts DateSelected with the chosen date and
 * time.
 */
public class ChangeDateFragment extends Fragment implements View.OnClickListener {

    private static final String LOGTAG = "ChangeDateFragment";

    private DatePicker datePicker;
    private TimePicker timePicker;

    public static ChangeDateFragment newInstance() {
        ChangeDateFragment fragment = new ChangeDateFragment();
        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_change_date, container, false);

        datePicker = (DatePicker) v.findViewById(R.id.date_picker);
        timePicker = (TimePicker) v.findViewById(R.id.time_picker);
        // The date is shown as dd/MM/yyyy HH:mm
        timePicker.setIs24HourView(true);
        v.findViewById(R.id.change_date_button).setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View confirmButton) {
        Calendar calendar = Calendar.getInstance();
        // Month is zero-based in both DatePicker and Calendar, so it passes straight through:
        // picker month 2 is March in both. Seconds are set to 0 here.
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
        // Calendar.getInstance starts at the current time, and set(...) keeps its milliseconds, so
        // they are zeroed here. Without this, two identical picks would give different Dates.
        calendar.set(Calendar.MILLISECOND, 0);
        Date selectedDate = calendar.getTime();
        Log.d(LOGTAG, "onClick selectedDate : " + selectedDate);

        OttoBusProvider.getEventBus().post(new DateSelected(selectedDate));
    }

}
