/*
 * Builds one list out of two: a section of opened tips followed by a section of kids' wishes. Each
 * section is led by a header row, and an empty list leaves out its whole section, header included.
 * getCount, getItemViewType and getItem all map a position onto that layout with
 * getListSizeWithHeader. getView uses the type to inflate or recycle the matching row and holder,
 * then fills it through the update methods. The lists are held by reference and swapped through
 * the setters, which call notifyDataSetChanged so positions are recomputed.
 */
package es.brararex.adie.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import es.brararex.adie.AdieApp;
import es.brararex.adie.R;
import es.brararex.adie.beans.Kid;
import es.brararex.adie.beans.KidsWish;
import es.brararex.adie.beans.OpenedTip;
import es.brararex.adie.beans.Tip;
import es.brararex.adie.exceptions.AdieException;
import es.brararex.adie.widgets.AdieTextView;

import java.util.List;

/**
 * Adapter for the list of Opened Tips and Kids Wishes.
 */
public class TodayInfoListAdapter extends BaseAdapter
{
    private static final String LOGTAG = "TodayInfoListAdapter";
    // the position of the item is used to distinguish between opened tips and
    // wish list items (in order to show the proper data)
    public static final int VIEW_TYPE_TIP = 0;
    public static final int VIEW_TYPE_SEPARATOR = 1;
    public static final int VIEW_TYPE_WISH = 2;
    // all different view types
    public static final int NUM_VIEW_TYPES = 3;

    /**
     * Both lists must be non-null, since every position lookup calls size() on them; an empty list
     * just removes its section.
     */
    private List<OpenedTip> openTipsList;
    private List<KidsWish> kidsWishList;
    private final Context context;
    private final LayoutInflater inflater;

    public TodayInfoListAdapter(Context context, List<OpenedTip> openTipsList,
                                List<KidsWish> kidsWishList)
    {
        super();
        this.context = context;
        this.openTipsList = openTipsList;
        inflater = LayoutInflater.from(this.context);
        this.kidsWishList = kidsWishList;
    }

    /**
     * Three types let the list hand a recycled row back only for a position of the same type, so
     * the holder casts in getView match the tag.
     */
    @Override
    public int getViewTypeCount()
    {
        return NUM_VIEW_TYPES;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Stays -1 only for positions past both sections, which the log reports.
        int viewType = -1;

        int openTipsSize = getListSizeWithHeader(openTipsList.size());
        int wishesSize = getListSizeWithHeader(kidsWishList.size());

        // With 2 tips and 3 wishes, openTipsSize is 3 and wishesSize 4: position 0 is the tips
        // header, 1 and 2 are tips, 3 is the wishes header and 4 to 6 are wishes. With no tips
        // openTipsSize is 0, so position 0 is the wishes header.
        if(position <= openTipsSize)
        {
            if(position == 0 || position == openTipsSize)
            {
                viewType = VIEW_TYPE_SEPARATOR;   // Header
            }
            else
            {
                viewType = VIEW_TYPE_TIP;   // Tip
            }
        }
        else if(position <= (openTipsSize + wishesSize))
        {
            viewType = VIEW_TYPE_WISH;  // wish
        }
        else
        {
            Log.wtf(LOGTAG, "Position out of range (position: " + position +
                            " openTipsSize: " + openTipsSize +
                            " wishesSize: "  + wishesSize);
        }

        return viewType;
    }

    @Override
    public int getCount()
    {
        int openTipsSize = getListSizeWithHeader(openTipsList.size());
        int wishesSize = getListSizeWithHeader(kidsWishList.size());

        // Sum of both section sizes, each counting its header: 2 tips and 3 wishes give 3 + 4 = 7,
        // and two empty lists give 0.
        return openTipsSize + wishesSize;
    }

    @Override
    public Object getItem(int position)
    {
        Object item = null;
        int openTipsSize = getListSizeWithHeader(openTipsList.size());
        int wishesSize = getListSizeWithHeader(kidsWishList.size());

        if(position <= openTipsSize)
        {
            // Headers map to no item; tips start at position 1, so the tip index is the position
            // minus one.
            if(position == 0 || position == openTipsSize)
            {
                // Header
                item = null;
            }
            else
            {
                // Tip
                item = openTipsList.get(position - 1);
            }
        }
        else if(position <= (openTipsSize + wishesSize))
        {
            // Skips the tips section and the wishes header: with 2 tips, position 4 gives 4 - 3 -
            // 1 = 0, the first wish, and with no tips position 1 gives index 0.
            item = kidsWishList.get(position - getListSizeWithHeader(openTipsList.size()) - 1);
        }
        else
        {
            Log.wtf(LOGTAG, "Position out of range (position: " + position +
                            " openTipsSize: " + openTipsSize +
                            " wishesSize: "  + wishesSize);
        }

        return item;
    }

