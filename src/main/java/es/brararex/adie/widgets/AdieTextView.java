/*
 * A TextView that applies the shared typeface in AdieApp.adieTypeface. The typeface is created
 * lazily from the assets folder by the first custom widget that needs it and reused by all later
 * ones. Both the load and the setTypeface call are skipped in edit mode, where the layout editor
 * draws the view.
 */
package es.brararex.adie.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import es.brararex.adie.AdieApp;

public class AdieTextView extends TextView {

    private static final String LOGTAG =
            "es.brararex.adie.widgets.AdieTextView";

    public AdieTextView(Context context) {
        super(context);
        init();
    }

    public AdieTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdieTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * A NullPointerException from reading assets is caught and logged, so construction still
     * finishes.
     */
    protected void init(){
        if(AdieApp.adieTypeface == null){
            try{
                if (!this.isInEditMode()) {
                    AdieApp.adieTypeface=Typeface.createFromAsset(getContext().getAssets(), "fonts/Dimbotuneada.ttf");
                }
            } catch (NullPointerException npe){
                Log.e(LOGTAG,
                        "Null pointer exception getting the assets folder",
                        npe);
            }
        }
        if (!this.isInEditMode()) {
            setTypeface(AdieApp.adieTypeface);
        }
    }
}
