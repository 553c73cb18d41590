/*
 * Shows a tutor's today page: a tip of the day and a list that mixes opened tips and kids' wishes.
 * onCreate posts a load start on the shared bus, attaches an adapter with two empty lists and
 * fires the highlighted info request. onCreateView inflates and binds the views and highlights the
 * today tab. The listener then stores the tip of the day, fills its header and the adapter's
 * lists, shows the list and posts the load finish. Clicks on the header or on a row open the
 * matching tip or wish detail screen.
 */
package es.brararex.adie.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import es.brararex.adie.R;
import es.brararex.adie.activities.TipDetailActivity;
import es.brararex.adie.activities.WishDetailActivity;
import es.brararex.adie.adapters.TodayInfoListAdapter;
import es.brararex.adie.apiclient.spicerequests.GetHighlightedInfoRetrofitSpiceRequest;
import es.brararex.adie.base.events.FragmentLoadFinish;
import es.brararex.adie.base.events.FragmentLoadStart;
import es.brararex.adie.base.events.OttoBusProvider;
import es.brararex.adie.beans.HighlightedInfo;
import es.brararex.adie.beans.KidsWish;
import es.brararex.adie.beans.OpenedTip;
import es.brararex.adie.beans.Tip;
import es.brararex.adie.exceptions.RequestExceptionController;
import es.brararex.adie.widgets.AdieButton;
import es.brararex.adie.widgets.AdieTextView;

import java.util.ArrayList;

public class UserProfileTodayFragment extends UserProfileFragment {

    private static final String LOGTAG = "UserProfileTodayFragment";

    @InjectView(R.id.tip_of_the_day_title)
    AdieTextView tipOfTheDayTitle;

    @InjectView(R.id.tip_of_the_day_mission_name)
    AdieTextView tipOfTheDayMissionName;

    /**
     * Null until a response carries a tip of the day; while it is null, header clicks do nothing.
     */
    private Tip tipOfTheDay;

    TodayInfoListAdapter todayInfoListAdapter;

    GetHighlightedInfoRetrofitSpiceRequest getHighlightedInfoRetrofitSpiceRequest;
    public static final String HIGHLIGHTED_INFO_REQUEST = "HIGHLIGHTED_INFO_REQUEST";

    HighlightedInfoListener highlightedInfoListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(LOGTAG, "----------------------------onCreate");

        appBus = OttoBusProvider.getEventBus();
        Log.i(LOGTAG, "FragmentLoadStart event sent");
        appBus.post(new FragmentLoadStart());

