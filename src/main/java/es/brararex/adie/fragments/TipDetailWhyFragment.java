/*
 * Shows one tip's title, description and video link, loaded asynchronously by id. newInstance
 * stores the id in the arguments, and onCreate reads it back, posts FragmentLoadStart on the
 * shared bus and starts the request. onCreateView hides the text views until GetTipListListener
 * fills them in, posting FragmentLoadFinish and the loaded tip when the request ends. The link the
 * listener stores is what onViewVideoClick later opens.
 */
package es.brararex.adie.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.squareup.otto.Bus;

import es.brararex.adie.R;
import es.brararex.adie.apiclient.spicerequests.GetTipRetrofitSpiceRequest;
import es.brararex.adie.base.events.FragmentLoadFinish;
import es.brararex.adie.base.events.FragmentLoadStart;
import es.brararex.adie.base.events.OttoBusProvider;
import es.brararex.adie.base.fragments.BaseFragment;
import es.brararex.adie.beans.Tip;
import es.brararex.adie.bus.events.ChangeTitleRequest;
import es.brararex.adie.bus.events.TipLoadedEvent;
import es.brararex.adie.exceptions.RequestExceptionController;
import es.brararex.adie.widgets.AdieButton;
import es.brararex.adie.widgets.AdieTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TipDetailWhyFragment extends BaseFragment {

    @InjectView(R.id.tip_title)
    AdieTextView tipTitle;
    @InjectView(R.id.tip_description)
    TextView tipDescription;
    private static final String LOGTAG = "TipDetailWhyFragment";
    private static final String ARG_TIP_ID = "arg_tip_id";
    Uri videoLink;
    GetTipRetrofitSpiceRequest getTipRetrofitSpiceRequest;
    private int mTipId;
    public static final String GET_TIP_REQUEST = "GET_TIP_REQUEST";
    /**
     * One listener instance serves the request; as an inner class it writes this fragment's views,
     * bus and videoLink.
     */
    GetTipListListener getTipListener = new GetTipListListener();
    private Bus appBus;

    /**
     * The id travels in the arguments so it is restored with the fragment; onCreate reads it back.
     */
    public static TipDetailWhyFragment newInstance(int tipId) {
        TipDetailWhyFragment fragment = new TipDetailWhyFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TIP_ID, tipId);
        fragment.setArguments(args);
        return fragment;
    }

    public TipDetailWhyFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mTipId stays 0, and the request is still sent for id 0.
        if (getArguments() != null) {
            mTipId = getArguments().getInt(ARG_TIP_ID);
        }
        appBus = OttoBusProvider.getEventBus();
        Log.i(LOGTAG, "FragmentLoadStart event sent");
        appBus.post(new FragmentLoadStart());
        getTipRetrofitSpiceRequest = new GetTipRetrofitSpiceRequest(mTipId);
        Log.d(LOGTAG, "Starting getTipRetrofitSpiceRequest for tip with id: " + mTipId);
        // The cache key joins the prefix and the id, so id 7 gives GET_TIP_REQUEST7 and each tip
        // is cached separately; 20000 ms is the cache expiry given to the spice manager.
        spiceManager.execute(getTipRetrofitSpiceRequest, GET_TIP_REQUEST + mTipId, 20000L, getTipListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_tip_detail_why, container, false);
        ButterKnife.inject(this, rootView);
        // Hidden until onRequestSuccess has text to show; INVISIBLE keeps their layout space.
        tipTitle.setVisibility(View.INVISIBLE);
        tipDescription.setVisibility(View.INVISIBLE);
        return rootView;
    }

    @OnClick(R.id.view_video)
    public void onViewVideoClick(AdieButton viewVideo) {
        Log.d(LOGTAG, "videoLink : " + videoLink);
        // Besides null, the link's string form must not be empty, "false" or "0"; any of these
        // shows the no-video toast instead.
        if (videoLink != null && !"".equals(videoLink.toString()) && !"false".equals(videoLink.toString()) && !"0".equals(videoLink.toString())) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, videoLink));
            } catch (ActivityNotFoundException exception) {
                Context context = getActivity();
                Toast.makeText(context, context.getString(R.string.this_tip_has_no_video), Toast.LENGTH_SHORT).show();
            }
        } else {
            Context context = getActivity();
            Toast.makeText(context, context.getString(R.string.this_tip_has_no_video), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the 11-character id from a YouTube-style URL, or an empty string for null, blank or
     * non-http input or any other match length.
     */
    public static String getYoutubeVideoId(String youtubeUrl) {
        String video_id="";
        if (youtubeUrl != null && youtubeUrl.trim().length() > 0 && youtubeUrl.startsWith("http")) {
            String expression = "^.*((youtu.be\\/)|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*";
            CharSequence input = youtubeUrl;
            Pattern pattern = Pattern.compile(expression,Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(input);
            if (matcher.matches()){
                String groupIndex1 = matcher.group(7);
                if(groupIndex1!=null && groupIndex1.length()==11)
                    video_id = groupIndex1;
            }
        }
        return video_id;
    }


    public final class GetTipListListener implements RequestListener<Tip> {

        public static final String LOGTAG = "GetTipListListener";

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            Log.w(LOGTAG, "Failure!!");
            // FragmentLoadFinish is still posted after a failure, so the load announced in
            // onCreate is closed on the bus.
            RequestExceptionController.checkSpiceException(LOGTAG, getActivity(), spiceException, spiceManager);
            appBus.post(new FragmentLoadFinish());
        }

        @Override
        public void onRequestSuccess(Tip tip) {
            Log.d(LOGTAG, "Success!!");
            Log.d(LOGTAG, "result = " + tip);
            // Both events are posted even when tip is null; the views and the title change only
            // for a non-null tip.
            appBus.post(new FragmentLoadFinish());
            appBus.post(new TipLoadedEvent(tip));
            if(tip != null) {
                tipTitle.setText(tip.getName());
                tipTitle.setVisibility(View.VISIBLE);
                tipDescription.setText(tip.getDescription());
                tipDescription.setVisibility(View.VISIBLE);
                String videoLinkString = tip.getVideoUrl();
                // A missing or empty URL clears videoLink, so a later click shows the no-video
                // toast.
                if(videoLinkString != null && !videoLinkString.isEmpty()) {
                    videoLink = Uri.parse(videoLinkString);
                } else {
                    videoLink = null;
                    Log.d(LOGTAG, "Missing or invalid video link");
                }
                appBus.post(new ChangeTitleRequest(tip.getName()));
            }

        }
    }

}
