/*
 * Tests the wish detail screen reached from the kids' wishes in the today tab. It covers showing a
 * prize and the kids who want it, buying it for one kid, and the refusals when stars run short.
 * openWishFromToday finds the wish row by prize id and waits for the kids list. buyFor taps a
 * kid's row and confirms the dialog. find and stars read the test server's data, so purchases are
 * checked against the server's state after the call and not against the app's local copy.
 */
package es.brararex.adie.activities;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import es.brararex.adie.AdieApp;
import es.brararex.adie.AdieTestCase;
import es.brararex.adie.R;
import es.brararex.adie.beans.KidsWish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WishDetailActivityTest extends AdieTestCase {

    /** Profile, today tab, the kids' wishes: opens the row of this prize as the app does. */
    private WishDetailActivity openWishFromToday(int prizeId) {
        MainActivity main = login();
        click(main, R.id.button_today);
        // One-element arrays let the lambda write results that the code reads after the wait,
        // since lambdas capture only effectively final locals.
        ListView[] today = new ListView[1];
        int[] row = {-1};
        waitUntil("wish of prize " + prizeId, () -> {
            today[0] = (ListView) main.findViewById(android.R.id.list);
            // The list may not exist yet, hence the null check. When several rows match, the last
            // matching row is kept.
            for (int i = 0; today[0] != null && i < today[0].getAdapter().getCount(); i++) {
                Object item = today[0].getAdapter().getItem(i);
                if (item instanceof KidsWish && ((KidsWish) item).getPrizeId() == prizeId) row[0] = i;
            }
            // The row stays at -1 until a KidsWish with this prize id is found, so the wait keeps
            // polling.
            return row[0] >= 0;
        });
        clickRow(today[0], row[0]);
        WishDetailActivity wish = next(main, WishDetailActivity.class);
        waitForRows(wish, android.R.id.list, 1);
        return wish;
    }

    private JsonObject find(String list, int id) {
        for (JsonElement e : server.list(list)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        // A missing seed entry fails the test with the list name and id instead of a
        // NullPointerException later.
        throw new AssertionError(list + " " + id);
    }

    /** Taps the kid's row and answers yes in the confirm dialog. */
    private static void buyFor(WishDetailActivity wish, int kidId) {
        ListView list = (ListView) wish.findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Every row with the given kid id is clicked, and then the most recent dialog's
            // positive button answers yes.
            if (((KidsWish) list.getAdapter().getItem(i)).getKidId() == kidId) clickRow(list, i);
        }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work that the confirmation posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int stars() {
        // Stars come from the server's tutor record, not from AdieApp.getTutor(), which the second
        // test deliberately overwrites.
        return server.data().getAsJsonObject("user").getAsJsonObject("tutor").get("stars").getAsInt();
    }

    @Test
    public void showsThePrizeAndItsKidsBuysItForAKidAndShowsTheInfo() {
        JsonObject prize = find("prizes", 1);
        int starsBefore = stars();
        WishDetailActivity wish = openWishFromToday(1);
        // Prize 1 is wished by kids 1 and 2, so this waits for two rows where openWishFromToday
        // waited for only one.
        waitForRows(wish, android.R.id.list, 2);
        assertEquals(prize.get("name").getAsString(), wish.getActionBar().getTitle().toString());
        assertEquals(wish.getString(R.string.x_crystals, prize.get("star_value").getAsInt()),
                ((TextView) wish.findViewById(R.id.num_crystals)).getText().toString());
        ListView kids = (ListView) wish.findViewById(android.R.id.list);
        assertEquals(1, ((KidsWish) kids.getAdapter().getItem(0)).getKidId());
        assertEquals(2, ((KidsWish) kids.getAdapter().getItem(1)).getKidId());

        buyFor(wish, 1);
        waitForToast(wish.getString(R.string.buy_wish_bought));
        assertTrue(find("wishes", 1).get("owned").getAsBoolean());
        // The server deducts exactly the prize's star_value from the tutor's stars.
        assertEquals(starsBefore - prize.get("star_value").getAsInt(), stars());
        // The row for kid 1 is marked owned in the same adapter, without reopening the screen.
        assertTrue(((KidsWish) kids.getAdapter().getItem(0)).isOwned());

        // The detail menu item switches the screen to the prize description and retitles the
        // action bar accordingly.
        shadowOf(wish).clickMenuItem(R.id.action_show_detail);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(prize.get("name").getAsString(), ((TextView) wish.findViewById(R.id.wish_name)).getText().toString());
        assertEquals(prize.get("description").getAsString(),
                ((TextView) wish.findViewById(R.id.text_wish_description)).getText().toString());
        assertEquals(wish.getString(R.string.description), wish.getActionBar().getTitle().toString());
    }

    @Test
    public void aPrizeTooDearIsRefusedHereOrByTheServer() {
        // Prize 2 costs more than the tutor's stars: refused on the phone, nothing sent.
        int starsBefore = stars();
        WishDetailActivity wish = openWishFromToday(2);
        buyFor(wish, 1);
        // The local refusal shows its toast right away with no request, so it is read without
        // waiting.
        assertEquals(wish.getString(R.string.not_enough_crystals_local), ShadowToast.getTextOfLatestToast());

        // The app's copy of the stars is stale (as after a purchase): the server refuses (412).
        AdieApp.getTutor().setStars(starsBefore + 100);
        buyFor(wish, 1);
        waitUntil("not enough crystals", () -> ShadowToast.showedToast(wish.getString(R.string.not_enough_crystals)));
        assertFalse(find("wishes", 2).get("owned").getAsBoolean());
        // After the refusal, the wish stays unowned and the server's stars are unchanged.
        assertEquals(starsBefore, stars());
    }
}
