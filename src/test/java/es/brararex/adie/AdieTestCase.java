/*
 * A base class for Robolectric tests that drive the app end to end against an AdieStubServer on a
 * local port. Before each test it starts the server, gives the app its address through the
 * adie.server.url system property, clears the static state of AdieApp and the Otto bus by
 * reflection, and binds the spice service so that requests really run. After each test the server
 * is stopped. The helpers log in through LoginActivity, idle the main looper until a condition
 * holds, follow the activities the app starts, and click views and list rows. serve must be called
 * before login.
 */
package es.brararex.adie;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import es.brararex.adie.activities.LoginActivity;
import es.brararex.adie.activities.MainActivity;
import es.brararex.adie.apiclient.services.AdieRetrofitSpiceService;
import es.brararex.adie.beans.Notification;
import es.brararex.adie.base.events.OttoBusProvider;
import stubs.AdieStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a user does: the replacement server in stubs/ on this machine, the spice
 * service bound as Android would bind it, and the screens started from LoginActivity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdieTestCase {

    protected AdieStubServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; server.url and server.port report the one
        // chosen.
        server = AdieStubServer.start(0);
        System.setProperty("adie.server.url", server.url());
        app = RuntimeEnvironment.getApplication();
        // Robolectric keeps statics between tests: start every test with a fresh app state.
        for (String name : new String[]{"kids", "tutor", "adieUser", "obscuredSharedPreferences"}) {
            // getDeclaredField throws if a listed name is missing, so the setup of every test
            // fails rather than carrying state over.
            Field field = AdieApp.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // Emptying these bus maps drops every subscriber and producer left by earlier tests, so a
        // stale activity cannot receive this test's events.
        for (String name : new String[]{"handlersByType", "producersByType"}) {
            Field field = OttoBusProvider.getEventBus().getClass().getDeclaredField(name);
            field.setAccessible(true);
            ((Map<?, ?>) field.get(OttoBusProvider.getEventBus())).clear();
        }
        // On a device Android hands the service's binder to SpiceManager; here the test does.
        AdieRetrofitSpiceService service = Robolectric.setupService(AdieRetrofitSpiceService.class);
        // Registers the service's binder for its component name, so a bindService call for it is
        // handed this binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AdieRetrofitSpiceService.class), service.onBind(new Intent()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Serves other data (e.g. server.data() with rows added) at the same address; call it before
     * login(), since the spice service keeps the address it started with.
     */
    protected void serve(JsonObject data) throws IOException {
        // The port is kept so the address the app was given stays valid; the old server stops
        // first to free the port.
        int port = server.port();
        server.stop();
        server = AdieStubServer.start(port, new StringReader(data.toString()));
    }

    /** Runs the main looper until the condition holds; requests run on the service's threads. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // A 20 s deadline. Each pass checks the condition, fails with the label once the deadline
        // has passed, runs pending main-thread work, and sleeps 20 ms so background threads can
        // post their results.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle runs whatever the change queued, for example a finish or a toast that
        // followed it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void waitForToast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected void waitForRows(Activity activity, int listId, int rows) {
        waitUntil(rows + " rows", () -> {
            ListView list = (ListView) activity.findViewById(listId);
            // The null checks cover a list not yet inflated or not yet given an adapter; at least
            // the requested number of rows is needed, not exactly that many.
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() >= rows;
        });
    }

    /** The next activity the app starts, created and resumed from the app's own intent. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        // A screen may start the next one itself or through the application context, so both
        // shadows are tried; getNextStartedActivity also removes the intent it returns.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup creates, starts and resumes the activity on the app's own intent, so its extras
        // reach the new screen.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected ActivityController<LoginActivity> typeLogin(String email, String password) {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        ((EditText) login.get().findViewById(R.id.login_email)).setText(email);
        ((EditText) login.get().findViewById(R.id.login_password)).setText(password);
        login.get().findViewById(R.id.login_button).performClick();
        return login;
    }

    /** Logs in with the seed account and returns the main screen the app opens. */
    protected MainActivity login() {
        // Clears the first-time flag before LoginActivity is built, so each login starts from a
        // returning user's state.
        AdieApp.setFirstTime(false, app);
        LoginActivity login = typeLogin(server.email(), server.password()).get();
        // Finishing the login screen is taken as the sign that the main screen was started.
        waitUntil("main screen", login::isFinishing);
        return next(login, MainActivity.class);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // performClick returns false when the view has no click listener, so this assert catches
        // an unwired button before the looper is idled.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The position of the first notification of this type in the list. */
    protected static int positionOfType(ListView list, int type) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Items that are not Notification objects are skipped.
            if (item instanceof Notification && ((Notification) item).getType() == type) return i;
        }
        throw new AssertionError("no notification of type " + type);
    }

    /** Takes the device's networks down or brings them back, as the spice service sees them. */
    protected void online(boolean up) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
            // Each reported network's state is changed in place; a test that takes them down must
            // call online(true) itself to bring them back.
            shadowOf(network).setConnectionStatus(up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        }
    }

    protected static void clickRow(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // getView builds a fresh row for the position, since the list may not be laid out. Idling
        // before the click runs pending adapter work; idling after it runs the click's effects.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
