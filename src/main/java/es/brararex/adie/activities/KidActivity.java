/*
 * Shows one kid's details under three tabs: score, activity and wishes. kidId and kidName come
 * from the intent extras, and saved state overrides them. After the views are injected, a
 * simulated click on the first tab shows the score. Each tab click marks only that button as
 * selected and replaces the container's fragment. The activity and wishes tabs both use
 * KidActivityFragment; wishes passes an extra true flag.
 */
package es.brararex.adie.activities;

import android.os.Bundle;
import android.util.Log;

import butterknife.ButterKnife;
import butterknife.InjectViews;
import butterknife.OnClick;

import es.brararex.adie.R;
import es.brararex.adie.base.activities.BaseActivity;
import es.brararex.adie.base.util.ActionBarHelper;
import es.brararex.adie.beans.Kid;
import es.brararex.adie.fragments.KidActivityFragment;
import es.brararex.adie.fragments.KidScoreFragment;
import es.brararex.adie.widgets.AdieButton;

import java.util.List;

public class KidActivity extends BaseActivity {

    private static final String LOGTAG = "KidActivity";

    public static final String ARG_KID_ID = "KID_ID";

    @InjectViews({R.id.button_score, R.id.button_activity, R.id.button_wishes}) List<AdieButton> tabBarButtons;

    private int kidId = Kid.UNDEFINED_KID_ID;

    private String kidName = "Kid";

    /**
     * A handy helper method that helps keep our activities tidy
     */
    private final ActionBarHelper actionBarHelper = new ActionBarHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kid);

        Bundle b = getIntent().getExtras();
        if (b != null) {
            kidId = b.getInt(ARG_KID_ID, Kid.UNDEFINED_KID_ID);
            // The title uses the name from the extras; a name restored later from saved state is
            // not shown in the title.
            kidName = b.getString("KID_NAME", "Kid");
            actionBarHelper.setActionBarTitle(this, kidName);
        }

        if (savedInstanceState != null) {
            // Must run before the first tab click below, so the fragment is built with the
            // restored id and name.
            restoreArgsFromBundle(savedInstanceState);
        }

        ButterKnife.inject(this);
        // Runs on every creation, including recreation, so the score tab is always shown first and
        // any restored fragment is replaced.
        tabBarButtons.get(0).callOnClick();
    }

    private void restoreArgsFromBundle(Bundle savedInstanceState) {
        // Saved state has precedence to initial arguments:
        int savedKidId = savedInstanceState.getInt(ARG_KID_ID, Kid.UNDEFINED_KID_ID);
        String savedKidName = savedInstanceState.getString("KID_NAME", "Kid");
        Log.d(LOGTAG, "onCreate -> savedKidId : " + savedKidId);
        if (savedKidId != Kid.UNDEFINED_KID_ID) {
            kidId = savedKidId;
        }
        Log.d(LOGTAG, "onCreate -> savedKidName : " + savedKidName);
        // A blank saved name is ignored; a missing one arrives as "Kid", the getString default.
        if (savedKidName != null && !savedKidName.isEmpty()) {
            kidName = savedKidName;
        }
    }

    @OnClick({R.id.button_score, R.id.button_activity, R.id.button_wishes})
    public void onTabButtonClick(AdieButton tabButton) {
        // Every button is cleared before the clicked one is selected, so exactly one tab appears
        // selected.
        for (AdieButton button : tabBarButtons) {
            button.setSelected(false);
        }
        tabButton.setSelected(true);

        switch (tabButton.getId()) {
            case R.id.button_score:
                Log.d(LOGTAG, "Switching to show Score");
                getFragmentManager().beginTransaction()
                        .replace(R.id.container, KidScoreFragment.newInstance(kidId, kidName))
                        .commit();

                break;
            case R.id.button_activity:
                Log.d(LOGTAG, "Switching to show Activity");
                getFragmentManager().beginTransaction()
                        .replace(R.id.container, KidActivityFragment.newInstance(kidId))
                        .commit();
                break;
            case R.id.button_wishes:
                Log.d(LOGTAG, "Switching to show Wishes");
                getFragmentManager().beginTransaction()
                        .replace(R.id.container, KidActivityFragment.newInstance(kidId, true))
                        .commit();
                break;
            default:
                Log.wtf(LOGTAG, "Unexpected tab bar button click");
        }
    }

}
