/*
 * Reuses the tip list of AllTipsListAdapter but draws each tip in the row_mission_kid layout: a
 * status icon, the tip and mission names, and a status text whose string and colour come from the
 * tip. Rows are inflated once and reused through a KidTipViewHolder kept in the view tag. The
 * inflater, context and allTipsList read here are the ones inherited from AllTipsListAdapter.
 */
package es.brararex.adie.adapters;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import es.brararex.adie.R;
import es.brararex.adie.beans.Tip;
import es.brararex.adie.widgets.AdieTextView;

import java.util.List;

public class MissionKidTipsAdapter extends AllTipsListAdapter {
    private static final String LOGTAG = "MissionKidTipsAdapter";

    public MissionKidTipsAdapter(Context context, List<Tip> tipsList) {
        super(context, tipsList);
    }

    @Override
    public View getView(int position, View recycleView, ViewGroup parent) {
        Log.d(LOGTAG, "getView(" + position + ")");
        KidTipViewHolder viewHolder;
        // Views with no holder tag get a freshly inflated row; any tagged view is taken to carry a
        // KidTipViewHolder set by this method.
        if(recycleView == null || recycleView.getTag() == null) {
            Log.d(LOGTAG, "inflate new view and create viewHolder");
            recycleView = inflater.inflate(R.layout.row_mission_kid, parent, false);
            viewHolder = new KidTipViewHolder(recycleView);
            recycleView.setTag(viewHolder);
        } else {
            Log.d(LOGTAG, "recycle view: " + recycleView.getTag());
            viewHolder = (KidTipViewHolder)recycleView.getTag();
            Log.d(LOGTAG, "recycle view: viewHolder: " + viewHolder);
        }
        Log.d(LOGTAG, "allTipList : " + allTipsList);
        Tip currentTip = allTipsList.get(position);
        Log.d(LOGTAG, "currentTip : " + currentTip);
        //fill the fields with the text, icon, drawable from the tip object
        viewHolder.icon.setImageResource(currentTip.getDrawableForTipStatus());

        viewHolder.tipName.setText(currentTip.getName());
        // Each tip must carry a mission, since its name is read without a null check.
        viewHolder.missionName.setText(currentTip.getMission().getName());
        // getTextForStatus and getTextColorForTipStatus return resource ids, resolved here through
        // the context; both are set on every bind so a reused row never keeps the previous tip's
        // colour.
        viewHolder.kidStatus.setText(context.getString(currentTip.getTextForStatus()));
        viewHolder.kidStatus.setTextColor(context.getResources().getColor
                (currentTip.getTextColorForTipStatus()));

        return recycleView;
    }

    static class KidTipViewHolder {
        @InjectView(R.id.all_tips_row_icon)
        ImageView icon;
        @InjectView(R.id.all_tips_row_title)
        AdieTextView tipName;
        @InjectView(R.id.all_tips_mission_name)
        AdieTextView missionName;
        @InjectView(R.id.tip_status)
        AdieTextView kidStatus;

        public KidTipViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        @Override
        public String toString() {
            return "KidTipViewHolder{" +
                    "icon=" + icon +
                    ", tipName=" + tipName +
                    ", missionName=" + missionName +
                    ", kidStatus=" + kidStatus +
                    '}';
        }
    }
}
