/*
 * Shows missions by name only, in the row_mission_selector layout, with rows reused through a
 * SimpleMissionVieHolder kept in the view tag. The constructor's list is the one the base
 * ArrayAdapter counts and getView reads by position, so setAllMissionList refills it in place and
 * moreToLoad compares a caller-supplied total with its size.
 */
package es.brararex.adie.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import butterknife.ButterKnife;
import butterknife.InjectView;

import es.brararex.adie.R;
import es.brararex.adie.beans.Mission;
import es.brararex.adie.widgets.AdieTextView;

import java.util.ArrayList;
import java.util.List;

public class MissionSelectorAdapter extends ArrayAdapter<Mission> {
    private static final String LOGTAG = "AllMissionListAdapter";
    private final Context context;
    private List<Mission> missionList;

    private final LayoutInflater inflater;
    
    public MissionSelectorAdapter(Context context, List<Mission> missionList) {
        super(context, R.layout.row_mission_selector, missionList);
        this.context = context;

        this.missionList = missionList;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public View getView(int position, View recycleView, ViewGroup parent) {
        Log.d(LOGTAG, "getView(" + position + ")");
        SimpleMissionVieHolder viewHolder;
        // Views with no holder tag get a freshly inflated row; tagged views must carry the holder
        // set here, or the cast fails.
        if (recycleView == null || recycleView.getTag() == null) {
            Log.d(LOGTAG, "inflate new view and create viewHolder");
            recycleView = inflater.inflate(R.layout.row_mission_selector, parent, false);
            viewHolder = new SimpleMissionVieHolder(recycleView);
            recycleView.setTag(viewHolder);
        } else {
            Log.d(LOGTAG, "recycle view: " + recycleView.getTag());
            viewHolder = (SimpleMissionVieHolder)recycleView.getTag();
            Log.d(LOGTAG, "recycle view: viewHolder: " + viewHolder);
        }
        Log.d(LOGTAG, "allMissionList : " + missionList);
        Mission currentMission = missionList.get(position);
        Log.d(LOGTAG, "currentMission : " + currentMission);

        viewHolder.missionName.setText(currentMission.getName());

        return recycleView;
    }

    public List<Mission> getAllMissionList() {
        return missionList;
    }

    public void setAllMissionList(List<Mission> allMissionList) {
        // The base adapter counts and adds to the constructor's list, so the rows are copied into it.
        List<Mission> rows = new ArrayList<Mission>(allMissionList);
        // Copying first matters when the argument is this adapter's own list from
        // getAllMissionList: clear would otherwise empty it before addAll read it. The
        // constructor's list must be modifiable for clear and addAll.
        clear();
        addAll(rows);
    }

    public boolean moreToLoad(int num_total_missions){
        // Example: with 10 missions held, a total of 12 gives true; a total of 10 or less gives
        // false.
        return num_total_missions > missionList.size();
    }

    /**
     * Holds only the title view, so the selector row layout needs just the mission_row_title id.
     */
    static class SimpleMissionVieHolder {

        @InjectView(R.id.mission_row_title)
        AdieTextView missionName;

        public SimpleMissionVieHolder(View view) {
            ButterKnife.inject(this, view);
        }

        @Override
        public String toString() {
            return "SimpleMissionVieHolder{" +
                    ", missionName=" + missionName +
                    '}';
        }
    }
}