        getHighlightedInfoRetrofitSpiceRequest = new GetHighlightedInfoRetrofitSpiceRequest();
        // Both lists start empty, so the list shows no rows until the listener replaces them.
        todayInfoListAdapter = new TodayInfoListAdapter(this.getActivity(), new ArrayList<>(0), new ArrayList<>(0));
        setListAdapter(todayInfoListAdapter);
        highlightedInfoListener = new HighlightedInfoListener();
        // As on the summary screen, the 20000 ms cache duration lets a result stored under
        // HIGHLIGHTED_INFO_REQUEST be reused for up to 20 seconds.
        spiceManager.execute(getHighlightedInfoRetrofitSpiceRequest, HIGHLIGHTED_INFO_REQUEST, 20000L, highlightedInfoListener);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_profile_today, container, false);

        ButterKnife.inject(this, rootView);
        AdieButton todayTabButton = tabBarButtons.get(TODAY_TAB_POSITION);
        todayTabButton.setSelected(true);
        todayTabButton.setTextColor(getResources().getColor(android.R.color.primary_text_dark));

        return rootView;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        Log.d(LOGTAG, "l : " + l + " v : " + v + " position : " + position + " id: " + id);
        // The casts below rely on the adapter's view type matching the bean class held in that
        // row.
        int itemType = todayInfoListAdapter.getItemViewType(position);
        Log.d(LOGTAG, "itemType : " + itemType);

        // view type 0 is an opened tip, view type 2 is a kid's wish
        if (itemType == TodayInfoListAdapter.VIEW_TYPE_TIP) {
            OpenedTip selectedTip = (OpenedTip) todayInfoListAdapter.getItem(position);
            Log.d(LOGTAG, "selectedTip : " + selectedTip);
            Log.d(LOGTAG, "Starting Tip Detail Activity");
            Intent tipDetailActivity = new Intent(this.getActivity(), TipDetailActivity.class);
            // List tips send getTipId, unlike the tip of the day, which sends its own getId
            // together with a flag.
            tipDetailActivity.putExtra("TIP_ID", selectedTip.getTipId());
            getActivity().startActivity(tipDetailActivity);
        } else if (itemType == TodayInfoListAdapter.VIEW_TYPE_WISH) {
            KidsWish kidsWish = (KidsWish) todayInfoListAdapter.getItem(position);
            Intent wishDetailActivity = new Intent(getActivity(), WishDetailActivity.class);
            wishDetailActivity.putExtra("WISH_ID", kidsWish.getPrizeId());
            Gson gson = new Gson();
            // The prize travels as a JSON string made by Gson, next to its id under WISH_ID.
            wishDetailActivity.putExtra("JSON_PRIZE", gson.toJson(kidsWish.getPrize()));
            getActivity().startActivity(wishDetailActivity);
        }
    }

    @OnClick({R.id.tip_of_the_day_title, R.id.tip_of_the_day_mission_name, R.id.tip_of_the_day_icon })
    public void onTipOfTheDayClick(View view) {
        // All three bound ids open the same screen; the default branch only logs, since the
        // injector wires no other view to this method.
        switch (view.getId()) {

            case R.id.tip_of_the_day_title:
            case R.id.tip_of_the_day_mission_name:
            case R.id.tip_of_the_day_icon:
                if (tipOfTheDay != null) {
                    Intent tipDetailActivity = new Intent(this.getActivity(), TipDetailActivity.class);
                    tipDetailActivity.putExtra("TIP_ID", tipOfTheDay.getId());
                    // ARG_IS_TIPOFTHEDAY marks this launch as coming from the header; list tip
                    // clicks leave it out.
                    tipDetailActivity.putExtra("ARG_IS_TIPOFTHEDAY", true);
                    getActivity().startActivity(tipDetailActivity);


                }
                break;
            default:
                Log.wtf(LOGTAG, "onTipOfTheDayClick wrong view!");
        }
    }

    public final class HighlightedInfoListener implements RequestListener<HighlightedInfo> {

        private static final String LOGTAG = "HighlightedInfoListener";

        @Override
        public void onRequestFailure(SpiceException e) {
            Log.w(LOGTAG, "----------------------------Failure!!");
            RequestExceptionController.checkSpiceException(LOGTAG, getActivity(), e, spiceManager);
            // On failure the header falls back to a placeholder and the mission line is hidden,
            // though it keeps its space in the layout.
            tipOfTheDayTitle.setText("---");
            tipOfTheDayMissionName.setVisibility(View.INVISIBLE);
            appBus.post(new FragmentLoadFinish());
        }

        @Override
        public void onRequestSuccess(HighlightedInfo highlightedInfo) {
            Log.d(LOGTAG, "----------------------------Success!!");
            Log.i(LOGTAG, "result = " + highlightedInfo);
            if (highlightedInfo != null) {
                // Overwritten on every non-null response, so a response without a tip resets it to
                // null and turns off header clicks.
                tipOfTheDay = highlightedInfo.getTipOfTheDay();
                if (tipOfTheDay != null) {
                    tipOfTheDayTitle.setText(tipOfTheDay.getName());
                    tipOfTheDayMissionName.setText(tipOfTheDay.getMission().getName());
                } else {
                    tipOfTheDayTitle.setText("---");
                    tipOfTheDayMissionName.setVisibility(View.INVISIBLE);
                }
                todayInfoListAdapter.setKidsWishList(highlightedInfo.getKidsWishes());
                todayInfoListAdapter.setOpenTipsList(highlightedInfo.getOpenedTips());
                todayInfoListAdapter.notifyDataSetChanged();
                setListAdapter(todayInfoListAdapter);
                // The list is made visible only here, after data arrives; a null response leaves
                // it as it was.
                getListView().setVisibility(View.VISIBLE);
            } else {
                Log.w(LOGTAG, "Highlighted info is null!!");
            }
            // Posted on both the null and the non-null path, matching the start event from
            // onCreate.
            appBus.post(new FragmentLoadFinish());
        }
    }
}
