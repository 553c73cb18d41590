/*
 * Fills list rows for tips: getView reuses a row's holder from its tag or inflates a new row, then
 * picks a confirm or empty icon from the tip's mean rating and shows the tip and mission names.
 * The list given to the constructor is also the base adapter's list, so setAllTipList and
 * moreToLoad both work on that one list.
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

import es.brararex.adie.R;
import es.brararex.adie.beans.Tip;
import es.brararex.adie.widgets.AdieTextView;

import java.util.ArrayList;
import java.util.List;

public class AllTipsListAdapter extends ArrayAdapter<Tip> {
	private static final String LOGTAG = "AllTipListAdapter";

	protected final Context context;
	protected final LayoutInflater inflater;
	/**
	 * Same list the base adapter holds; it must be modifiable because setAllTipList clears and
	 * refills it.
	 */
	protected List<Tip> allTipsList;

	public AllTipsListAdapter(final Context context, final List<Tip> allTipsList) {
		super(context, R.layout.row_all_tip_list, allTipsList);
		this.context = context;
		this.allTipsList = allTipsList;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public View getView(final int position, View rowView, final ViewGroup parent) {
		Log.d(LOGTAG, "getView(" + position + ")");

		final AllTipsViewHolder viewHolder;
		// Only a tagged row carries a holder, so an untagged one is inflated afresh.
		if (rowView != null && rowView.getTag() != null) {
			Log.d(LOGTAG, "recycle view: " + rowView.getTag());
			viewHolder = (AllTipsViewHolder) rowView.getTag();
			Log.d(LOGTAG, "recycle view: viewHolder: " + viewHolder);
		} else {
			Log.d(LOGTAG, "inflate new view and create viewHolder");
			rowView = inflater.inflate(R.layout.row_all_tip_list, parent, false);
			viewHolder = new AllTipsViewHolder(rowView);
			rowView.setTag(viewHolder);

		}

		Log.d(LOGTAG, "allTipList : " + allTipsList);
		Tip currentTip = allTipsList.get(position);
		Log.d(LOGTAG, "currentTip : " + currentTip);

		//average rate
		Float avgRate = (currentTip.getFunAvgValue() + currentTip.getUserfulAvgValue()) / 2;

		// Mean of the two averages, with 3 inclusive: 4 and 2 give 3.0 and the confirm icon, 3.5
		// and 2 give 2.75 and the empty one; both branches set the icon, so a recycled row keeps
		// nothing from its last tip.
		if (avgRate >= 3) {
			viewHolder.icon.setImageResource(R.drawable.ic_tip_confirm);
		} else {
			viewHolder.icon.setImageResource(R.drawable.ic_tip_empty);
		}

		viewHolder.allTipName.setText(currentTip.getName());
		viewHolder.missionName.setText(currentTip.getMission().getName());

		return rowView;
	}

	public List<Tip> getAllTipList() {
		return allTipsList;
	}

	/**
	 * Copies the rows into the constructor's list, which getView and the base adapter's count both
	 * read, and redraws.
	 */
	public void setAllTipList(final List<Tip> allTipList) {
		// The copy comes first because clear empties the shared list: passing getAllTipList()
		// itself would otherwise leave nothing to add.
		List<Tip> rows = new ArrayList<Tip>(allTipList);
		clear();
		addAll(rows);
	}

	/**
	 * Compares the total against the rows loaded: a total of 25 with 20 rows gives true, 20 with
	 * 20 gives false.
	 */
	public boolean moreToLoad(final int num_total_tips) {
		return num_total_tips > allTipsList.size();
	}

	static class AllTipsViewHolder{
		@InjectView(R.id.all_tips_row_icon)
		ImageView icon;
		@InjectView(R.id.all_tips_row_title)
		AdieTextView allTipName;
		@InjectView(R.id.all_tips_mission_name)
		AdieTextView missionName;

		public AllTipsViewHolder(View view) {
			ButterKnife.inject(this, view);
		}

		@Override
		public String toString() {
			return "AllTipsViewHolder{" +
					"icon=" + icon +
					", allTipName=" + allTipName +
					", missionName=" + missionName +
					'}';
		}
	}

}
