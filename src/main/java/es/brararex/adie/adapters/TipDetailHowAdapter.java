/*
 * Shows a tip's checklist as rows of description text. getView reuses the holder tagged on a
 * recycled row, or inflates a new row and tags it. It then checks the position: only the last row
 * drops the tick drawable and shows its top border. ArrayAdapter keeps the constructor's list, so
 * setChecklist refills it in place and moreToLoad compares against its size.
 */
package es.brararex.adie.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import es.brararex.adie.R;
import es.brararex.adie.beans.TipChecklist;

import java.util.ArrayList;
import java.util.List;

public class TipDetailHowAdapter extends ArrayAdapter<TipChecklist> {

    private static final String LOGTAG = "TipDetailHowAdapter";

    private List<TipChecklist> checklist;
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Set only by the three-argument constructor; the two-argument one leaves it false.
     */
    private boolean isKid;

    public TipDetailHowAdapter(Context context, List<TipChecklist> checklist) {
        super(context, R.layout.row_tip_checklist, checklist);
        this.context = context;
        this.checklist = checklist;
        inflater = LayoutInflater.from(this.context);
    }

    public TipDetailHowAdapter(Context context, List<TipChecklist> checklist, boolean isKid) {
        super(context, R.layout.row_tip_checklist, checklist);
        this.context = context;
        this.checklist = checklist;
        inflater = LayoutInflater.from(this.context);
        this.isKid = isKid;
    }

    @Override
    public View getView(int position, View recycledView, ViewGroup parent) {
        final NotificationViewHolder viewHolder;
        View rowView = recycledView;

        if (recycledView == null || recycledView.getTag() == null) {
            rowView = inflater.inflate(R.layout.row_tip_checklist, parent, false);
            viewHolder = new NotificationViewHolder(rowView);
            rowView.setTag(viewHolder);

        } else {
            viewHolder = (NotificationViewHolder) recycledView.getTag();
        }

        TipChecklist currentItem = checklist.get(position);

        // With four items only position 3 takes this branch; each branch sets both the drawable
        // and the border, so a recycled row never keeps the other branch's look.
        if (position == checklist.size() - 1) {
            // Last item
            viewHolder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            viewHolder.border.setVisibility(View.VISIBLE);
        } else {
            viewHolder.title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tick, 0, 0, 0);
            viewHolder.border.setVisibility(View.GONE);
        }

        viewHolder.title.setText(currentItem.getDescription());

        return rowView;
    }

    static class NotificationViewHolder {
        @InjectView(R.id.check_list_item_text) TextView title;
        @InjectView(R.id.check_list_item_border_top) FrameLayout border;

        public NotificationViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        @Override
        public String toString() {
            return "NotificationViewHolder{" +
                    "title='" + title +
                    '}';
        }
    }

    public List<TipChecklist> getChecklist() {
        return checklist;
    }

    /**
     * Copies the rows into the constructor's list, which getView and the base adapter's count both
     * read, and redraws.
     */
    public void setChecklist(List<TipChecklist> checklist) {
        // Copied first because the argument may be the adapter's own list, which clear would empty
        // before addAll reads it.
        List<TipChecklist> rows = new ArrayList<TipChecklist>(checklist);
        clear();
        addAll(rows);
    }

    /**
     * True only when the total exceeds the rows held: for 8 rows, 10 gives true and 8 or 5 give
     * false.
     */
    public boolean moreToLoad(int num_total_items) {
        boolean more = false;
        if (num_total_items > checklist.size()) {
            more = true;
        }
        return more;
    }
}
