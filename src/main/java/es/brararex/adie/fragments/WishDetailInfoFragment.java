/*
 * Shows one prize's crystal cost, name and description, taken from prize JSON passed in the
 * arguments. onCreate parses that JSON with Gson. onCreateView binds the views and fills them from
 * the parsed prize. onResume sets the screen title to the description string through the shared
 * Otto bus.
 */
package es.brararex.adie.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import es.brararex.adie.R;
import es.brararex.adie.base.events.OttoBusProvider;
import es.brararex.adie.beans.KidsWish;
import es.brararex.adie.beans.Prize;
import es.brararex.adie.bus.events.ChangeTitleRequest;
import es.brararex.adie.widgets.AdieTextView;

public class WishDetailInfoFragment extends Fragment {

    private final static String LOGTAG = "WishDetailInfoFragment";

    private final static String ARG_WISH_ID = "wish_id";
    private final static String ARG_JSON_PRIZE = "json_prize";

    public static final String GET_KIDS_WISHING_PRIZE_REQUEST = "GET_KIDS_WISHING_PRIZE_REQUEST";

    private int wishId = KidsWish.UNDEFINED_WISH;

    private String jsonPrize;
    private Prize prize;

    @InjectView(R.id.num_crystals) AdieTextView numCrystals;
    @InjectView(R.id.wish_name) AdieTextView wishName;
    @InjectView(R.id.text_wish_description) TextView wishDescription;

    Gson gson = new Gson();

    public static WishDetailInfoFragment newInstance(int wishId, String jsonPrize) {
        WishDetailInfoFragment fragment = new WishDetailInfoFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_WISH_ID, wishId);
        args.putString(ARG_JSON_PRIZE, jsonPrize);

        fragment.setArguments(args);

        return fragment;
    }

    public WishDetailInfoFragment() {
        // Empty constructor required for fragment subclasses
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, wishId and prize keep their defaults.
        if (getArguments() != null) {
            wishId = getArguments().getInt(ARG_WISH_ID, KidsWish.UNDEFINED_WISH);
            jsonPrize = getArguments().getString(ARG_JSON_PRIZE);

            // Malformed JSON is only logged and leaves prize null.
            try {
                prize = gson.fromJson(jsonPrize, Prize.class);
            } catch (JsonSyntaxException jse) {
                Log.e(LOGTAG, "Invalid JSON: ", jse);
            }
        }

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_wish_detail_info, container, false);

        ButterKnife.inject(this, rootView);

        // These texts are read straight from prize, so the JSON argument must have parsed into a
        // prize in onCreate.
        numCrystals.setText(getString(R.string.x_crystals, prize.getStarValue()));
        wishDescription.setText(prize.getDescription());
        wishName.setText(prize.getName());

        return rootView;
    }

    /**
     * Posts on every resume, so the title switches back to the description whenever this fragment
     * comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();

        Log.d(LOGTAG, "sending  ChangeTitleRequest(Description)");

        // Change the Title
        OttoBusProvider.getEventBus().post(new ChangeTitleRequest(getString(R.string.description)));
    }

}
