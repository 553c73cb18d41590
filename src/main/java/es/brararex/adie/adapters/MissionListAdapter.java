/*
 * Shows missions in the row_mission layout, filling each row's icon, name, category, status text
 * and colour, and duration in days from the Mission at that position. Rows are reused through an
 * AllMissionVieHolder kept in the view tag. The constructor's list is the one the base
 * ArrayAdapter counts and getView reads, so setAllMissionList refills it in place, and moreToLoad
 * compares a total given by the caller with its current size.
 */
package es.brararex.adie.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import es.brararex.adie.R;
import es.brararex.adie.beans.Mission;
import es.brararex.adie.helpers.ParameterHelper;
import es.brararex.adie.widgets.AdieTextView;

import java.util.ArrayList;
import java.util.List;

public class MissionListAdapter extends ArrayAdapter<Mission> {
    private static final String LOGTAG = "AllMissionListAdapter";
    private final Context context;
    private List<Mission> missionList ;
    private final LayoutInflater inflater;
    
    public MissionListAdapter(Context context, List<Mission> missionList) {
        super(context, R.layout.row_mission, missionList);
        this.context = context;

        this.missionList = missionList;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public View getView(int position, View recycleView, ViewGroup parent) {
        AllMissionVieHolder viewHolder;
        // Views with no holder tag get a freshly inflated row; tagged views must carry the holder
        // set here, or the cast fails.
        if(recycleView == null || recycleView.getTag() == null) {
            recycleView = inflater.inflate(R.layout.row_mission, parent, false);
            viewHolder = new AllMissionVieHolder(recycleView);
            recycleView.setTag(viewHolder);
        } else {
            viewHolder = (AllMissionVieHolder)recycleView.getTag();
        }
        Mission currentMission = missionList.get(position);
        //fill the fields with the text, icon, drawable from the Mission object
        viewHolder.icon.setImageResource(currentMission.getIconForMissionStatus());

        viewHolder.missionName.setText(currentMission.getName());
        // ParameterHelper turns the mission's parameter id into the category text shown.
        viewHolder.missionCategory.setText(ParameterHelper.
                getParameterStringFromId(context, currentMission.getParameterId()));
        viewHolder.missionStatus.setText(currentMission.getTextForMissionStatus());
        // Text and colour are both set on every bind, so a reused row never keeps the colour of
        // the mission it showed before.
        viewHolder.missionStatus.setTextColor(context.getResources().getColor(currentMission.getTextColorForMissionStatus()));

        viewHolder.missionCategory.setText(ParameterHelper.
                getParameterStringFromId(context, currentMission.getParameterId()));
        // Example: a time frame of 7 is passed as the single argument of the mission_days format.
        viewHolder.missionDuration.setText(context.getString(R.string.mission_days, currentMission.getTimeFrame()));

        return recycleView;
    }

    public List<Mission> getAllMissionList() {
        return missionList;
    }

    public void setAllMissionList(List<Mission> allMissionList) {
        // The base adapter counts and adds to the constructor's list, so the rows are copied into it.
        List<Mission> rows = new ArrayList<Mission>(allMissionList);
        // Copying first keeps this correct when the argument is the adapter's own list from
        // getAllMissionList, which clear would otherwise empty before addAll read it.
        clear();
        addAll(rows);
    }

    public boolean moreToLoad(int num_total_missions){
        // Example: with 20 missions held, a total of 25 gives true and a total of 20 gives false.
        return num_total_missions > missionList.size();
    }

    static class AllMissionVieHolder {
        @InjectView(R.id.mission_row_icon)
        ImageView icon;
        @InjectView(R.id.mission_row_title)
        AdieTextView missionName;
        @InjectView(R.id.mission_category)
        AdieTextView missionCategory;
        @InjectView(R.id.mission_status)
        AdieTextView missionStatus;
        @InjectView(R.id.mission_duration)
        AdieTextView missionDuration;

        public AllMissionVieHolder(View view) {
            ButterKnife.inject(this, view);
        }

        @Override
        public String toString() {
            return "AllMissionVieHolder{" +
                    "icon=" + icon +
                    ", missionName=" + missionName +
                    ", missionCategory=" + missionCategory +
                    ", missionStatus=" + missionStatus +
                    ", missionDuration=" + missionDuration +
                    '}';
        }
    }
}
