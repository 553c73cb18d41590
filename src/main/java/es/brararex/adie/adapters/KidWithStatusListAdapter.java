/*
 * Shows one row per KidsStatus: the kid's icon and name from the AdieApp kid cache, a tips-done
 * count against one shared mission total, and a mission-status icon. Rows are inflated once and
 * reused through a KidStatusViewHolder kept in the view tag. The list given to the constructor is
 * the one the base ArrayAdapter counts and the one getView reads by position, so setKidStatusList
 * refills it in place instead of replacing it.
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
import es.brararex.adie.beans.KidsStatus;
import es.brararex.adie.exceptions.AdieException;
import es.brararex.adie.widgets.AdieTextView;

import java.util.ArrayList;
import java.util.List;

public class KidWithStatusListAdapter extends ArrayAdapter<KidsStatus> {
    private static final String LOGTAG = "KidStatusListAdapter";
    private final Context context;
    private List<KidsStatus> kidStatusList;
    private final LayoutInflater inflater;
    /**
     * Denominator of the tips text for every row; it stays 0 until setMissionTotalTips is called.
     */
    private int missionTotalTips = 0;

    public KidWithStatusListAdapter(Context context, List<KidsStatus> kidStatusList) {
        super(context, R.layout.row_kids, kidStatusList);
        this.context = context;
        this.kidStatusList = kidStatusList;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public View getView(int position, View recycleView, ViewGroup parent) {
        Log.d(LOGTAG, "getView(" + position + ")");
        KidStatusViewHolder viewHolder;
        // Views with no holder tag get a freshly inflated row; the cast in the else branch relies
        // on any tagged view having been tagged by this method.
        if(recycleView == null || recycleView.getTag() == null) {
            recycleView = inflater.inflate(R.layout.row_kid_mission, parent, false);
            viewHolder = new KidStatusViewHolder(recycleView);
            recycleView.setTag(viewHolder);
        } else {
            viewHolder = (KidStatusViewHolder)recycleView.getTag();
        }
        Log.d(LOGTAG, "kidStatusList : " + kidStatusList);
        KidsStatus currentKidStatus = kidStatusList.get(position);
        Log.d(LOGTAG, "currentKidStatus : " + currentKidStatus);
        Kid currentKid;

        // On AdieException the icon and name are emptied, so a recycled row shows no other kid. The
        // tips text and mission icon below are still filled.
        try {
            currentKid = AdieApp.getKidFromList(currentKidStatus.getKidId());
            viewHolder.kidIcon.setImageResource(currentKid.getKidIcon());
            viewHolder.kidName.setText(currentKid.getName());
        }
        catch (AdieException ae) {
            Log.e(LOGTAG, "Kid not found on cache exception : " + ae);
            viewHolder.kidIcon.setImageDrawable(null);
            viewHolder.kidName.setText("");
        }

        // Example: 3 tips done with a total of 5 passes (3, 5) to the x_out_of_y_tips format; with
        // no total set it passes (3, 0).
        viewHolder.kidTipsDone.setText(context.getString(R.string.x_out_of_y_tips,
                currentKidStatus.getTipsDone(), missionTotalTips));
        viewHolder.startMission.setImageResource(currentKidStatus.getDrawableForMissionStatus());

        return recycleView;
    }

    public List<KidsStatus> getKidStatusList() {
        return kidStatusList;
    }

    /**
     * Copies the rows into the constructor's list, which getView and the base adapter's count both
     * read, and redraws.
     */
    public void setKidStatusList(List<KidsStatus> kidStatusList) {
        // Copying first matters when the argument is this adapter's own list, as getKidStatusList
        // returns it: clear would otherwise empty it before addAll read it. clear and addAll
        // change the constructor's list, so that list must be modifiable.
        List<KidsStatus> rows = new ArrayList<KidsStatus>(kidStatusList);
        clear();
        addAll(rows);
    }

    public int getMissionTotalTips() {
        return missionTotalTips;
    }

    public void setMissionTotalTips(int missionTotalTips) {
        // Only stores the value; rows already on screen keep the old total until getView runs for
        // them again.
        this.missionTotalTips = missionTotalTips;
    }

    static class KidStatusViewHolder {
        private static final String LOGTAG = "es.brararex.adie.adapters.KidWithStatusListAdapter.KidStatusViewHolder";
        @InjectView(R.id.kid_icon)
        ImageView kidIcon;
        @InjectView(R.id.kid_name)
        AdieTextView kidName;
        @InjectView(R.id.kid_tips_done)
        AdieTextView kidTipsDone;
        @InjectView(R.id.button_start_mission)
        ImageView startMission;

        public KidStatusViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        @Override
        public String toString() {
            return "KidStatusViewHolder{" +
                    "kidIcon=" + kidIcon +
                    ", kidName=" + kidName +
                    ", kidTipsDone=" + kidTipsDone +
                    ", startMission=" + startMission +
                    '}';
        }
    }
}