    @Override
    public long getItemId(int position)
    {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View recycledView, ViewGroup parent)
    {
        Log.d(LOGTAG, "getView(" + position + ")");
        View view = null;
        int viewType = getItemViewType(position);
        Log.d(LOGTAG, "viewType : " + viewType);

        // Fresh rows are built by the get*View methods, each of which inflates its own layout,
        // tags it with its holder and fills it through the matching update method.
        if(recycledView == null || recycledView.getTag() == null)
        {
            // inflate new view and create viewHolder
            Log.d(LOGTAG, "inflate new view and create viewHolder");
            switch (viewType)
            {
                case VIEW_TYPE_TIP:
                    view = getTipView(parent, position);
                    break;
                case VIEW_TYPE_SEPARATOR:
                    view = getHeaderView(parent, position);
                    break;
                case VIEW_TYPE_WISH:
                    view = getWishView(parent, position);
                    break;
                default:
                    Log.wtf(LOGTAG, "Unexpected viewType");
            }
        }
        else
        {
            Log.d(LOGTAG, "recycle view: " + recycledView.getTag());
            // recycle view
            view = recycledView;
            // The recycled row's tag is cast to the holder of the type at this position, then
            // refilled; an unknown type returns null here, while in the branch above it leaves the
            // view null.
            switch (viewType)
            {
                case VIEW_TYPE_TIP:
                    TipViewHolder viewHolder = (TipViewHolder) recycledView.getTag();
                    Log.d(LOGTAG, "recycle tip view: viewHolder: " + viewHolder);
                    updateTipView(viewHolder, position);
                    break;
                case VIEW_TYPE_SEPARATOR:
                    HeaderViewHolder headerViewHolder = (HeaderViewHolder) recycledView.getTag();
                    updateHeaderView(headerViewHolder, position);
                    break;
                case VIEW_TYPE_WISH:
                    WishViewHolder wishViewHolder = (WishViewHolder) recycledView.getTag();
                    updateWishView(wishViewHolder, position);
                    break;
                default:
                    Log.wtf(LOGTAG, "Unexpected viewType");
                    return null;
            }
        }

        return view;
    }

    /**
     * Holds the icon, tip name and kid name views of one opened-tip row, bound by id when the row
     * is inflated.
     */
    static class TipViewHolder
    {
        @InjectView(R.id.all_tips_row_icon) ImageView icon;
        @InjectView(R.id.all_tips_row_title) AdieTextView allTipName;
        @InjectView(R.id.all_tips_mission_name) AdieTextView kidName;

        public TipViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        @Override
        public String toString() {
            return "TipViewHolder{" +
                    "icon=" + icon +
                    ", allTipName=" + allTipName +
                    ", kidName=" + kidName +
                    '}';
        }
    }

    // get row view for one single tip, if recycling is not possible
    private View getTipView(ViewGroup parent, int position)
    {
        View rowView = inflater.inflate(R.layout.row_all_tip_list, parent, false);
        TipViewHolder viewHolder = new TipViewHolder(rowView);
        rowView.setTag(viewHolder);
        updateTipView(viewHolder, position);
        return rowView;
    }

