/*
 * Robolectric tests of the main screen and of the screens its drawer opens, each run against the
 * server. Before each test a user of account type "P" is logged in with a 500 deposit, and setup
 * waits until the balance text shows that amount. Drawer rows are chosen by their position in
 * nav_list, so these tests depend on its order: 1 profile, 2 game rate, 3 game ledger, 4 balance
 * enquiry, 5 played games, 6 notice, 7 deposit dialog, 8 game timing, 16 how to play, 17 logout
 * and 18 deposit.
 */
package com.app.Rm_Online;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.app.Rm_Online.datamodel.UserDetail;
import com.app.Rm_Online.fragment.DepositFragment;
import com.app.Rm_Online.fragment.HomeFragment;
import com.app.Rm_Online.fragment.HowToPlayFragment;
import com.app.Rm_Online.fragment.UpdateProfile;
import com.app.Rm_Online.helper.PreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private UserDetail user;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void openMain() {
        user = TestSupport.loggedIn("P");
        TestSupport.deposit(user, 500);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Waits until the balance text shows the deposit, so no test starts before the first
        // balance answer has arrived.
        TestSupport.waitFor(() -> TestSupport.text(main, R.id.balance_txt).equals(balance(500)));
    }

    private String balance(int amount) {
        // Same format as setNetBalance: 500 becomes "500" followed by the rupess string.
        return amount + main.getString(R.string.rupess);
    }

    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private void drawer(int position) {
        TestSupport.clickRow((RecyclerView) main.findViewById(R.id.nav_list), position);
    }

    private RecyclerView list(int id) {
        return (RecyclerView) main.findViewById(id);
    }

    /**
     * The text of a view in the row at position of the list, once the list has rows.
     */
    private String cell(final int listId, int position, int id) {
        // Lists fill only after the server answers, so this polls until the adapter exists and has
        // a row.
        TestSupport.waitFor(() -> list(listId).getAdapter() != null && list(listId).getAdapter().getItemCount() > 0);
        return TestSupport.text(TestSupport.row(list(listId), position), id);
    }

    private void bet(String points) {
        // Posts a bet straight to the server's gameplay form without using the screens, so the
        // lists under test have a game transaction to show; the points appear both as gameamount
        // and inside submit_game.
        TestSupport.server().answer("api/gameplay", TestSupport.form("bazarid", "1", "user_id", user.user_id,
                "gamecodeid", "3", "gameamount", points, "submit_game",
                "[{\"pananumber\":\"5\",\"PanaMasterKey\":\"3-5\",\"points\":\"" + points + "\"}]"));
    }

    private Intent nextStarted() {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void homeShowsGamesResultsNoticeAndBalance() {
        assertTrue(shown() instanceof HomeFragment);
        // Seven game tiles; row 0 opens the single game and row 6 full sangam, as checked below.
        assertEquals(7, list(R.id.recycler_view_game_name).getAdapter().getItemCount());
        assertEquals("Morning Star", cell(R.id.recycler_view_day_night, 0, R.id.bazar_name_txt));
        assertEquals("128-1 7-359", cell(R.id.recycler_view_day_night, 0, R.id.bazar_news_num));
        // A result that has not been declared shows X placeholders.
        assertEquals("470-1 X-XXX", cell(R.id.recycler_view_day_night, 1, R.id.bazar_news_num));
        assertEquals("Results are declared on time every day.", TestSupport.text(main, R.id.marqueeText));

        TestSupport.deposit(user, 300);
        ((HomeFragment) shown()).onRefresh();
        TestSupport.waitFor(() -> TestSupport.text(main, R.id.balance_txt).equals(balance(800)));

        TestSupport.clickRow(list(R.id.recycler_view_game_name), 0);
        Intent single = nextStarted();
        assertEquals(SingleGameActivity.class.getName(), single.getComponent().getClassName());
        assertEquals("Single", single.getStringExtra("GAMENAME"));
        TestSupport.clickRow(list(R.id.recycler_view_game_name), 6);
        Intent full = nextStarted();
        assertEquals(HalfFullSangumActivity.class.getName(), full.getComponent().getClassName());
        assertEquals("Full Sangam", full.getStringExtra("GAMENAME"));

        // Without an installed handler, the resolveActivity check in openWhatsapp starts nothing
        // and nextStarted would return null.
        TestSupport.whatsappInstalled();
        main.findViewById(R.id.withdeawal).performClick();
        Intent whatsapp = nextStarted();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        // The number comes from the contact_no resource and the message is form-encoded, so its
        // spaces become "+".
        assertTrue(whatsapp.getDataString().startsWith("https://api.whatsapp.com/send?phone=910000000000&text=Sir+I+want+to+withdrawal+money"));
    }

    @Test
    public void drawerMenuCallAndDepositDialog() {
        main.findViewById(R.id.nav_menu_btn).performClick();
        assertEquals(user.username, TestSupport.text(main, R.id.user_name));
        assertEquals(balance(500), TestSupport.text(main, R.id.balance_txt_nav_header));
        // Nineteen rows, at positions 0 to 18.
        assertEquals(19, list(R.id.nav_list).getAdapter().getItemCount());

        main.findViewById(R.id.call_fab_btn).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only fills in the number and places no call.
        assertEquals("tel:910000000000", dial.getDataString());

        TestSupport.whatsappInstalled();
        drawer(7);
        AlertDialog dialog = TestSupport.answerDialog();
        dialog.findViewById(R.id.radioDeposit).performClick();
        // Choosing deposit in the dialog sends a message that ends in an encoded newline, %0A.
        assertTrue(nextStarted().getDataString().endsWith("text=Sir+I+want+to+deposit+money%0A"));
    }

    @Test
    public void profileShowsUserAndItsEditIsSent() {
        drawer(1);
        assertTrue(shown() instanceof UpdateProfile);
        assertEquals("Mobile No: 9876543210", TestSupport.text(main, R.id.mobile_num_txt));
        assertEquals(user.username, TestSupport.text(main, R.id.gmail_txt));
        main.findViewById(R.id.edit_profile_txt).performClick();
        Intent editIntent = nextStarted();
        assertEquals("UPDATEPROFILE", editIntent.getStringExtra("TYPE"));

        SignUpActivity edit = Robolectric.buildActivity(SignUpActivity.class, editIntent).setup().get();
        // The edit form starts out filled from the stored user, including the account detail
        // choice.
        assertEquals("Paytm", ((Spinner) edit.findViewById(R.id.account_detail_spinner)).getSelectedItem());
        ((EditText) edit.findViewById(R.id.input_mobile_edit_txt)).setText("9000000001");
        edit.findViewById(R.id.signup_btn).performClick();
        assertEquals("User profile is successfully updated", TestSupport.message(TestSupport.answerDialog()));
        // Logs in again on the server to read back the saved mobile number.
        assertEquals("9000000001", TestSupport.server().answer("api/login", TestSupport.form("username", user.username,
                "password", "secret")).getAsJsonObject().getAsJsonObject("userdetails").get("mobile_no").getAsString());
        // The stored user keeps account type P after the edit.
        assertEquals("P", UserDetail.getUser().account_type);
        // After a pause and a resume, the profile shows the new number.
        controller.pause().resume();
        assertEquals("Mobile No: 9000000001", TestSupport.text(main, R.id.mobile_num_txt));
    }

    @Test
    public void gameRateShowsRates() {
        drawer(2);
        assertEquals("Single:95(Open)", cell(R.id.recycler_view_played_game, 0, R.id.game_name_txt));
        // The call button is hidden on the game rate screen.
        assertEquals(View.GONE, main.findViewById(R.id.call_fab_btn).getVisibility());
    }

    @Test
    public void gameLedgerShowsGameTransactionsOnly() {
        bet("40");
        drawer(3);
        assertEquals("Single bet on Morning Star", cell(R.id.recycler_view_played_game, 0, R.id.bazar_txt));
        // Only the bet is listed; the 500 deposit is left out of the game ledger.
        assertEquals(1, list(R.id.recycler_view_played_game).getAdapter().getItemCount());
        // A bet shows as negative: 40 points display as -40.
        assertEquals("-40" + main.getString(R.string.rupess), cell(R.id.recycler_view_played_game, 0, R.id.date_txt));
    }

    @Test
    public void balanceEnquiryShowsEveryTransaction() {
        bet("40");
        drawer(4);
        // Balance enquiry lists the deposit first, then the bet.
        assertEquals("Deposit", cell(R.id.recycler_view_played_game, 0, R.id.bazar_txt));
        assertEquals("500" + main.getString(R.string.rupess), cell(R.id.recycler_view_played_game, 0, R.id.date_txt));
        assertEquals("Single bet on Morning Star", cell(R.id.recycler_view_played_game, 1, R.id.bazar_txt));
    }

    @Test
    public void playedGameShowsEmptyStateThenTheBet() {
        drawer(5);
        // An empty list shows the not-found text and a button; tapping that button after a bet
        // reloads the list.
        TestSupport.waitFor(() -> main.findViewById(R.id.played_game_not_found_btn).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.played_game_not_found_txt).getVisibility());
        bet("25");
        main.findViewById(R.id.played_game_not_found_btn).performClick();
        assertEquals("Morning Star", cell(R.id.recycler_view_played_game, 0, R.id.bazar_txt));
        // Each played number shows as number=points on its own line: 5 for 25 gives "5=25\n".
        assertEquals("5=25\n", cell(R.id.recycler_view_played_game, 0, R.id.game_code_txt));
        assertEquals(View.GONE, main.findViewById(R.id.played_game_not_found_txt).getVisibility());
    }

    @Test
    public void noticeShowsNews() {
        drawer(6);
        TestSupport.waitFor(() -> TestSupport.text(main, R.id.game_notice_txt).equals("Deposits are credited within ten minutes of the request."));
    }

    @Test
    public void gameTimingShowsMarketTimes() {
        drawer(8);
        assertEquals("Morning Star", cell(R.id.recycler_view_played_game, 0, R.id.market_name_txt));
        assertEquals("10:00 AM", cell(R.id.recycler_view_played_game, 0, R.id.open_time_txt));
        assertEquals("11:30 AM", cell(R.id.recycler_view_played_game, 0, R.id.close_time_txt));
    }

    @Test
    public void howToPlayShowsItsText() {
        drawer(16);
        assertTrue(shown() instanceof HowToPlayFragment);
        assertTrue(TestSupport.text(main, R.id.how_to_play_txt).startsWith("How to play"));
    }

    @Test
    public void depositRequestIsConfirmedAndCredited() {
        drawer(18);
        assertTrue(shown() instanceof DepositFragment);
        ((EditText) main.findViewById(R.id.acc_no_edittext)).setText("250");
        main.findViewById(R.id.submit_btn).performClick();
        assertEquals("Deposit request accepted", TestSupport.message(TestSupport.answerDialog()));
        // Two rows once the request is in: the setup deposit, then this request at index 1,
        // already confirmed.
        TestSupport.waitFor(() -> list(R.id.recycler_view_played_game).getAdapter().getItemCount() == 2);
        assertEquals("Confirm", cell(R.id.recycler_view_played_game, 1, R.id.status_txt));
        assertEquals("250" + main.getString(R.string.rupess), cell(R.id.recycler_view_played_game, 1, R.id.amount_txt));
        // The server balance grows by the request: 500 + 250 = 750.
        assertEquals("750", TestSupport.server().answer("api/netbalance/" + user.user_id, TestSupport.form())
                .getAsJsonObject().get("NetBalance").getAsString());
    }

    @Test
    public void logoutReturnsToLogin() {
        drawer(17);
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertNull(UserDetail.getUser());
        assertFalse(PreferencesManager.getPreferenceBooleanByKey(main, "ISCHECKFORLOGIN"));
        // A new login screen now shows its form instead of moving on to MainActivity.
        LoginActivity later = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertFalse(later.isFinishing());
        assertEquals(View.VISIBLE, later.findViewById(R.id.login_btn).getVisibility());
    }

    @Test
    public void backShowsTheScreenBeneathThenFinishes() {
        drawer(1);
        assertTrue(shown() instanceof UpdateProfile);
        main.onBackPressed();
        // The first back returns to home without finishing, and the second back finishes.
        TestSupport.waitFor(() -> shown() instanceof HomeFragment);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void screensLeftBeforeTheirAnswerDoNotCrash() {
        // Opens each server-backed screen and replaces it with how-to-play before its answer
        // arrives, so each answer reaches a screen that is no longer shown; the test passes if
        // nothing throws once all answers are delivered.
        for (int position : new int[]{0, 2, 3, 4, 5, 6, 8, 18}) {
            main.onClickNavigationItem(main, position);
            main.getSupportFragmentManager().executePendingTransactions();
            main.onClickNavigationItem(main, 16);
            main.getSupportFragmentManager().executePendingTransactions();
        }
        // Delivers every answer still pending.
        TestSupport.allAnswered();
        assertTrue(shown() instanceof HowToPlayFragment);
    }

    @Test
    public void serverErrorsEndTheWait() {
        // Every request fails inside this block, and each screen must still close its progress
        // dialog.
        TestSupport.duringServerError(() -> {
            drawer(8);
            TestSupport.waitFor(() -> !main.progressDialog.isShowing());
            drawer(18);
            TestSupport.waitFor(() -> !main.progressDialog.isShowing());
        });
    }
}
