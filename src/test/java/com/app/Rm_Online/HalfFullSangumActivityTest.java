/*
 * Robolectric tests of HalfFullSangumActivity in both of its game modes, run against the server
 * through TestSupport. Each test logs in a user holding 500, opens the screen with a GAMENAME
 * extra and waits until the market list and the patti spinner are loaded. It then works through
 * the submit checks in the order the screen reports them and finally places a bet. Placed bets are
 * read back from the played-game list: the last entry's inpAmt holds the bet as a JSON map from a
 * "first-second" number key to points.
 */
package com.app.Rm_Online;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.app.Rm_Online.datamodel.UserDetail;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HalfFullSangumActivityTest {
    private UserDetail user;
    private HalfFullSangumActivity game;

    @Before
    public void logIn() {
        // The 500 deposit is the base for both the insufficient-balance check and the final
        // balance of 430.
        user = TestSupport.loggedIn("B");
        TestSupport.deposit(user, 500);
    }

    private void open(String name) {
        game = Robolectric.buildActivity(HalfFullSangumActivity.class, new Intent().putExtra("GAMENAME", name)).setup().get();
        // Moves the main looper's clock on seven seconds, so work the screen posts with a delay of
        // up to that long runs before the adapters are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // Polls until both adapters are set, since each is set only after a server answer.
        TestSupport.waitFor(() -> ((Spinner) game.findViewById(R.id.spinner_patti)).getAdapter() != null
                && ((RecyclerView) game.findViewById(R.id.recycler_view_market)).getAdapter() != null);
    }

    private Spinner spinner(int id) {
        return (Spinner) game.findViewById(id);
    }

    /**
     * Picks the entry with this text on a spinner.
     */
    private void pick(int id, String text) {
        Spinner spinner = spinner(id);
        // The loop does not stop at a match, so among duplicate texts the last one is selected; no
        // match leaves the selection unchanged.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (spinner.getAdapter().getItem(i).equals(text)) {
                spinner.setSelection(i);
            }
        }
        // Lets the posted onItemSelected callback run before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String submit() {
        game.findViewById(R.id.submit_btn).performClick();
        // Returns the message of the dialog shown after the tap.
        return TestSupport.message(TestSupport.answerDialog());
    }

    private String confirm() {
        game.findViewById(R.id.submit_btn).performClick();
        // Submit first shows the confirmation held in alert_dialog_new, and the bet is sent only
        // after ok_txt is tapped.
        game.alert_dialog_new.findViewById(R.id.ok_txt).performClick();
        return TestSupport.message(TestSupport.answerDialog());
    }

    private String lastBet() {
        JsonArray bets = TestSupport.server().answer("api/playedgame/" + user.user_id, TestSupport.form())
                .getAsJsonObject().getAsJsonArray("Transaction");
        // The last entry is the newest bet; inpAmt is read as JSON text, so the expected strings
        // include the braces and quotes.
        return bets.get(bets.size() - 1).getAsJsonObject().get("inpAmt").toString();
    }

    @Test
    public void halfSangamChecksInOrderAndBetsInBothModes() {
        open("Half Sangam");
        // Index 0 is the placeholder, so real ank entries start at index 1.
        assertEquals("--Select--", spinner(R.id.spinner_ank).getAdapter().getItem(0));
        assertEquals("1", spinner(R.id.spinner_ank).getAdapter().getItem(1));
        assertEquals("Please Select Market", submit());
        // Row 3 is a closed market and only shows market_closed; row 0 is open and is used from
        // here on.
        TestSupport.clickRow((RecyclerView) game.findViewById(R.id.recycler_view_market), 3);
        assertEquals(game.getString(R.string.market_closed), TestSupport.message(TestSupport.answerDialog()));
        TestSupport.clickRow((RecyclerView) game.findViewById(R.id.recycler_view_market), 0);
        assertEquals("Please Select Ank", submit());
        pick(R.id.spinner_ank, "4");
        assertEquals("Please Select Patti", submit());
        // A "Line Of 1" heading entry still counts as no patti, so the same message comes back.
        pick(R.id.spinner_patti, "Line Of 1");
        assertEquals("Please Select Patti", submit());
        pick(R.id.spinner_patti, "137");
        assertEquals("Please fill Amount", submit());
        ((EditText) game.findViewById(R.id.amount_edittext)).setText("50");
        assertEquals("Your game is placed successfully", confirm());
        // In the first mode the key is ank-patti: ank 4 with patti 137 gives "4-137" for 50
        // points.
        assertEquals("{\"4-137\":\"50\"}", lastBet());
        // A successful bet clears the amount field.
        assertEquals("", TestSupport.text(game, R.id.amount_edittext));

        // The second option swaps the spinners, so the first now lists pattis and the second anks,
        // while the key still puts the ank first: patti 290 with ank 7 gives "7-290".
        game.findViewById(R.id.radio_second).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Patti :", TestSupport.text(game, R.id.txt_one));
        assertEquals("Please Select Patti", submit());
        pick(R.id.spinner_ank, "290");
        pick(R.id.spinner_patti, "7");
        ((EditText) game.findViewById(R.id.amount_edittext)).setText("20");
        assertEquals("Your game is placed successfully", confirm());
        assertEquals("{\"7-290\":\"20\"}", lastBet());
        // The balance reflects both bets: 500 - 50 - 20 = 430.
        TestSupport.waitFor(() -> TestSupport.text(game, R.id.balance_txt).equals("430" + game.getString(R.string.rupess)));
    }

    @Test
    public void fullSangamBetsOnTwoPattis() {
        open("Full Sangam");
        // Full Sangam has no mode choice, and the first spinner holds the close patti.
        assertEquals(View.GONE, game.findViewById(R.id.radio_btn_cardview).getVisibility());
        assertEquals("Close Patti", TestSupport.text(game, R.id.txt_one));
        TestSupport.clickRow((RecyclerView) game.findViewById(R.id.recycler_view_market), 1);
        assertEquals("Please Select Close Patti", submit());
        pick(R.id.spinner_ank, "128");
        assertEquals("Please Select Patti", submit());
        pick(R.id.spinner_patti, "359");
        ((EditText) game.findViewById(R.id.amount_edittext)).setText("600");
        // 600 is more than the 500 balance, so it is refused; 100 then succeeds.
        assertEquals("Insufficient balance", confirm());
        ((EditText) game.findViewById(R.id.amount_edittext)).setText("100");
        assertEquals("Your game is placed successfully", confirm());
        // Full Sangam keys the bet as patti-close patti: 359 then 128.
        assertEquals("{\"359-128\":\"100\"}", lastBet());
    }

    @Test
    public void serverErrorsEndTheWait() {
        open("Half Sangam");
        TestSupport.clickRow((RecyclerView) game.findViewById(R.id.recycler_view_market), 0);
        pick(R.id.spinner_ank, "4");
        pick(R.id.spinner_patti, "137");
        ((EditText) game.findViewById(R.id.amount_edittext)).setText("50");
        // Every request fails inside this block; both the bet's and the refresh's progress dialogs
        // must still close, and the refresh must report connection_error in a toast.
        TestSupport.duringServerError(() -> {
            game.findViewById(R.id.submit_btn).performClick();
            game.alert_dialog_new.findViewById(R.id.ok_txt).performClick();
            TestSupport.waitFor(() -> !game.progressDialog.isShowing());
            game.onRefresh();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
            TestSupport.waitFor(() -> game.getString(R.string.connection_error).equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(game.progressDialog.isShowing());
        });
    }

    @Test
    public void closingTheScreenStopsItsClock() throws InterruptedException {
        ActivityController<HalfFullSangumActivity> controller = Robolectric.buildActivity(HalfFullSangumActivity.class, new Intent().putExtra("GAMENAME", "Full Sangam")).setup();
        controller.pause().stop().destroy();
        // join waits at most two seconds; a clock thread still alive after destroy fails the
        // assert.
        controller.get().clockThread.join(2000);
        assertFalse(controller.get().clockThread.isAlive());
    }
}
