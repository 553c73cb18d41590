/*
 * Shared base for the profile tab screens: subclasses inflate their own layout and must assign
 * appBus before the fragment resumes. The fragment is registered on the bus only between onResume
 * and onPause. A tab click posts a load-start event, then a tab-change event carrying the button's
 * position. It then recolors the buttons so only the clicked one shows as selected.
 */
package es.brararex.adie.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectViews;
import butterknife.OnClick;

import com.squareup.otto.Bus;

import es.brararex.adie.R;
import es.brararex.adie.base.events.FragmentLoadStart;
import es.brararex.adie.base.fragments.BaseListFragment;
import es.brararex.adie.bus.events.ChangeProfileTab;
import es.brararex.adie.widgets.AdieButton;

import java.util.List;

/**
 * Base class for the user profile tab fragments.
 */
public abstract class UserProfileFragment extends BaseListFragment {

    private static final String LOGTAG = "UserProfileFragment";

    /**
     * Besides naming tabs, these positions index into tabBarButtons.
     */
    public static final int SUMMARY_TAB_POSITION    = 0;
    public static final int TODAY_TAB_POSITION      = 1;
    public static final int MISSION_TAB_POSITION    = 2;

    /**
     * Left to subclasses to assign; onResume, onPause and tab clicks all dereference it.
     */
    protected Bus appBus;

    @InjectViews({R.id.button_summary, R.id.button_today, R.id.button_missions})
    List<AdieButton> tabBarButtons;

    @Override
    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container,
                                      Bundle savedInstanceState);

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so events reach the fragment only while it is
        // resumed.
        appBus.register(this);
        Log.d(LOGTAG, "-----------------------onResume: register");
    }

    @Override
    public void onPause() {
        super.onPause();
        appBus.unregister(this);
        Log.d(LOGTAG, "-----------------------onPause: unregister");
    }

    @OnClick({R.id.button_summary, R.id.button_today, R.id.button_missions})
    public void onTabButtonClick(AdieButton tabButton) {

        // Posted before the id is checked, so it goes out even for the unexpected case below.
        appBus.post(new FragmentLoadStart());
        switch (tabButton.getId()) {
            case R.id.button_summary:
                Log.d(LOGTAG, "Switching to show Summary");
                appBus.post(new ChangeProfileTab(SUMMARY_TAB_POSITION));
                break;
            case R.id.button_today:
                Log.d(LOGTAG, "Switching to show Today");
                appBus.post(new ChangeProfileTab(TODAY_TAB_POSITION));
                break;
            case R.id.button_missions:
                Log.d(LOGTAG, "Switching to show Missions");
                appBus.post(new ChangeProfileTab(MISSION_TAB_POSITION));
                break;
            default:
                Log.wtf(LOGTAG, "Unexpected tab bar button click");
                // Returning here leaves the buttons' selection state unchanged.
                return;
        }

        // Update button selection status
        int textColor = getResources().getColor(R.color.adie_medium_blue);
        // Every button is reset first, so exactly the clicked one ends up highlighted.
        for (AdieButton tempAddieButton : tabBarButtons) {
            tempAddieButton.setTextColor(textColor);
            tempAddieButton.setSelected(false);
        }

        tabButton.setTextColor(getResources().getColor(android.R.color.primary_text_dark));
        tabButton.setSelected(true);
    }
}
