/*
 * Fills list rows for kids: getView reuses the holder tagged on a recycled row or inflates
 * row_kids, then sets the kid's icon, name, formatted play time and last activity. The
 * constructor's list is the one the base adapter counts, so setKidList refills it in place and
 * getKidList returns that same list.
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
import es.brararex.adie.beans.Kid;
import es.brararex.adie.widgets.AdieTextView;
import es.brararex.base.utils.CustomDateUtils;

import java.util.ArrayList;
import java.util.List;

public class KidListAdapter extends ArrayAdapter<Kid> {
    private static final String LOGTAG = "KidListAdapter";

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Must be modifiable, since setKidList clears and refills it.
     */
    private List<Kid> kidList;

    public KidListAdapter(final Context context, final List<Kid> kidList) {
        super(context, R.layout.row_kids, kidList);
        this.context = context;
        this.kidList = kidList;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public View getView(final int position, View rowView, final ViewGroup parent) {
        final KidViewHolder viewHolder;
        // Only a tagged row carries a holder, so an untagged one is inflated afresh.
        if (rowView != null && rowView.getTag() != null) {
            viewHolder = (KidViewHolder) rowView.getTag();
        } else {
            rowView = inflater.inflate(R.layout.row_kids, parent, false);
            viewHolder = new KidViewHolder(rowView);
            rowView.setTag(viewHolder);
        }

        Kid currentKid = this.kidList.get(position);
        // getKidIcon must be a drawable resource id, since setImageResource takes one.
        viewHolder.kidIcon.setImageResource(currentKid.getKidIcon());
        viewHolder.kidName.setText(currentKid.getName());

        // All four views are set on each bind, so a recycled row shows nothing of the kid it held
        // before.
        viewHolder.timePlayed.setText(CustomDateUtils.getFormatedSeconds(currentKid.getTimePlayed()));

        viewHolder.lastActivity.setText(currentKid.getLastActivity());

        return rowView;
    }

    public List<Kid> getKidList() {
        return kidList;
    }

    /**
     * Copies the rows into the constructor's list, which getView and the base adapter's count both
     * read, and redraws.
     */
    public void setKidList(final List<Kid> kidList) {
        List<Kid> rows = new ArrayList<Kid>(kidList);
        // clear empties the shared list before addAll, so without the copy, passing getKidList()
        // itself would leave nothing to add.
        clear();
        addAll(rows);
    }

    static class KidViewHolder{
        @InjectView(R.id.kid_icon)
        ImageView kidIcon;
        @InjectView(R.id.kid_name)
        AdieTextView kidName;
        @InjectView(R.id.time_played)
        AdieTextView timePlayed;
        @InjectView(R.id.last_activity)
        AdieTextView lastActivity;

        public KidViewHolder(View rowView) {
            ButterKnife.inject(this, rowView);
        }

        @Override
        public String toString() {
            return "KidViewHolder{" +
                    "kidIcon=" + kidIcon +
                    ", kidName=" + kidName +
                    ", timePlayed=" + timePlayed +
                    ", lastActivity=" + lastActivity +
                    '}';
        }
    }
}
