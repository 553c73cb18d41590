/*
 * Hosts the tutorial screen. A caller packs the options into a Bundle with buildBundle and
 * attaches it as the intent extras. onCreate reads those extras back and puts a TutorialFragment
 * built from them into the container view. The keys are the fragment's own tag constants plus one
 * activity-only key for the action bar title, so the code that writes the extras and the code that
 * reads them must use the same tags. When the intent carries no extras, no fragment is added and
 * the container stays empty.
 */
package es.brararex.tutorial;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;

import java.util.ArrayList;

public class TutorialActivity extends Activity
{
    /**
     * This key is read only by this activity; the fragment never sees it.
     */
    private static final String ACTIVITY_TITLE_TAG = "ACTIVITY_TITLE_TAG";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);

        // Every getExtras() call below relies on this check having passed, so it is never null
        // there.
        if (thereisExtras())
        {
            if (getActionBar() != null)
            {
                String activityTitle = getIntent().getExtras().getString(ACTIVITY_TITLE_TAG, "Tutorial");
                getActionBar().setTitle(activityTitle);
            }

            FragmentManager fragmentManager = getFragmentManager();
            // The footer default here is an empty string rather than null, so a missing footer key
            // leaves the fragment's footer view visible with no text instead of hiding it.
            fragmentManager.beginTransaction()
                    .replace(R.id.container, TutorialFragment.newInstance(
                            getIntent().getExtras().getInt(TutorialFragment.LAYOUT_TYPE_TAG, ParamHelper.TEXT_RIGHT),
                            getIntent().getExtras().getBoolean(TutorialFragment.PAGE_INDICATOR_TAG, false),
                            getIntent().getExtras().getStringArrayList(TutorialFragment.TITLE_LIST_TAG),
                            getIntent().getExtras().getStringArrayList(TutorialFragment.TEXT_LIST_TAG),
                            getIntent().getExtras().getIntArray(TutorialFragment.PIC_LIST_TAG),
                            getIntent().getExtras().getInt(TutorialFragment.COLOR_HEADER_BACKGROUND_TAG, getResources().getColor(android.R.color.white)),
                            getIntent().getExtras().getInt(TutorialFragment.COLOR_HEADER_TEXT_TAG, getResources().getColor(android.R.color.black)),
                            getIntent().getExtras().getInt(TutorialFragment.COLOR_MAIN_BACKGROUND_TAG, getResources().getColor(android.R.color.white)),
                            getIntent().getExtras().getInt(TutorialFragment.COLOR_MAIN_TEXT_TAG, getResources().getColor(android.R.color.white)),
                            getIntent().getExtras().getString(TutorialFragment.FOOTER_TEXT_TAG, ""))).commit();
        }
    }


    /**
     * Returns false when either the intent or its extras are missing, which makes onCreate skip
     * creating the fragment.
     */
    private Boolean thereisExtras()
    {
        if (getIntent() == null ||
                getIntent().getExtras() == null)
        {
            return false;
        }

        return true;
    }


    /**
     * Builds the Bundle that onCreate expects to find as the intent extras. putInt unboxes the
     * Integer layout and colour parameters, so passing null for any of them throws a
     * NullPointerException.
     */
    public static Bundle buildBundle(
            Integer layoutType,
            boolean pageIndicator,
            ArrayList<String> titleList,
            ArrayList<String> textList,
            int[] picList,
            Integer colorHeaderBackground,
            Integer colorHeaderText,
            Integer colorMainBackground,
            Integer colorMainText,
            String footerText,
            String activityTitle)
    {
        Bundle args = new Bundle();
        args.putInt(TutorialFragment.LAYOUT_TYPE_TAG, layoutType);
        args.putBoolean(TutorialFragment.PAGE_INDICATOR_TAG, pageIndicator);
        args.putStringArrayList(TutorialFragment.TITLE_LIST_TAG, titleList);
        args.putStringArrayList(TutorialFragment.TEXT_LIST_TAG, textList);
        args.putIntArray(TutorialFragment.PIC_LIST_TAG, picList);
        args.putInt(TutorialFragment.COLOR_HEADER_BACKGROUND_TAG, colorHeaderBackground);
        args.putInt(TutorialFragment.COLOR_HEADER_TEXT_TAG, colorHeaderText);
        args.putInt(TutorialFragment.COLOR_MAIN_BACKGROUND_TAG, colorMainBackground);
        args.putInt(TutorialFragment.COLOR_MAIN_TEXT_TAG, colorMainText);
        args.putString(TutorialFragment.FOOTER_TEXT_TAG, footerText);

        // The title is the only value stored under a key outside the fragment's tag set.
        args.putString(ACTIVITY_TITLE_TAG, activityTitle);
        return args;
    }
}
