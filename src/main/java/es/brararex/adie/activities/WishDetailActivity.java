/*
 * Shows one wish: it reads a wish id and an optional prize JSON string from the launching intent,
 * puts a WishDetailFragment in the container, and on the show-detail menu action stacks a
 * WishDetailInfoFragment on top of it with a back-stack entry. While resumed it listens on the
 * Otto bus, so fragment load events toggle the progress bar, title requests update the action bar,
 * and a fetched prize replaces the JSON that is later handed to the info fragment. The
 * inDetailView flag, the stored main title and the menu item's visibility change together:
 * show-detail sets them and back undoes them.
 */
package es.brararex.adie.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.otto.Subscribe;

import es.brararex.adie.R;
import es.brararex.adie.base.events.FragmentLoadFinish;
import es.brararex.adie.base.events.FragmentLoadStart;
import es.brararex.adie.base.events.OttoBusProvider;
import es.brararex.adie.base.util.ActionBarHelper;
import es.brararex.adie.beans.KidsWish;
import es.brararex.adie.bus.events.ChangeTitleRequest;
import es.brararex.adie.bus.events.PrizeFetched;
import es.brararex.adie.fragments.WishDetailFragment;
import es.brararex.adie.fragments.WishDetailInfoFragment;

public class WishDetailActivity extends Activity {
    private static final String LOGTAG = "WishDetailActivity";

    /**
     * Intent extra keys; ARG_WISH_ID is also the key onCreate reads from the saved instance state.
     */
    public static final String ARG_WISH_ID = "WISH_ID";
    public static final String ARG_JSON_PRIZE = "JSON_PRIZE";

    @InjectView(R.id.progres_bar_mission_detail)
    View mainProgress;

    /**
     * Kept from onCreateOptionsMenu so onBackPressed can show the show-detail item again;
     * inDetailView only becomes true through a menu action, so the menu exists by then.
     */
    Menu menu;

    private final ActionBarHelper actionBarHelper = new ActionBarHelper();
    /**
     * Starts as UNDEFINED_WISH, so a launch without extras skips creating the fragment.
     */
    private int wishId = KidsWish.UNDEFINED_WISH;
    private String jsonPrize;
    /**
     * True while the info fragment is stacked over the main one; it decides whether a title
     * request is kept as the main title.
     */
    private boolean inDetailView = false;
    /**
     * Last title requested outside the detail view; onBackPressed posts it again.
     */
    private String title;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_detail);

        Bundle bundle = this.getIntent().getExtras();
        if(bundle != null) {
            wishId = bundle.getInt(ARG_WISH_ID, KidsWish.UNDEFINED_WISH);
            jsonPrize = bundle.getString(ARG_JSON_PRIZE);
        }

        // A wish id in the saved state wins over the intent's, but only when it is defined; an
        // UNDEFINED_WISH value there keeps the intent's id.
        if (savedInstanceState != null) {
            int savedWishId = savedInstanceState.getInt(ARG_WISH_ID, KidsWish.UNDEFINED_WISH);
            Log.d(LOGTAG, "onCreate -> saved wishId: " + savedWishId);
            if (savedWishId != KidsWish.UNDEFINED_WISH) {
                wishId = savedWishId;
            }
        }

        if (wishId != KidsWish.UNDEFINED_WISH) {
            Log.d(LOGTAG, "Starting WishDetailFragment with mission ID:" + wishId);

            getFragmentManager().beginTransaction()
                    .replace(R.id.container, WishDetailFragment.newInstance(wishId, jsonPrize))
                    .commit();
        } else {
            Log.wtf(LOGTAG, "Trying to get the detail of an invalid mission database id");
            // TODO: Handle this! send user back to the summary!
        }
        // Runs after setContentView because the progress bar is looked up in the inflated layout;
        // a missing view makes the injection fail.
        ButterKnife.inject(this);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.wish_detail, menu);
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result;
        int id = item.getItemId();

        // add, not replace, keeps the main fragment underneath, and addToBackStack lets the back
        // key pop the info fragment; hiding the item stops it from being chosen again while the
        // info fragment is shown.
        if(id == R.id.action_show_detail) {
            item.setVisible(false);
            getFragmentManager().beginTransaction()
                    .add(R.id.container, WishDetailInfoFragment.newInstance(wishId, jsonPrize))
                    .addToBackStack(null)
                    .commit();
            inDetailView = true;
        }

        // The show-detail branch also reaches this check, so its return value comes from the
        // superclass.
        if (id == android.R.id.home) {
            onBackPressed();
            Log.d(LOGTAG, "going back!!");
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public void onBackPressed() {
        // super runs first so the info fragment is popped, and the flag is cleared before posting
        // so this activity's own title handler stores the restored title as the main one; e.g.
        // main title A, detail title B, back posts A again.
        super.onBackPressed();
        Log.d(LOGTAG, "inDetailView : " + inDetailView);
        if (inDetailView) {
            inDetailView = false;
            menu.findItem(R.id.action_show_detail).setVisible(true);
            OttoBusProvider.getEventBus().post(new ChangeTitleRequest(title));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(LOGTAG, "Unregister event bus");
        // Paired with the register in onResume, so bus events reach this activity only between
        // resume and pause.
        OttoBusProvider.getEventBus().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(LOGTAG, "Register event bus");
        OttoBusProvider.getEventBus().register(this);
    }

    /**********************/
    /* OTTOBUS            */
    /**********************/

    /**
     * When a fragment finishes loading, hide main loading progress bar.
     */
    @Subscribe
    public void onFragmentLoadFinish(FragmentLoadFinish fragmentLoadFinish) {
        Log.i(LOGTAG, "FragmentLoadFinish event received");
        // mainProgress is null until onCreate has injected it.
        if (mainProgress != null) {
            mainProgress.setVisibility(View.GONE);
        }
    }

    /**
     * When a fragment starts loading, show main loading progress bar.
     */
    @Subscribe
    public void onFragmentLoadStart(FragmentLoadStart fragmentLoadStart) {
        Log.i(LOGTAG, "FragmentLoadStart event received");
        if (mainProgress != null) {
            mainProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Change the activities title
     */
    @Subscribe
    public void onChangeTitleRequest(ChangeTitleRequest changeTitleRequest){
        Log.d(LOGTAG, "changeTitleRequest : " + changeTitleRequest);
        String newTitle = changeTitleRequest.getNewTitle();
        // While the info fragment is shown, its title is displayed but not stored, so the main
        // title survives for onBackPressed to restore.
        if (!inDetailView) {
            title = newTitle;
        }
        actionBarHelper.setActionBarTitle(this, newTitle);
    }

    @Subscribe
    public void onPrizeFetched(PrizeFetched prizeFetched) {
        // Later show-detail actions pass this JSON to WishDetailInfoFragment.newInstance.
        jsonPrize = prizeFetched.getJsonPrize();
        Log.d(LOGTAG, "Fetched jsonPrize: " + jsonPrize);
    }
}
