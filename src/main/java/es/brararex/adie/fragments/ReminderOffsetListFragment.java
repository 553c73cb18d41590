/*
 * Shows a fixed set of reminder offset choices. On a tap it posts an OffsetSelected event carrying
 * the chosen offset in minutes on the shared Otto bus. onCreateView inflates the layout and binds
 * the nine views to onReminderOffsetClick through ButterKnife. The handler then maps the tapped
 * view's id to a number of minutes.
 */
package es.brararex.adie.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import es.brararex.adie.R;
import es.brararex.adie.base.events.OttoBusProvider;
import es.brararex.adie.bus.events.OffsetSelected;

public class ReminderOffsetListFragment extends Fragment {

    private static final String LOGTAG = "ReminderOffsetListFragment";

    public static ReminderOffsetListFragment newInstance() {
        ReminderOffsetListFragment fragment = new ReminderOffsetListFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_reminder_offset_list, container, false);

        // Binding needs the inflated view to contain all nine offset ids, or injection fails.
        ButterKnife.inject(this, v);

        return v;
    }

    @OnClick({R.id.offset_0, R.id.offset_5_min, R.id.offset_15_min, R.id.offset_30_min, R.id.offset_1_hour, R.id.offset_2_hour, R.id.offset_1_day, R.id.offset_2_day, R.id.offset_1_week })
    public void onReminderOffsetClick(TextView offsetView) {
        Log.d(LOGTAG, "onReminderOffsetClick offsetView : " + offsetView);

        // Starting at 0 means an id outside the switch posts an offset of 0, the same as offset_0.
        int offset = 0;
        switch(offsetView.getId()) {
            case R.id.offset_0 : {
                offset = 0;
                break;
            }
            case R.id.offset_5_min : {
                offset = 5;
                break;
            }
            case R.id.offset_15_min: {
                offset = 15;
                break;
            }
            case R.id.offset_30_min: {
                offset = 30;
                break;
            }
            case R.id.offset_1_hour: {
                offset = 60; // 60 min * 1
                break;
            }
            case R.id.offset_2_hour: {
                offset = 120; // 60 min * 2
                break;
            }
            case R.id.offset_1_day: {
                offset = 1440; // 60 min * 24 h * 1
                break;
            }
            case R.id.offset_2_day: {
                offset = 2880; // 60 min * 24 h * 2
                break;
            }
            case R.id.offset_1_week: {
                offset = 10080; // 60 min * 24 h * 7 d
                break;
            }
        }
        // The event is posted rather than returned, so whatever listens on the bus receives it.
        // The fragment keeps no record of the choice.
        OttoBusProvider.getEventBus().post(new OffsetSelected(offset));
    }

}