    // update row view for one signle tip (recycled)
    private void updateTipView(TipViewHolder tipViewHolder, int position)
    {
        // getView calls this only for positions typed VIEW_TYPE_TIP, where getItem returns an
        // OpenedTip, so the cast matches.
        OpenedTip currentTip = (OpenedTip) getItem(position);
        Log.d(LOGTAG, "currentTip : " + currentTip);

        tipViewHolder.icon.setImageResource(R.drawable.ic_tip_reminder);
        Tip tip = currentTip.getTip();
        // A tip with no Tip shows a placeholder name instead of failing, and the row stays
        // visible.
        if(tip != null)
        {
            tipViewHolder.allTipName.setText(tip.getName());
        }
        else
        {
            Log.w(LOGTAG, "Missing tip!! : " + currentTip);
            tipViewHolder.allTipName.setText("---");
        }

        // A kid not found hides the name with GONE, collapsing its space; VISIBLE on success
        // restores a name hidden in a recycled row.
        try
        {
            Kid kid = AdieApp.getKidFromList(currentTip.getKidId());
            tipViewHolder.kidName.setText(kid.getName());
            tipViewHolder.kidName.setVisibility(View.VISIBLE);
        }
        catch (AdieException ae)
        {
            Log.e(LOGTAG, "Kid not found EXCEPTION: ", ae);
            tipViewHolder.kidName.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the icon, name, kid name and buy button views of one wish row, bound by id when the
     * row is inflated.
     */
    static class WishViewHolder
    {
        @InjectView(R.id.wish_icon) ImageView wishIcon;
        @InjectView(R.id.wish_name) AdieTextView wishName;
        @InjectView(R.id.kid_name) AdieTextView kidName;
        @InjectView(R.id.button_buy_gift) ImageView buyButton;

        public WishViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        @Override
        public String toString() {
            return "WishViewHolder{" +
                    "wishIcon=" + wishIcon +
                    ", wishName=" + wishName +
                    ", kidName=" + kidName +
                    ", buyButton=" + buyButton +
                    '}';
        }
    }

    // get row view for one single wish, if recycling is not possible
    private View getWishView(ViewGroup parent, int position)
    {
        View rowView = inflater.inflate(R.layout.row_wish, parent, false);
        WishViewHolder viewHolder = new WishViewHolder(rowView);
        rowView.setTag(viewHolder);
        updateWishView(viewHolder, position);
        return rowView;
    }

    // update row view for one single wish (recycled)
    private void updateWishView(WishViewHolder wishViewHolder, int position)
    {
        // Only VIEW_TYPE_WISH positions reach here, where getItem returns a KidsWish.
        KidsWish currentWish = (KidsWish) getItem(position);
        Log.d(LOGTAG, "currentWish : " + currentWish);

        // Owned and not-owned wishes each set both the icon and the button image, so a recycled
        // row never keeps the other state's images.
        if(currentWish.isOwned())
        {
            wishViewHolder.wishIcon.setImageResource(R.drawable.ic_gift_sm_b);
            wishViewHolder.buyButton.setImageResource(R.drawable.ic_obtained_btn);
        }
        else
        {
            wishViewHolder.wishIcon.setImageResource(R.drawable.ic_gift_sm_a);
            wishViewHolder.buyButton.setImageResource(R.drawable.ic_buy_btn);
        }
        wishViewHolder.wishName.setText(currentWish.getPrize().getName());

        // Same kid lookup as for tips: a missing kid collapses the name with GONE and a found one
        // makes it visible again.
        try
        {
            Kid kid = AdieApp.getKidFromList(currentWish.getKidId());
            wishViewHolder.kidName.setText(kid.getName());
            wishViewHolder.kidName.setVisibility(View.VISIBLE);
        }
        catch (AdieException ae)
        {
            Log.e(LOGTAG, "Kid not found EXCEPTION: ", ae);
            wishViewHolder.kidName.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the title of a section header row.
     */
    static class HeaderViewHolder
    {
        @InjectView(R.id.row_today_header_title) AdieTextView headerTitle;

        public HeaderViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        @Override
        public String toString() {
            return "HeaderViewHolder{" +
                    "headerTitle=" + headerTitle +
                    '}';
        }
    }

    // get row view for the header-row, if recycling is not possible
    private View getHeaderView(ViewGroup parent, int position)
    {
        View rowView = null;
        rowView = inflater.inflate(R.layout.row_today_header, parent, false);
        HeaderViewHolder viewHolder = new HeaderViewHolder(rowView);
        rowView.setTag(viewHolder);
        updateHeaderView(viewHolder, position);
        return rowView;
    }

    // update the header-row view (recycled)
    private void updateHeaderView(HeaderViewHolder headerViewHolder, int position)
    {
        // without open tips, the first header belongs to the wishes
        if(position == 0 && !openTipsList.isEmpty())
        {
            headerViewHolder.headerTitle.setText(context.getString(R.string.open_tips));
        }
        else
        {
            // Reached for position openTipsSize, the header between the sections, and for position
            // 0 when there are no tips.
            headerViewHolder.headerTitle.setText(context.getString(R.string.wishes));
        }
    }

    public List<OpenedTip> getOpenTipsList()
    {
        return openTipsList;
    }

    /**
     * Stores the caller's list itself, not a copy, and notifyDataSetChanged makes the list re-ask
     * count, types and rows for the new section sizes.
     */
    public void setOpenTipsList(List<OpenedTip> openTipsList)
    {
        this.openTipsList = openTipsList;
        notifyDataSetChanged();
    }

    public List<KidsWish> getKidsWishList()
    {
        return kidsWishList;
    }

    public void setKidsWishList(List<KidsWish> kidsWishList)
    {
        // Same as setOpenTipsList, for the wishes section.
        this.kidsWishList = kidsWishList;
        notifyDataSetChanged();
    }

    private int getListSizeWithHeader(int originalLIstSize)
    {
        int listSizeWithHeader = 0;
        // An empty list yields 0, so its section and header disappear; otherwise one row is added
        // for the header, so 5 tips give 6.
        if(originalLIstSize > 0)
        {
            listSizeWithHeader = originalLIstSize + 1; // + header
        }

        return listSizeWithHeader;
    }
}
