/*
 * Shows a swipeable tutorial. newInstance stores every option in the arguments Bundle, onCreate
 * copies them into fields, and onCreateView picks the page layout and wires a ViewPager to the
 * inner WizardPagerAdapter. The picture array sets the page count, and the title and text lists
 * are read at the same position, so they must be at least as long as it. Pages are inflated on
 * first request and cached in mTutorialViewList, so a page that is swiped away and back is reused
 * rather than rebuilt. The optional circle indicator follows the same pager.
 */
package es.brararex.tutorial;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class TutorialFragment extends Fragment
{
    public static final String LOGTAG = "TutorialFragment";
    /**
     * These argument keys are also used by TutorialActivity, which reads its extras under the same
     * names.
     */
    public static String LAYOUT_TYPE_TAG = "LAYOUT_TYPE_TAG";
    public static String PAGE_INDICATOR_TAG = "PAGE_INDICATOR_TAG";
    protected static String TITLE_LIST_TAG = "TITLE_LIST_TAG";
    public static String PIC_LIST_TAG = "PIC_LIST_TAG";
    public static String TEXT_LIST_TAG = "TEXT_LIST_TAG";
    public static String COLOR_HEADER_BACKGROUND_TAG = "COLOR_HEADER_BACKGROUND_TAG";
    public static String COLOR_HEADER_TEXT_TAG = "COLOR_HEADER_TEXT_TAG";
    public static String COLOR_MAIN_BACKGROUND_TAG = "COLOR_MAIN_BACKGROUND_TAG";
    public static String COLOR_MAIN_TEXT_TAG = "COLOR_MAIN_TEXT_TAG";
    public static String FOOTER_TEXT_TAG = "FOOTER_TEXT_TAG";
    private int mLayoutType;
    private boolean mPageIndicator;
    private ArrayList<String> mTitleList;
    private ArrayList<String> mTextList;
    private int[] mPicList;
    private int mColorHeader;
    private int mColorHeaderText;
    private int mColorMainBackground;
    private int mColorMainText;
    private String mFooterText;
    /**
     * Saved from onCreateView so the adapter can inflate pages later, when the pager asks for
     * them.
     */
    private LayoutInflater mInflater;
    private ViewGroup mContainer;
    /**
     * Set in onCreateView before the adapter is attached, so instantiateItem finds it already
     * chosen.
     */
    private int mLayoutTypeResourceID;
    /**
     * Cache of inflated pages with one slot per picture; a null slot means that page has not been
     * built yet.
     */
    private ArrayList<View> mTutorialViewList;

    public TutorialFragment()
    {
        // Required empty public constructor
    }


    /**
     * Options go into the arguments Bundle rather than straight into fields so that they survive
     * fragment recreation. putInt unboxes the Integer colour parameters, so null values throw.
     */
    public static TutorialFragment newInstance(
            int layoutType,
            boolean pageIndicator,
            ArrayList<String> titleList,
            ArrayList<String> textList,
            int[] picList,
            Integer colorHeaderBackground,
            Integer colorHeaderText,
            Integer colorMainBackground,
            Integer colorMainText,
            String footerText)
    {
        TutorialFragment fragment = new TutorialFragment();
        Bundle args = new Bundle();
        args.putInt(LAYOUT_TYPE_TAG, layoutType);
        args.putBoolean(PAGE_INDICATOR_TAG, pageIndicator);
        args.putStringArrayList(TITLE_LIST_TAG, titleList);
        args.putStringArrayList(TEXT_LIST_TAG, textList);
        args.putIntArray(PIC_LIST_TAG, picList);
        args.putInt(COLOR_HEADER_BACKGROUND_TAG, colorHeaderBackground);
        args.putInt(COLOR_HEADER_TEXT_TAG, colorHeaderText);
        args.putInt(COLOR_MAIN_BACKGROUND_TAG, colorMainBackground);
        args.putInt(COLOR_MAIN_TEXT_TAG, colorMainText);
        args.putString(FOOTER_TEXT_TAG, footerText);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            // These defaults apply only when a key is missing entirely; newInstance writes every
            // key, even when the value is null.
            mLayoutType = getArguments().getInt(LAYOUT_TYPE_TAG, ParamHelper.TEXT_RIGHT);
            mPageIndicator = getArguments().getBoolean(PAGE_INDICATOR_TAG, false);
            mTitleList = getArguments().getStringArrayList(TITLE_LIST_TAG);
            mTextList = getArguments().getStringArrayList(TEXT_LIST_TAG);
            mPicList = getArguments().getIntArray(PIC_LIST_TAG);



            mColorHeader = getArguments().getInt(COLOR_HEADER_BACKGROUND_TAG, getResources().getColor(android.R.color.white));
            mColorHeaderText = getArguments().getInt(COLOR_HEADER_TEXT_TAG, getResources().getColor(android.R.color.black));
            mColorMainBackground = getArguments().getInt(COLOR_MAIN_BACKGROUND_TAG, getResources().getColor(android.R.color.white));
            mColorMainText = getArguments().getInt(COLOR_MAIN_TEXT_TAG, getResources().getColor(android.R.color.white));
            // A null footer hides the footer on each page, while an empty string would keep the
            // footer view shown.
            mFooterText = getArguments().getString(FOOTER_TEXT_TAG, null);

            // One lazily inflated page per picture
            mTutorialViewList = new ArrayList<View>();
            // The list size matches getCount; for example, three pictures give slots 0 to 2, all
            // starting as null.
            if (mPicList != null)
            {
                for (int i = 0; i < mPicList.length; i++)
                {
                    mTutorialViewList.add(null);
                }
            }
        }
        else
        {
            Log.d(LOGTAG, "else");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        mInflater = inflater;
        mContainer = container;

        // Any value other than TEXT_DOWN falls back to the text-right layout, including 0 when
        // there were no arguments.
        switch (mLayoutType)
        {
            case ParamHelper.TEXT_DOWN:
                mLayoutTypeResourceID = R.layout.tutorial_pager_text_down;
                break;
            case ParamHelper.TEXT_RIGHT:
                mLayoutTypeResourceID = R.layout.tutorial_pager_text_right;
                break;
            default:
                mLayoutTypeResourceID = R.layout.tutorial_pager_text_right;
                break;
        }

        // With attachToRoot set to false, the returned view is not added to the container here;
        // the framework attaches it.
        View rootView = mInflater.inflate(R.layout.fragment_tutorial, mContainer, false);
        WizardPagerAdapter adapter = new WizardPagerAdapter();
        ViewPager pager = (ViewPager) rootView.findViewById(R.id.pager);
        pager.setAdapter(adapter);

        CirclePageIndicator pageIndicator = (CirclePageIndicator)rootView.findViewById(R.id.page_indicator);

        // When the indicator is off, GONE removes it from the layout so it takes up no space.
        if (mPageIndicator)
        {
            pageIndicator.setBackgroundResource(mColorMainBackground);
            pageIndicator.setViewPager(pager);
            pageIndicator.setVisibility(View.VISIBLE);
        }
        else
        {
            pageIndicator.setVisibility(View.GONE);
        }

        return rootView;

    }


    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
    }


    @Override
    public void onDetach()
    {
        super.onDetach();

    }


    /**
     * Adapter over the cached page list: the page count comes from the picture array, and each
     * item's key object is the page View itself.
     */
    class WizardPagerAdapter extends PagerAdapter
    {
        @Override
        public Object instantiateItem(View collection, int position)
        {
            Log.d(LOGTAG, "instantiateItem: " + position);
            // Only the first visit to a position builds and styles the page; later visits reuse
            // the cached view.
            if (mTutorialViewList.get(position) == null)
            {
                // Inflated against mContainer to get layout params but not attached; the pager
                // adds it at the end of this method.
                mTutorialViewList.set(position, mInflater.inflate(mLayoutTypeResourceID, mContainer, false));

                // Without titles the whole header is hidden, arrows included.
                if (mTitleList != null)
                {
                    TextView textViewTitle = (TextView) mTutorialViewList.get(position).findViewById(R.id.tutorialTitle);
                    textViewTitle.setText(mTitleList.get(position));
                    textViewTitle.setTextColor(getResources().getColor(mColorHeaderText));

                    TextView textViewArrowLeft = (TextView) mTutorialViewList.get(position).findViewById(R.id.tutorialArrowLeft);
                    TextView textViewArrowRight = (TextView) mTutorialViewList.get(position).findViewById(R.id.tutorialArrowRight);

                    // The left arrow is hidden on the first page and the right arrow on the last;
                    // with 3 pictures, page 0 shows only the right arrow and page 2 only the left.
                    if(position > 0)
                    {
                        textViewArrowLeft.setTextColor(getResources().getColor(mColorHeaderText));
                        textViewArrowLeft.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        textViewArrowLeft.setVisibility(View.INVISIBLE);
                    }


                    // The last index comes from the picture array, not from the title list.
                    if(position == (mPicList.length - 1))
                    {
                        textViewArrowRight.setVisibility(View.INVISIBLE);
                    }
                    else
                    {
                        textViewArrowRight.setTextColor(getResources().getColor(mColorHeaderText));
                        textViewArrowRight.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    ((RelativeLayout)mTutorialViewList.get(position).findViewById(R.id.tutorialHeaderLayout)).setVisibility(View.GONE);
                }

                // Every page shows its picture; unlike the titles and texts, the picture array has
                // no null branch here.
                ImageView imageView = (ImageView) mTutorialViewList.get(position).findViewById(R.id.tutoriaImageContainer);
                imageView.setImageResource(mPicList[position]);

                if (mTextList != null)
                {
                    TextView textView = (TextView) mTutorialViewList.get(position).findViewById(R.id.tutorialText);
                    textView.setText(mTextList.get(position));
                    textView.setTextColor(getResources().getColor(mColorMainText));
                }
                else
                {

                    ((ScrollView)mTutorialViewList.get(position).findViewById(R.id.scrollView)).setVisibility(View.GONE);
                }

                RelativeLayout tutorialHeaderLayout = (RelativeLayout) mTutorialViewList.get(position).findViewById(R.id.tutorialHeaderLayout);
                tutorialHeaderLayout.setBackgroundColor(getResources().getColor(mColorHeader));

                LinearLayout tutorialMainLayout = (LinearLayout) mTutorialViewList.get(position).findViewById(R.id.tutorialLayout);
                tutorialMainLayout.setBackgroundColor(getResources().getColor(mColorMainBackground));

                TextView textViewFooter = (TextView) mTutorialViewList.get(position).findViewById(R.id.tutorialFooter);
                // The same footer text appears on every page.
                if (mFooterText != null)
                {
                    textViewFooter.setText(mFooterText);
                    textViewFooter.setTextColor(getResources().getColor(mColorMainText));
                }
                else
                {
                    textViewFooter.setVisibility(View.GONE);
                }
            }

            ((ViewPager) collection).addView(mTutorialViewList.get(position));
            // Returning the view itself lets isViewFromObject match it by identity.
            return mTutorialViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view)
        {
            // Removes the view from the pager but keeps it in the cache, so instantiateItem
            // re-adds the same view later.
            Log.d(LOGTAG, "destroyItem --> position: " + position);
            ((ViewPager) collection).removeView((View) view);
        }

        @Override
        public int getCount()
        {
            // The number of pages is the number of pictures.
            return mPicList.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            // The identity check works because instantiateItem returns the page view itself as the
            // item object.
            return view == (View) object;
        }
    }


}
