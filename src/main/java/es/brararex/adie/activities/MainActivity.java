/*
 * Hosts the tutor's main screen: a list-mode action bar picks a section, and
 * onNavigationItemSelected swaps that section's fragment into R.id.container. currentSection
 * records what is shown; it is saved across recreation and also stops a repeated selection from
 * rebuilding the fragment. The activity listens on the Otto bus only while resumed: load start and
 * finish events toggle mainProgress, ChangeProfileTab swaps the profile fragment in the same
 * container, and FilterMissionsClickEvent lays the category selector on top. Logout clears the
 * cached user and tutor and returns to login through RequestExceptionController.
 */
package es.brararex.adie.activities;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.ListFragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.squareup.otto.Subscribe;

import es.brararex.adie.AdieApp;
import es.brararex.adie.R;
import es.brararex.adie.adapters.KidListAdapter;
import es.brararex.adie.apiclient.spicerequests.LogoutRetrofitSpiceRequest;
import es.brararex.adie.base.activities.BaseActivity;
import es.brararex.adie.base.events.FragmentLoadFinish;
import es.brararex.adie.base.events.FragmentLoadStart;
import es.brararex.adie.base.events.OttoBusProvider;
import es.brararex.adie.beans.Kid;
import es.brararex.adie.bus.events.CategorySelectedEvent;
import es.brararex.adie.bus.events.ChangeProfileTab;
import es.brararex.adie.bus.events.FilterMissionsClickEvent;
import es.brararex.adie.exceptions.AdieException;
import es.brararex.adie.exceptions.RequestExceptionController;
import es.brararex.adie.fragments.MissionListFragment;
import es.brararex.adie.fragments.NotificationFragment;
import es.brararex.adie.fragments.SettingsFragment;
import es.brararex.adie.fragments.UserProfileFragment;
import es.brararex.adie.fragments.UserProfileMissionFragment;
import es.brararex.adie.fragments.UserProfileSummaryFragment;
import es.brararex.adie.fragments.UserProfileTodayFragment;
import es.brararex.adie.helpers.ParameterHelper;
import es.brararex.tutorial.TutorialActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Main screen: the action bar list picks the section shown in the container. The profile tabs,
 * the mission category selector and the progress are driven from the bus.
 */
