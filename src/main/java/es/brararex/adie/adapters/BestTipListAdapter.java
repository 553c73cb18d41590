/*
 * Fills list rows for tips with the tip's name and a rating bar set to the mean of its fun and
 * useful averages, reusing the holder kept in each row's tag. The list passed to the constructor
 * is shared with the base adapter, so setBestTipList refills it in place and moreToLoad counts the
 * same rows.
 */
package es.brararex.adie.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import es.brararex.adie.R;
import es.brararex.adie.beans.Tip;
import es.brararex.adie.widgets.AdieTextView;

import java.util.ArrayList;
import java.util.List;

public class BestTipListAdapter extends ArrayAdapter<Tip> {
	private static final String LOGTAG = "BestTipListAdapter";

	private final Context context;
	private final LayoutInflater inflater;
	/**
	 * Must be modifiable, since setBestTipList clears and refills it.
	 */
	private List<Tip> bestTipList;

	public BestTipListAdapter(final Context context, final List<Tip> bestTipList) {
		super(context, R.layout.row_best_tip_list, bestTipList);
		this.context = context;
		this.bestTipList = bestTipList;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public View getView(final int position, View rowView, final ViewGroup parent) {
		Log.d(LOGTAG, "getView(" + position + ")");

		final BestTipVieHolder viewHolder;
		// Only a tagged row carries a holder, so an untagged one is inflated afresh.
		if (rowView != null && rowView.getTag() != null) {
			Log.d(LOGTAG, "recycle view: " + rowView.getTag());
			viewHolder = (BestTipVieHolder) rowView.getTag();
			Log.d(LOGTAG, "recycle view: viewHolder: " + viewHolder);
		} else {
			Log.d(LOGTAG, "inflate new view and create viewHolder");
			rowView = inflater.inflate(R.layout.row_best_tip_list, parent, false);
			viewHolder = new BestTipVieHolder(rowView);
			rowView.setTag(viewHolder);
		}

		Log.d(LOGTAG, "bestTipList : " + bestTipList);
		Tip currentTip = bestTipList.get(position);
		Log.d(LOGTAG, "currentTip : " + currentTip);

		//TODO icon

		viewHolder.bestTipName.setText(currentTip.getName());
		// Averages of 4 and 3 give 3.5 stars; each bind sets the rating, so a recycled row shows
		// none of its previous tip.
		viewHolder.ratingBar.setRating((currentTip.getFunAvgValue() + currentTip.getUserfulAvgValue()) / 2);

		return rowView;
	}

	public List<Tip> getBestTipList() {
		return bestTipList;
	}

	public void setBestTipList(final List<Tip> bestTipList) {
		// The base adapter counts and adds to the constructor's list, so the rows are copied into it.
		List<Tip> rows = new ArrayList<Tip>(bestTipList);
		// clear empties the shared list before addAll, so without the copy, passing
		// getBestTipList() itself would leave nothing to add.
		clear();
		addAll(rows);
	}

	/**
	 * True while fewer rows are loaded than the total, e.g. 10 loaded of 12.
	 */
	public boolean moreToLoad(final int num_total_tips) {
		return num_total_tips > bestTipList.size();
	}

	static class BestTipVieHolder{
		@InjectView(R.id.best_tip_icon)
		ImageView icon;
		@InjectView(R.id.best_tip_name)
		AdieTextView bestTipName;
		@InjectView(R.id.best_tip_rate)
		RatingBar ratingBar;

		public BestTipVieHolder(View view) {
			ButterKnife.inject(this, view);
		}

		@Override
		public String toString() {
			return "BestTipVieHolder{" +
					"icon=" + icon +
					", bestTipName=" + bestTipName +
					", ratingBar=" + ratingBar +
					'}';
		}


	}

}
