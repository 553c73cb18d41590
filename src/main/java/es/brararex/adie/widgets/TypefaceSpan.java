/*
 * A span that puts a font loaded from assets on the paint for both measuring and drawing, and
 * turns on subpixel text. The constructor resolves the font once. The Adie font comes from the
 * AdieApp.adieTypeface cache when it is set, and its first load fills that cache so later spans
 * reuse it. Any other font is loaded anew for each span.
 */
package es.brararex.adie.widgets;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import es.brararex.adie.AdieApp;

/**
 * Draws the spanned text in a font from assets/fonts. The app font is shared through
 * AdieApp.adieTypeface, as the Adie widgets do. Without a context the application's is used.
 */
public class TypefaceSpan extends MetricAffectingSpan {

    private static final String ADIE_FONT = "fonts/Dimbotuneada.ttf";

    private Typeface typeface;

    public TypefaceSpan(Context context, String typefaceName) {
        String path = "fonts/" + typefaceName;
        if (ADIE_FONT.equals(path) && AdieApp.adieTypeface != null) {
            typeface = AdieApp.adieTypeface;
        } else {
            Context assetsContext = (context != null) ? context : AdieApp.getInstance();
            typeface = Typeface.createFromAsset(assetsContext.getAssets(), path);
            if (ADIE_FONT.equals(path)) {
                AdieApp.adieTypeface = typeface;
            }
        }
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // Measuring and drawing both go through apply, so the widths measured match the glyphs
        // drawn.
        apply(paint);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    private void apply(TextPaint paint) {
        paint.setTypeface(typeface);
        // Subpixel rendering keeps the custom font smooth.
        paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
