/*
 * Exercises the betting screen for one named game. Before each test, a fresh type-B user is
 * registered, marked as logged in and given a 500 deposit on the GameServer. open builds the
 * activity and waits for its number list. Tests pick a market row, type points into number rows,
 * submit and confirm. They then read the answer dialog, the balance, the stored GameBox records
 * and the server's played-game list. Failing requests come from TestSupport.duringServerError. The
 * last test checks that the screen's clockThread ends once the activity is destroyed.
 */
package com.app.Rm_Online;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.app.Rm_Online.datamodel.GameBox;
import com.app.Rm_Online.datamodel.UserDetail;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SingleGameActivityTest {
    /**
     * Kept so a test can fetch this user's bets from the server by user_id.
     */
    private UserDetail user;
    private SingleGameActivity game;

    @Before
    public void logIn() {
        user = TestSupport.loggedIn("B");
        // 500 is the starting balance: a 30-point bet leaves 470, and a 600-point bet goes over
        // it.
        TestSupport.deposit(user, 500);
    }

    private RecyclerView numbers() {
        return (RecyclerView) game.findViewById(R.id.recycler_view_game_num);
    }

    private void open(String name) {
        game = Robolectric.buildActivity(SingleGameActivity.class, new Intent().putExtra("GAMENAME", name)).setup().get();
        // The adapter only appears once the numbers have loaded, so waiting for it means rows
        // exist before points or row are used.
        TestSupport.waitFor(() -> numbers().getAdapter() != null);
    }

    /**
     * TestSupport.row scrolls and lays out the list first, so the holder at this adapter position
     * exists even when it starts off screen.
     */
    private void points(int position, String points) {
        ((EditText) TestSupport.row(numbers(), position).findViewById(R.id.points_edittext)).setText(points);
    }

    private String submitAndConfirm() {
        game.findViewById(R.id.submit_btn).performClick();
        // Submit opens the app's own alert_dialog_new. Clicking its ok view sends the bet, and the
        // returned text comes from the answer dialog that follows.
        game.alert_dialog_new.findViewById(R.id.ok_txt).performClick();
        return TestSupport.message(TestSupport.answerDialog());
    }

    @Test
    public void singleBetIsPlacedDebitedAndCleared() {
        open("Single");
        // Single lists 10 numbers, against 100 for Jodi and 90 for Double Patti below.
        assertEquals(10, numbers().getAdapter().getItemCount());
        TestSupport.clickRow((RecyclerView) game.findViewById(R.id.recycler_view_market), 0);
        points(2, "10");
        points(5, "20");
        // The total is the sum of the typed points: 10 + 20 = 30.
        assertEquals("30", TestSupport.text(game, R.id.total_amt_text));

        assertEquals("Your game is placed successfully", submitAndConfirm());
        assertEquals("success", shadowOf(TestSupport.answerDialog()).getTitle().toString());
        // 500 deposited minus the 30-point bet gives 470, followed by the rupess string.
        TestSupport.waitFor(() -> TestSupport.text(game, R.id.balance_txt).equals("470" + game.getString(R.string.rupess)));
        // This result is discarded; the call pumps the looper and lays the list out again after it
        // was cleared.
        TestSupport.row(numbers(), 2);
        assertEquals("", TestSupport.text(TestSupport.row(numbers(), 2), R.id.points_edittext));
        // After a successful bet, the stored katamount of a bet number is set to an empty string.
        assertEquals("", GameBox.getByPanaNumber("5").katamount);
        JsonObject bet = TestSupport.server().answer("api/playedgame/" + user.user_id, TestSupport.form())
                .getAsJsonObject().getAsJsonArray("Transaction").get(0).getAsJsonObject();
        // inpAmt holds only the numbers that were given points, as a JSON object mapping number to
        // points.
        assertEquals("{\"2\":\"10\",\"5\":\"20\"}", bet.get("inpAmt").toString());
        assertEquals("Single", bet.get("CodeMasterName").getAsString());
    }

    @Test
    public void jodiAndPattiGamesLoadTheirNumbers() {
        open("Jodi");
        assertEquals(100, numbers().getAdapter().getItemCount());
        assertEquals("00", TestSupport.text(TestSupport.row(numbers(), 0), R.id.code_num));
        open("Double Patti");
        assertEquals(90, numbers().getAdapter().getItemCount());
        assertEquals("Double Patti", TestSupport.text(game, R.id.app_name_txt));
    }

    @Test
    public void betBeyondBalanceIsRefused() {
        open("Single");
        TestSupport.clickRow((RecyclerView) game.findViewById(R.id.recycler_view_market), 1);
        points(0, "600");
        // 600 is over the 500 balance, so the answer is a refusal and the dialog title is failed.
        assertEquals("Insufficient balance", submitAndConfirm());
        assertEquals("failed", shadowOf(TestSupport.answerDialog()).getTitle().toString());
        // Unlike a placed bet, a refused one keeps the typed 600 stored on number 0.
        assertEquals("600", GameBox.getByPanaNumber("0").katamount);
    }

    @Test
    public void submitAsksForAnOpenMarketFirst() {
        open("Single");
        game.findViewById(R.id.submit_btn).performClick();
        assertEquals("Please select market", TestSupport.message(TestSupport.answerDialog()));
        TestSupport.clickRow((RecyclerView) game.findViewById(R.id.recycler_view_market), 3);
        // Choosing a closed market shows market_closed and leaves no market chosen, so the next
        // submit asks again.
        assertEquals(game.getString(R.string.market_closed), TestSupport.message(TestSupport.answerDialog()));
        game.findViewById(R.id.submit_btn).performClick();
        assertEquals("Please select market", TestSupport.message(TestSupport.answerDialog()));
    }

    @Test
    public void serverErrorsAreShownAsFailures() {
        open("Single");
        TestSupport.clickRow((RecyclerView) game.findViewById(R.id.recycler_view_market), 0);
        points(1, "10");
        // Inside this block, every request gets HTTP 500 with an empty body.
        TestSupport.duringServerError(() -> {
            assertEquals("Unable To Establish Connection With Server", submitAndConfirm());
            // The progress dialog must be closed after a failed request, just as after a
            // successful one.
            assertFalse(game.progressDialog.isShowing());
            // A failed onRefresh is reported as a connectivity toast, not a dialog, so the test
            // waits on the toast text.
            game.onRefresh();
            TestSupport.waitFor(() -> "Please check your internet connectivity".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(game.progressDialog.isShowing());
        });
    }

    @Test
    public void closingTheScreenStopsItsClock() throws InterruptedException {
        ActivityController<SingleGameActivity> controller = Robolectric.buildActivity(SingleGameActivity.class, new Intent().putExtra("GAMENAME", "Jodi")).setup();
        // Takes the activity all the way to destroy. join allows up to 2000 ms, so a thread that
        // ends a little later still passes.
        controller.pause().stop().destroy();
        controller.get().clockThread.join(2000);
        assertFalse(controller.get().clockThread.isAlive());
    }
}
