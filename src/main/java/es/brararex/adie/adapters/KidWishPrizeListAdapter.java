/*
 * Fills rows for kids' wishes: each row looks up the wish's kid through AdieApp.getKidFromList,
 * shows that kid's icon and name, and shows an obtained or a buy button depending on whether the
 * wish is owned. Holders are kept in row tags for reuse, and the constructor's list is shared with
 * the base adapter, so setKidsWishList refills it in place.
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
import es.brararex.adie.beans.KidsWish;
import es.brararex.adie.exceptions.AdieException;
import es.brararex.adie.widgets.AdieTextView;

import java.util.ArrayList;
import java.util.List;

public class KidWishPrizeListAdapter extends ArrayAdapter<KidsWish> {
    private static final String LOGTAG = "KidListAdapter";

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Must be modifiable, since setKidsWishList clears and refills it.
     */
    private List<KidsWish> kidsWishList;

    public KidWishPrizeListAdapter(final Context context, final List<KidsWish> kidsWishList) {
        // getView inflates row_kid_wish itself, so rows don't come from the row_kids layout passed
        // here.
        super(context, R.layout.row_kids, kidsWishList);
        this.context = context;
        this.kidsWishList = kidsWishList;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public View getView(final int position, View rowView, final ViewGroup parent) {
        Log.d(LOGTAG, "getView(" + position + ")");

        final KidWishViewHolder viewHolder;
        // Only a tagged row carries a holder, so an untagged one is inflated afresh.
        if (rowView != null && rowView.getTag() != null) {
            Log.d(LOGTAG, "recycle view: " + rowView.getTag());
            viewHolder = (KidWishViewHolder) rowView.getTag();
            Log.d(LOGTAG, "recycle view: viewHolder: " + viewHolder);
        } else {
            Log.d(LOGTAG, "inflate new view and create viewHolder");
            rowView = inflater.inflate(R.layout.row_kid_wish, parent, false);
            viewHolder = new KidWishViewHolder(rowView);
            rowView.setTag(viewHolder);
        }

        Log.d(LOGTAG, "kidsWishList : " + kidsWishList);
        KidsWish kidsWish = kidsWishList.get(position);
        Log.d(LOGTAG, "kidsWish : " + kidsWish);

		Kid currentKid = null;
		// An unknown kid id raises AdieException; it is logged and the row is still drawn, with
		// currentKid left null.
		try {
			currentKid = AdieApp.getKidFromList(kidsWish.getKidId());
		} catch (AdieException ae) {
			Log.e(LOGTAG, "Unknown kid id", ae);
		}
        Log.d(LOGTAG, "currentKid : " + currentKid);

        // When no kid is found, icon and name are emptied, so a recycled row shows no other kid.
        if (currentKid != null) {
            viewHolder.kidIcon.setImageResource(currentKid.getKidIcon());
            viewHolder.kidName.setText(currentKid.getName());
        } else {
            viewHolder.kidIcon.setImageDrawable(null);
            viewHolder.kidName.setText("");
        }
        // Both branches set the button image, so a recycled row never keeps the other state.
        if (kidsWish.isOwned()) {
            viewHolder.buyButton.setImageResource(R.drawable.ic_obtained_btn);
        } else {
            viewHolder.buyButton.setImageResource(R.drawable.ic_buy_btn);
        }

        return rowView;
    }

    public List<KidsWish> getKidsWishList() {
        return kidsWishList;
    }

    /**
     * Copies the rows into the constructor's list, which getView and the base adapter's count both
     * read, and redraws.
     */
    public void setKidsWishList(final List<KidsWish> kidsWishList) {
        // clear empties the shared list before addAll, so without the copy, passing
        // getKidsWishList() itself would leave nothing to add.
        List<KidsWish> rows = new ArrayList<KidsWish>(kidsWishList);
        clear();
        addAll(rows);
    }

    static class KidWishViewHolder{
        @InjectView(R.id.kid_icon)
        ImageView kidIcon;
        @InjectView(R.id.kid_name)
        AdieTextView kidName;
        @InjectView(R.id.time_ago)
        AdieTextView timePlayed; //TODO is actually time ago
        @InjectView(R.id.buy_button)
        ImageView buyButton;
        public KidWishViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        @Override
        public String toString() {
            return "KidWishViewHolder{" +
                    "kidIcon=" + kidIcon +
                    ", kidName=" + kidName +
                    ", timePlayed=" + timePlayed +
                    ", buyButton=" + buyButton +
                    '}';
        }
    }

}
