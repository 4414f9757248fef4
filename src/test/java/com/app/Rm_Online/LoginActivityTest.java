/*
 * Robolectric tests of the login screen, run against the server through TestSupport. They cover
 * both ways onCreate can go, with and without a stored login, as well as a login that stores the
 * user and sets the flag, a refused password, and an empty field that never reaches the server.
 */
package com.app.Rm_Online;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.app.Rm_Online.datamodel.UserDetail;
import com.app.Rm_Online.helper.PreferencesManager;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity login;

    @Before
    public void openLogin() {
        // Called before the activity is built, so the server is ready for the first request.
        TestSupport.server();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void logIn(String username, String password) {
        ((EditText) login.findViewById(R.id.login_user_name_edit_txt)).setText(username);
        ((EditText) login.findViewById(R.id.login_password_edit_txt)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void newUserSeesLoginFormAndStoredLoginOpensMain() {
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_btn).getVisibility());
        login.findViewById(R.id.register_txt).performClick();
        Intent register = shadowOf(login).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("SIGNUP", register.getStringExtra("TYPE"));

        // Only the flag is set, with no stored user, and that alone makes onCreate move on to
        // MainActivity.
        PreferencesManager.setPreferenceBooleanByKey(RuntimeEnvironment.getApplication(), "ISCHECKFORLOGIN", true);
        LoginActivity stored = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(stored).getNextStartedActivity().getComponent().getClassName());
        // isFinishing shows that onCreate called finish instead of showing the form.
        assertTrue(stored.isFinishing());
    }

    @Test
    public void registeredUserLogsInAndIsStored() {
        final JsonObject user = TestSupport.newUser("B");
        logIn(user.get("username").getAsString(), "secret");
        // The answer arrives asynchronously; finishing marks the end of the OK branch.
        TestSupport.waitFor(() -> login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(user.get("id").getAsString(), UserDetail.getUser().user_id);
        assertTrue(PreferencesManager.getPreferenceBooleanByKey(login, "ISCHECKFORLOGIN"));
    }

    @Test
    public void wrongPasswordShowsRefusalAndEmptyFieldShowsToast() {
        logIn(TestSupport.newUser("B").get("username").getAsString(), "wrong");
        AlertDialog refusal = TestSupport.answerDialog();
        // The server's status text becomes the dialog title.
        assertEquals("FAILED", shadowOf(refusal).getTitle().toString());
        assertFalse(login.isFinishing());
        // A refusal stores no user.
        assertNull(UserDetail.getUser());

        // The empty password fails the check before any request is made, so only the toast
        // appears.
        logIn("someone", "");
        assertEquals(login.getString(R.string.fill_all_fields), ShadowToast.getTextOfLatestToast());
    }
}
