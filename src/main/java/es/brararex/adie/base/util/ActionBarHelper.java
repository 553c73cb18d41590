/*
 * Sets an activity's action bar to standard navigation and shows the given title drawn in a custom
 * typeface.
 */
package es.brararex.adie.base.util;

import android.app.ActionBar;
import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;

import es.brararex.adie.widgets.TypefaceSpan;

public class ActionBarHelper {


  public void setActionBarTitle( Activity activity, String newTitle )
  {
    final ActionBar bar = activity.getActionBar();
    bar.setNavigationMode( ActionBar.NAVIGATION_MODE_STANDARD );
    bar.setDisplayShowTitleEnabled( true );

    SpannableString s = new SpannableString( newTitle );
    // The span runs from 0 to the full length, so every character of the title gets the font.
    s.setSpan( new TypefaceSpan( null, "Dimbotuneada.ttf" ), 0, s.length(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
    bar.setTitle( s );
  }
}
