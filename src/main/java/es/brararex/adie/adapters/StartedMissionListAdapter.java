/*
 * Shows a list of started missions as rows, each with a status icon, the mission name, the kid's
 * name and the mission's time frame. getView inflates a row and a holder only when the recycled
 * view lacks one, then fills the holder's views from the StartedMission at that position, and it
 * hides missions that have no Mission. ArrayAdapter keeps the constructor's list, so the adapter's
 * count and getView read the same rows. setAllMissionList refills that list through clear and
 * addAll.
 */
package es.brararex.adie.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import es.brararex.adie.AdieApp;
import es.brararex.adie.R;
import es.brararex.adie.beans.Kid;
import es.brararex.adie.beans.Mission;
import es.brararex.adie.beans.StartedMission;
import es.brararex.adie.exceptions.AdieException;
import es.brararex.adie.widgets.AdieTextView;

import java.util.ArrayList;
import java.util.List;

public class StartedMissionListAdapter
        extends ArrayAdapter<StartedMission>
{
    private static final String LOGTAG = "StartedMissionListAdapter";

    private List<StartedMission> startedMissions;
    private final Context context;
    private final LayoutInflater inflater;

    public StartedMissionListAdapter(Context context, List<StartedMission> startedMissions) {
        super(context, R.layout.row_mission, startedMissions);
        this.context = context;
        this.startedMissions = startedMissions;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public View getView(int position, View recycledView, ViewGroup parent)
    {
        final AllMissionVieHolder viewHolder;
        View rowView = recycledView;

        // A recycled row without a holder tag cannot be reused, so a fresh row is inflated and its
        // holder stored as the tag for later calls.
        if (recycledView == null || recycledView.getTag() == null)
        {
            rowView = inflater.inflate(R.layout.row_profile_mission, parent, false);
            viewHolder = new AllMissionVieHolder(rowView);
            rowView.setTag(viewHolder);
        } else
        {
            viewHolder = (AllMissionVieHolder) recycledView.getTag();
        }

        StartedMission currentStartedMission = startedMissions.get(position);
        Mission currentMission = currentStartedMission.getMission();

        // A row whose mission is missing stays in the count but is collapsed with GONE; the
        // VISIBLE branch undoes this when the same view is recycled for a row that has a mission.
        if (currentMission == null) {
            rowView.setVisibility(View.GONE);
        } else {
            rowView.setVisibility(View.VISIBLE);
            viewHolder.icon.setImageResource(currentStartedMission.getIconForMissionStatus());
            viewHolder.missionName.setText(currentMission.getName());

            // A failed kid lookup leaves the rest of the row filled and only hides the name with
            // INVISIBLE, which keeps its space in the layout; setting VISIBLE on success restores
            // a name hidden in a recycled row.
            try {
                Kid currentKid = AdieApp.getKidFromList(currentStartedMission.getKidId());
                viewHolder.kidName.setText(currentKid.getName());
                viewHolder.kidName.setVisibility(View.VISIBLE);
            }catch(AdieException ae) {
                Log.e(LOGTAG, "Exception while setting the kid name: ", ae);
                viewHolder.kidName.setVisibility(View.INVISIBLE);
            }
            viewHolder.missionDuration.setText(context.getString(R.string.mission_days, currentMission.getTimeFrame()));
        }

        return rowView;
    }

    static class AllMissionVieHolder
    {
        @InjectView(R.id.mission_row_icon) ImageView icon;
        @InjectView(R.id.mission_row_title) AdieTextView missionName;
        @InjectView(R.id.kid_name) AdieTextView kidName;
        @InjectView(R.id.mission_duration) AdieTextView missionDuration;

        public AllMissionVieHolder(View view) {
            ButterKnife.inject(this, view);
        }

        @Override
        public String toString()
        {
            return "AllMissionVieHolder{" + "icon=" + icon + ", missionName=" + missionName + ", kidName=" + kidName + ", missionDuration=" + missionDuration + '}';
        }
    }

    public List<StartedMission> getAllMissionList()
    {
        return startedMissions;
    }

    /**
     * Copies the rows into the constructor's list, which getView and the base adapter's count both
     * read, and redraws.
     */
    public void setAllMissionList(List<StartedMission> allMissionList)
    {
        // The copy is taken first because the argument may be the very list the adapter holds, as
        // getAllMissionList returns it, and clear would empty that list before addAll could read
        // it.
        List<StartedMission> rows = new ArrayList<StartedMission>(allMissionList);
        clear();
        addAll(rows);
    }
}
