/*
 * Drives the sign-up screen under Robolectric against the GameServer that TestSupport.server()
 * starts. Each test types into the form and presses sign-up through fill. It then pumps the main
 * looper with TestSupport.waitFor until the result shows up as a started activity, a saved
 * UserDetail, a dialog or a toast. Success is checked in the app and also on the server, by
 * logging in with the new name afterwards.
 */
package com.app.Rm_Online;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.app.Rm_Online.datamodel.UserDetail;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {
    private SignUpActivity signUp;

    @Before
    public void openSignUp() {
        // Calls TestSupport.server() before the activity is built, so the server is up before the
        // screen sends any request.
        TestSupport.server();
        // setup() takes the activity through create, start and resume, so the views that fill
        // looks up exist.
        signUp = Robolectric.buildActivity(SignUpActivity.class,
                new Intent().putExtra("TYPE", "SIGNUP")).setup().get();
    }

    /**
     * Every call also sets account number 777 and ends with a click, so calling it twice in one
     * test submits the form twice.
     */
    private void fill(String username, String password, String confirm, String mobile) {
        ((EditText) signUp.findViewById(R.id.input_user_name_txt)).setText(username);
        ((EditText) signUp.findViewById(R.id.input_password_edit_txt)).setText(password);
        ((EditText) signUp.findViewById(R.id.input_confirm_password_edit_txt)).setText(confirm);
        ((EditText) signUp.findViewById(R.id.input_mobile_edit_txt)).setText(mobile);
        ((EditText) signUp.findViewById(R.id.account_num_edit_txt)).setText("777");
        signUp.findViewById(R.id.signup_btn).performClick();
    }

    @Test
    public void newUserReachesMainAndCanThenLogIn() {
        fill("newplayer", "pass1", "pass1", "9123456780");
        // peek leaves the started intent queued, so getNextStartedActivity on the next line still
        // returns it.
        TestSupport.waitFor(() -> shadowOf(signUp).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());
        assertEquals("newplayer", UserDetail.getUser().username);
        // With the spinner left at its default, the saved user has account type B; selecting entry
        // 1 gives P instead, as the last test shows.
        assertEquals("B", UserDetail.getUser().account_type);
        // Asks the server directly, not through the app, so it confirms the account was stored
        // with password pass1.
        JsonObject login = TestSupport.server().answer("api/login",
                TestSupport.form("username", "newplayer", "password", "pass1")).getAsJsonObject();
        assertEquals("OK", login.get("status").getAsString());
    }

    @Test
    public void takenUserNameShowsDialog() {
        // newUser registers this name on the server first, so the sign-up request reuses a name
        // that is already taken.
        fill(TestSupport.newUser("B").get("username").getAsString(), "pass1", "pass1", "9123456780");
        assertEquals("UserName allready registerd..", TestSupport.message(TestSupport.answerDialog()));
        assertNull(UserDetail.getUser());
    }

    @Test
    public void mismatchedPasswordsAndBadMobileShowToasts() {
        fill("player2", "pass1", "pass2", "9123456780");
        // Checked with no waitFor right after the click, so this toast must appear without waiting
        // for any server answer.
        assertEquals(signUp.getString(R.string.password_not_match), ShadowToast.getTextOfLatestToast());
        // The second submit has matching passwords but a five-digit mobile number.
        fill("player2", "pass1", "pass1", "98765");
        assertEquals(signUp.getString(R.string.mobile_valid), ShadowToast.getTextOfLatestToast());
        // Neither bad input gets as far as an answer dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void paytmHidesBankFieldsAndSendsTypeP() {
        ((Spinner) signUp.findViewById(R.id.account_detail_spinner)).setSelection(1);
        // The looper is pumped until the bank name field is gone, because the spinner's selection
        // is handled after setSelection returns.
        TestSupport.waitFor(() -> signUp.findViewById(R.id.txtinput_bank_name_txt).getVisibility() == View.GONE);
        assertEquals(View.GONE, signUp.findViewById(R.id.txtinput_bank_ifsc_edit_txt).getVisibility());
        assertEquals(View.GONE, signUp.findViewById(R.id.txtinput_bank_holder_name_edit_txt).getVisibility());
        // The account number field stays visible for this account type while the three bank fields
        // hide.
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.txtaccount_num_edit_txt).getVisibility());
        fill("paytmplayer", "pass1", "pass1", "9123456780");
        TestSupport.waitFor(() -> UserDetail.getUser() != null);
        assertEquals("P", UserDetail.getUser().account_type);
    }
}
