/*
 * Hosts the tip list screen. On a fresh start it adds a TipListFragment to the container and
 * titles the action bar. While resumed it listens on the Otto bus, showing or hiding the progress
 * view as fragments report loading, and runs the mission filter flow. In that flow a filter click
 * stacks a MissionSelectorFragment over the list and the chosen mission pops it again.
 * TipListTopListener handles tip list request results, passing failures to
 * RequestExceptionController with the activity's spiceManager.
 */
package es.brararex.adie.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.InjectView;
import butterknife.InjectViews;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.squareup.otto.Subscribe;

import es.brararex.adie.R;
import es.brararex.adie.base.activities.BaseActivity;
import es.brararex.adie.base.events.FragmentLoadFinish;
import es.brararex.adie.base.events.FragmentLoadStart;
import es.brararex.adie.base.events.OttoBusProvider;
import es.brararex.adie.base.util.ActionBarHelper;
import es.brararex.adie.beans.TipList;
import es.brararex.adie.bus.events.FilterByMissionEvent;
import es.brararex.adie.bus.events.FilterTipsClickEvent;
import es.brararex.adie.exceptions.RequestExceptionController;
import es.brararex.adie.fragments.MissionSelectorFragment;
import es.brararex.adie.fragments.TipListFragment;
import es.brararex.adie.widgets.AdieButton;

import java.util.List;

public class TipListActivity extends BaseActivity {
    private static final String LOGTAG = TipListActivity.class.getSimpleName();

    private final ActionBarHelper actionBarHelper = new ActionBarHelper();

    /**
     * These fields are package-private so TipListActivity$$ViewInjector can assign them, and
     * tabBarButtons holds best tips then all tips.
     */
    @InjectView(R.id.main_progress)
    View mainProgress; // Main progress indicator

    @InjectViews({R.id.button_best_tips, R.id.button_all_tips})
    List<AdieButton> tabBarButtons; // Tab bar buttons

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip_list);

        // This is skipped on recreation because the fragment manager restores the existing
        // TipListFragment; adding again would stack a second copy.
        if ( savedInstanceState == null ) {
            getFragmentManager().beginTransaction().add(R.id.container, new TipListFragment()).commit();
        }

        // Settting up the action bar
        actionBarHelper.setActionBarTitle(this, "" + getTitle());

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.tip_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without any action being taken.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handlers run only between this register and the unregister in onPause.
        OttoBusProvider.getEventBus().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        OttoBusProvider.getEventBus().unregister(this);
    }

    @Subscribe
    public void onFragmentLoadFinish(FragmentLoadFinish fragmentLoadFinish) {
        Log.i(LOGTAG, "FragmentLoadFinish event received");
        if (mainProgress != null) mainProgress.setVisibility(View.GONE);
    }

    @Subscribe
    public void onFragmentLoadStart(FragmentLoadStart fragmentLoadStart) {
        Log.i(LOGTAG, "FragmentLoadStart event received");
        if (mainProgress != null) mainProgress.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void onFilterTipsClickEvent(FilterTipsClickEvent filterTipsClickEvent) {
        Log.i(LOGTAG, "FilterTipsClickEvent event received");
        // add, not replace: TipListFragment stays resumed underneath and hears FilterByMissionEvent.
        getFragmentManager().beginTransaction()
                .add(R.id.container, MissionSelectorFragment.newInstance())
                .addToBackStack(null).commit();
    }

    @Subscribe
    public void onFilterByMissionEvent(FilterByMissionEvent filterByMissionEvent) {
        Log.d(LOGTAG, "onFilterByMissionEvent : " + filterByMissionEvent);
        // Pops the mission selector added in onFilterTipsClickEvent
        getFragmentManager().popBackStack();
    }

    /**
     * This listener is an inner, non-static class so it can reach the outer activity's
     * spiceManager and application context, which means it is created through a TipListActivity
     * instance.
     */
    public final class TipListTopListener implements RequestListener<TipList> {
        private static final String LOGTAG = "TipListTopListener";

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            Log.w(LOGTAG, "SelectedTipListener Failure!!");
            // Failure handling is delegated to RequestExceptionController, which receives this
            // listener's tag, the application context and the activity's spiceManager.
            RequestExceptionController.checkSpiceException(LOGTAG, getApplicationContext(), spiceException, TipListActivity.this.spiceManager);
        }

        @Override
        public void onRequestSuccess(TipList tipList) {
            // Success only logs the received list; nothing on screen is updated here.
            Log.d(LOGTAG, "TipCheckListListener Success!!");
            Log.d(LOGTAG, "TipCheckListListener result = " + tipList);
        }
    }

}
