/*
 * Holds process-wide state as static fields on the Application subclass: the instance itself, one
 * lazily built ObscuredSharedPreferences, the cached kid list, the current tutor and user, and
 * billing and tutorial flags. The constructor makes a CookieManager the JVM default cookie handler
 * and keeps the previous handler, which onTerminate puts back. The kid list is read lazily from
 * preferences as Gson JSON by getKids and written back by setKids, and getKidFromList searches it
 * through getKids. getKids and setKids pass the static instance as their Context, so they rely on
 * the constructor having run first.
 */
package es.brararex.adie;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import es.brararex.adie.base.util.ObscuredSharedPreferences;
import es.brararex.adie.beans.AdieUser;
import es.brararex.adie.beans.Kid;
import es.brararex.adie.beans.Tutor;
import es.brararex.adie.exceptions.AdieException;
import es.brararex.base.services.inappbilling.IabHelper;
import es.brararex.tutorial.ParamHelper;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

public class AdieApp extends Application {
    private static final String LOGTAG = AdieApp.class.getCanonicalName();
    public static final String ADIE_BASE_URL = "https://admin.adie-server.example";
    public static final String ADIE_PARENTS_SCHOOL = "http://www.adie-server.example/escueladepadres/";

    public static final String ADIE_PREFS_KEY = "adie_prefs";

    public static final String CACHED_KID_LIST = "CACHED_KID_LIST";
    public static final String FIRST_TIME_KEY = "FIRST_TIME_KEY";

    public static Typeface adieTypeface = null;

    public static CookieHandler originalCookieHandler = null;
    /**
     * Set in the constructor; getKids and setKids use it as the Context for preferences because
     * they take no Context argument.
     */
    private static AdieApp instance;

    /**
     * Null means "not loaded yet"; it also stays null when preferences hold no cached list or the
     * cached JSON failed to parse.
     */
    private static Kid[] kids = null;
    private static Tutor tutor = null;
    private static AdieUser adieUser = null;
    private static ObscuredSharedPreferences obscuredSharedPreferences = null;

    public static final int PARAM_VALUE_MIN_BAD = 7;

    /* Google Play payload */
    public static final String BRARAREX_ADIE_FULL_PAYLOAD = "BRARAREX_ADIE_FULL";

    /* product ID for the full version */
    public static final String ITEM_SKU_FULL_VERSION = "es.brararex.adie.fullversion";
    public static String FULL_VERSION_SKU;

    public static boolean full_version_purchased = false;

    /* tutorial type flag */
    public static int ADIE_TUTORIAL_TYPE = ParamHelper.TEXT_DOWN;
    public static boolean canScheduleTip = true;

    /* The in-app billing helper object */
    public static IabHelper mBillingHelper;

    public AdieApp() {
        originalCookieHandler = CookieHandler.getDefault();
        // A null store makes CookieManager use its default in-memory store, and
        // ACCEPT_ORIGINAL_SERVER accepts only cookies whose domain matches the host that answered,
        // for every connection that uses the default handler.
        CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER));

        instance = this;

        FULL_VERSION_SKU = ITEM_SKU_FULL_VERSION;
    }

    public static ObscuredSharedPreferences getSharedPreferencesInstance(Context context) {
        // Built once with the first Context passed in; later calls return the same object whatever
        // Context they pass.
        if (obscuredSharedPreferences == null) {
            obscuredSharedPreferences = new ObscuredSharedPreferences(context, context.getSharedPreferences(AdieApp.ADIE_PREFS_KEY, Context.MODE_PRIVATE));
        }
        return obscuredSharedPreferences;
    }

    public static AdieApp getInstance() { return instance; }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Puts back the handler saved in the constructor so the process-wide default is no longer
        // this app's CookieManager.
        CookieHandler.setDefault(originalCookieHandler);
    }

    public static Kid getKidFromList(int kidId) throws AdieException {
        // Loads from preferences on first use; getKids can still leave kids null when nothing is
        // cached.
        if (kids == null) {
            // A first check go to populate cache
            kids = getKids();
        }
        if (kids != null) {
            for (Kid kid : kids) {
                // Linear search; when two kids share an id, the earlier one in the array wins.
                if (kid.getId() == kidId) return kid; // return first kid with matching Id
            }
        }
        // Reached when nothing is cached, when the array is empty, or when no kid has kidId.
        throw new AdieException("Kid not found on cache");
    }

    public static Kid[] getKids() throws AdieException {
        // Preferences are read only while no list is in memory; once loaded, later calls return
        // the same array until setKids replaces it.
        if (kids == null) {
            ObscuredSharedPreferences sharedPrefs = getSharedPreferencesInstance(instance);
            String json = sharedPrefs.getString(CACHED_KID_LIST, null);
            if (json != null) {
                try {
                    Gson gson = new Gson();

                    kids = gson.fromJson(json, Kid[].class);
                } catch (JsonSyntaxException e) {
                    // kids is left null here, so the next call tries to parse the stored JSON
                    // again and fails the same way until setKids overwrites it.
                    throw new AdieException("Cached kids are not valid!");
                }
            }
        }
        return kids;
    }

    public static void setKids(Kid[] kids) {
        // The in-memory copy is replaced before the write, so getKids returns the new array
        // straight away.
        AdieApp.kids = kids;
        Gson gson = new Gson();

        ObscuredSharedPreferences sharedPrefs = getSharedPreferencesInstance(instance);
        ObscuredSharedPreferences.Editor prefsEditor = sharedPrefs.edit();
        // commit() writes synchronously, so the list is in storage when this method returns.
        prefsEditor.putString(CACHED_KID_LIST, gson.toJson(kids)).commit();
    }

    public static Tutor getTutor() {
        return tutor;
    }

    public static void setTutor(Tutor tutor) {
        AdieApp.tutor = tutor;
    }

    public static void setAdieUser(AdieUser adieUser) {
        AdieApp.adieUser = adieUser;
    }

    public static AdieUser getAdieUser() {
        return adieUser;
    }

    public static void setFirstTime(boolean isFirstBoot, Context context) {
        ObscuredSharedPreferences sharedPrefs = getSharedPreferencesInstance(context);
        ObscuredSharedPreferences.Editor prefsEditor = sharedPrefs.edit();
        prefsEditor.putBoolean(FIRST_TIME_KEY, isFirstBoot)
                .commit();
    }

    public static boolean isFirstTime(Context context) {
        ObscuredSharedPreferences sharedPrefs = getSharedPreferencesInstance(context);
        // Defaults to true, so the app counts as first run until setFirstTime stores a value.
        return sharedPrefs.getBoolean(FIRST_TIME_KEY, true);
    }
}
