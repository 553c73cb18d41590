/*
 * Hosts one of three fragments, chosen by the FRAGMENT_ID_TAG string extra. For each tag it reads
 * that fragment's arguments from the other extras, sets the action bar title and places the
 * fragment in the container. The choice is made only on first creation. The activity is registered
 * on the Otto bus only between onResume and onPause.
 */
package es.brararex.adie.activities;

import android.os.Bundle;

import es.brararex.adie.R;
import es.brararex.adie.base.activities.BaseActivity;
import es.brararex.adie.base.events.OttoBusProvider;
import es.brararex.adie.base.util.ActionBarHelper;
import es.brararex.adie.fragments.BehaviourQuestionsFragment;
import es.brararex.adie.fragments.CheckQuestionsFragment;
import es.brararex.adie.fragments.MissionListRelatedFragment;
import es.brararex.adie.helpers.ParameterHelper;

public class ContainerActivity extends BaseActivity {

    private static final String LOGTAG = "ContainerActivity";

    public static final String FRAGMENT_ID_TAG = "FRAGMENT_ID_TAG";

    /**
     * A handy helper method that helps keep our activities tidy
     */
    private final ActionBarHelper actionBarHelper = new ActionBarHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);

        // On recreation the fragment manager restores the fragment already shown, so creating
        // another one here would replace it with a fresh copy.
        if (savedInstanceState == null) {
            Bundle b = getIntent().getExtras();
            // Missing extras or an unknown tag leave the container empty, with the default title.
            if (b != null) {
                String fragment_tag = b.getString(FRAGMENT_ID_TAG);
                if ("MissionListRelatedFragment".equals(fragment_tag)) {
                    actionBarHelper.setActionBarTitle(this, getString(R.string.show_related_missions));
                    // Falls back to UNDEFINED_PARAMETER_ID when the caller supplied no parameter.
                    int parameter_id = b.getInt(MissionListRelatedFragment.PARAMETER_TAG, ParameterHelper.UNDEFINED_PARAMETER_ID);
                    getFragmentManager().beginTransaction()
                            .replace(R.id.container, MissionListRelatedFragment.newInstance(parameter_id), "MissionListRelatedFragment")
                            .commit();
                } else if ("BehaviourQuestionsFragment".equals(fragment_tag)) {
                    // -1 is the value used when no group valuation id was passed; the title comes
                    // from the kid's name, not from title.
                    int id = b.getInt("ARG_GROUP_VALUATION_ID", -1);
                    String kidName = b.getString("ARG_KID_NAME", getString(R.string.kid_name));
                    String title = b.getString("ARG_TITLE", getString(R.string.mission_title));
                    actionBarHelper.setActionBarTitle(this, kidName);
                    getFragmentManager().beginTransaction()
                            .replace(R.id.container, BehaviourQuestionsFragment.newInstance(id, kidName, title), "BehaviourQuestionsFragment")
                            .commit();
                } else if ("CheckQuestionsFragment".equals(fragment_tag)) {
                    // -1 is passed to the fragment when the extra is missing.
                    int parameter_id = b.getInt("ARG_PARAMETER_ID", -1);
                    actionBarHelper.setActionBarTitle(this, getString(R.string.title_activity_parameter_questions));
                    getFragmentManager().beginTransaction()
                            .replace(R.id.container, CheckQuestionsFragment.newInstance(parameter_id), "CheckQuestionsFragment")
                            .commit();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with unregister in onPause, so the bus holds this activity only while it is in
        // the foreground.
        OttoBusProvider.getEventBus().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        OttoBusProvider.getEventBus().unregister(this);
    }

}