public class MainActivity extends BaseActivity
        implements ActionBar.OnNavigationListener, NotificationFragment.OnFragmentInteractionListener {

    private static final String LOGTAG = "MainActivity";

    /**
     * Bundle key under which currentSection survives recreation.
     */
    private static final String STATE_SECTION = "STATE_SECTION";

    /**
     * Section positions in the action bar list; notifications and settings use their fragments'
     * FRAGMENT_ID (1 and 2).
     */
    public static final int PROFILE_SECTION = 0;
    /**
     * Each value must equal the index of its entry in the sections array built in onCreate,
     * because the list reports that index as position.
     */
    public static final int MISSIONS_SECTION = 3;
    public static final int TIPS_SECTION = 4;
    public static final int KIDS_SECTION = 5;

    /**
     * -1 matches no list position, so the first onNavigationItemSelected call in a fresh onCreate
     * is never skipped as a repeat.
     */
    private int currentSection = -1;

    private View mainProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mainProgress = findViewById(R.id.main_progress);

        // The array order sets the positions: 0 profile, 1 notifications, 2 settings, 3 missions,
        // 4 tips, 5 kids. These match the constants and FRAGMENT_IDs in the switch of
        // onNavigationItemSelected.
        String[] sections = {getString(R.string.section_profile), getString(R.string.section_notifications),
                getString(R.string.section_settings), getString(R.string.section_missions),
                getString(R.string.section_tips), getString(R.string.section_kids)};
        ActionBar bar = getActionBar();
        bar.setDisplayShowTitleEnabled(false);
        bar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        // This activity is the callback, so each choice in the list arrives at
        // onNavigationItemSelected with its index in sections.
        bar.setListNavigationCallbacks(new ArrayAdapter<String>(bar.getThemedContext(),
                android.R.layout.simple_list_item_1, android.R.id.text1, sections), this);

        if (savedInstanceState == null) {
            // Called directly on a fresh start so the profile is shown at once. Since
            // currentSection is still -1 the call goes through and sets it to 0.
            onNavigationItemSelected(PROFILE_SECTION, PROFILE_SECTION);
        } else {
            // The fragment manager restores the section's fragment; only the list follows it.
            currentSection = savedInstanceState.getInt(STATE_SECTION, PROFILE_SECTION);
            // currentSection already equals the restored index, so any selection callback this
            // triggers returns early and doesn't replace the restored fragment.
            bar.setSelectedNavigationItem(currentSection);
        }

        // The flag is turned off as soon as the tutorial is started, not when it is closed.
        if (AdieApp.isFirstTime(this)) {
            showTutorial();
            AdieApp.setFirstTime(false, this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the section index is saved; the fragments themselves are kept by the fragment
        // manager.
        outState.putInt(STATE_SECTION, currentSection);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with unregister in onPause, so the @Subscribe methods below run only between
        // these two calls.
        OttoBusProvider.getEventBus().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        OttoBusProvider.getEventBus().unregister(this);
    }

    /**
     * Builds three parallel lists with one entry per tutorial page, in page order: the titles, the
     * texts and the pictures.
     */
    private void showTutorial() {
        ArrayList<String> titles = new ArrayList<String>(Arrays.asList(getString(R.string.tutorial_page_1_title),
                getString(R.string.tutorial_page_2_title), getString(R.string.tutorial_page_3_title)));
        ArrayList<String> texts = new ArrayList<String>(Arrays.asList(getString(R.string.tutorial_page_1_text),
                getString(R.string.tutorial_page_2_text), getString(R.string.tutorial_page_3_text)));
        int[] pictures = {R.drawable.tutorial_page_1, R.drawable.tutorial_page_2, R.drawable.tutorial_page_3};

        Intent tutorial = new Intent(this, TutorialActivity.class);
        // TutorialFragment reads the colours as colour resource ids
        tutorial.putExtras(TutorialActivity.buildBundle(AdieApp.ADIE_TUTORIAL_TYPE, true, titles, texts,
                pictures, R.color.adie_medium_blue, android.R.color.white, android.R.color.white,
                R.color.adie_medium_blue, getString(R.string.tutorial_footer), getString(R.string.tutorial_title)));
        startActivity(tutorial);
    }

    @Override
    public boolean onNavigationItemSelected(int position, long id) {
        Log.d(LOGTAG, "onNavigationItemSelected position: " + position);
        // Choosing the section already shown does nothing. This also absorbs any callback caused
        // by the setSelectedNavigationItem calls in onCreate and in the tips case.
        if (position == currentSection) {
            return true;
        }

        Fragment fragment;
        switch (position) {
            case PROFILE_SECTION:
                fragment = UserProfileSummaryFragment.newInstance();
                break;
            // Notification and settings share the list positions 1 and 2 through their fragments'
            // constant FRAGMENT_IDs.
            case NotificationFragment.FRAGMENT_ID:
                fragment = NotificationFragment.newInstance();
                break;
            case SettingsFragment.FRAGMENT_ID:
                fragment = SettingsFragment.newInstance();
                break;
            case MISSIONS_SECTION:
                fragment = MissionListFragment.newInstance();
                break;
            case TIPS_SECTION:
                // The tips have their own screen; the list goes back to the section shown here.
                startActivity(new Intent(this, TipListActivity.class));
                getActionBar().setSelectedNavigationItem(currentSection);
                // currentSection is left unchanged, so the fragment already in the container
                // stays.
                return true;
            case KIDS_SECTION:
                // Made with new rather than a factory, because its rows come from AdieApp's cached
                // kids and not from arguments.
                fragment = new KidListFragment();
                break;
            default:
                Log.wtf(LOGTAG, "Unexpected section: " + position);
                // Returning false tells the action bar the selection was not handled;
                // currentSection and the container stay as they were.
                return false;
        }

        // Recorded before the replace, so a later save or repeat check sees the new section.
        currentSection = position;
        // replace removes every fragment in the container, including a category selector added
        // over the mission list.
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_logout) {
            // The progress stays shown until LogoutListener answers; on success the activity
            // leaves for login instead of hiding it.
            showProgressActionBar(true);
            spiceManager.execute(new LogoutRetrofitSpiceRequest(), new LogoutListener());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFragmentInteraction(int fragmentId, int fragmentActionId) {
        // Only logs; no fragment action changes this activity.
        Log.d(LOGTAG, "onFragmentInteraction fragmentId: " + fragmentId + " fragmentActionId: " + fragmentActionId);
    }

    /**
     * Shows or hides the progress over the container.
     */
    public void showMainProgress(boolean show) {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        if (show) {
            mainProgress.setVisibility(View.VISIBLE);
        } else {
            mainProgress.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onFragmentLoadStart(FragmentLoadStart fragmentLoadStart) {
        Log.i(LOGTAG, "FragmentLoadStart event received");
        // Posted on the bus when a fragment begins loading; it shows the shared progress over the
        // container.
        showMainProgress(true);
    }

    @Subscribe
    public void onFragmentLoadFinish(FragmentLoadFinish fragmentLoadFinish) {
        Log.i(LOGTAG, "FragmentLoadFinish event received");
        showMainProgress(false);
    }

    @Subscribe
    public void onChangeProfileTab(ChangeProfileTab changeProfileTab) {
        Log.d(LOGTAG, "onChangeProfileTab : " + changeProfileTab);
        Fragment fragment;
        // Any tab position other than the today and mission tabs, the summary tab included, falls
        // back to the summary fragment.
        switch (changeProfileTab.getSelectedTab()) {
            case UserProfileFragment.TODAY_TAB_POSITION:
                fragment = new UserProfileTodayFragment();
                break;
            case UserProfileFragment.MISSION_TAB_POSITION:
                fragment = UserProfileMissionFragment.newInstance();
                break;
            default:
                fragment = UserProfileSummaryFragment.newInstance();
                break;
        }
        // currentSection is not changed, so the action bar keeps showing whichever section it had.
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Subscribe
    public void onFilterMissionsClickEvent(FilterMissionsClickEvent filterMissionsClickEvent) {
        // The selector goes on the back stack, so Back removes it as well.
        Log.i(LOGTAG, "FilterMissionsClickEvent event received");
        // add, not replace: MissionListFragment stays resumed underneath, hears the
        // CategorySelectedEvent and pops this entry itself.
        getFragmentManager().beginTransaction()
                .add(R.id.container, new CategorySelectorFragment())
                .addToBackStack(null).commit();
    }

    public final class LogoutListener implements RequestListener<Void> {
        private static final String LOGTAG = "LogoutListener";

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            Log.w(LOGTAG, "Failure!!");
            // On failure the cached user and tutor stay set and the screen remains; only the
            // progress is hidden.
            RequestExceptionController.checkSpiceException(LOGTAG, getApplicationContext(), spiceException, spiceManager);
            showProgressActionBar(false);
        }

        @Override
        public void onRequestSuccess(Void result) {
            Log.d(LOGTAG, "Success!!");
            // The user and tutor are cleared before exitToLogin. The cached kids are left as they
            // are and are replaced by the next login's kid request.
            AdieApp.setAdieUser(null);
            AdieApp.setTutor(null);
            RequestExceptionController.exitToLogin(MainActivity.this);
        }
    }

    /**
     * Kids section: the cached kids; a row opens KidActivity.
     */
    public static class KidListFragment extends ListFragment {
        private static final String LOGTAG = "KidListFragment";

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Starts empty so the adapter always gets a list; when getKids returns null or throws
            // AdieException the section shows no rows.
            ArrayList<Kid> kids = new ArrayList<Kid>();
            try {
                if (AdieApp.getKids() != null) {
                    kids.addAll(Arrays.asList(AdieApp.getKids()));
                }
            } catch (AdieException e) {
                Log.e(LOGTAG, "Cached kids not available", e);
            }
            setListAdapter(new KidListAdapter(getActivity(), kids));
        }

        @Override
        public void onListItemClick(ListView l, View v, int position, long id) {
            super.onListItemClick(l, v, position, id);
            // The item is the Kid at that position in the list built in onActivityCreated.
            Kid kid = (Kid) getListAdapter().getItem(position);
            Log.d(LOGTAG, "Clicked kid : " + kid);
            Intent kidActivity = new Intent(getActivity(), KidActivity.class);
            // Only the kid's id and name are sent, as extras under the Kid keys.
            kidActivity.putExtra(Kid.KID_ID, kid.getId());
            kidActivity.putExtra(Kid.KID_NAME, kid.getName());
            startActivity(kidActivity);
        }
    }

    /**
     * Mission category selector: the five parameters; a click posts CategorySelectedEvent.
     */
    public static class CategorySelectorFragment extends ListFragment {
        private static final String LOGTAG = "CategorySelectorFragment";

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            ArrayList<String> categories = new ArrayList<String>();
            // Relies on the parameter ids running without gaps from FRUSTRATION_TOLERANCE to
            // EMOTION_RECOGNITION, so row i shows id FRUSTRATION_TOLERANCE + i.
            for (int parameterId = ParameterHelper.FRUSTRATION_TOLERANCE;
                 parameterId <= ParameterHelper.EMOTION_RECOGNITION; parameterId++) {
                categories.add(ParameterHelper.getParameterStringFromId(getActivity(), parameterId));
            }
            setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
                    android.R.id.text1, categories));
            // It lies over the mission list in the same container
            getListView().setBackgroundColor(getResources().getColor(android.R.color.background_light));
        }

        @Override
        public void onListItemClick(ListView l, View v, int position, long id) {
            super.onListItemClick(l, v, position, id);
            // Reverses the loop above: for example, position 2 gives FRUSTRATION_TOLERANCE + 2,
            // the third id listed.
            int category = ParameterHelper.FRUSTRATION_TOLERANCE + position;
            Log.d(LOGTAG, "Selected category : " + category);
            OttoBusProvider.getEventBus().post(new CategorySelectedEvent(category));
        }
    }
}
