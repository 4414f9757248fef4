package com.app.Rm_Online;

import android.content.Intent;
import android.view.View;

import com.app.Rm_Online.helper.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void newUserSeesLoginFormAndStoredLoginOpensMain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_btn).getVisibility());
        login.findViewById(R.id.register_txt).performClick();
        Intent register = shadowOf(login).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("SIGNUP", register.getStringExtra("TYPE"));

        PreferencesManager.setPreferenceBooleanByKey(RuntimeEnvironment.getApplication(), "ISCHECKFORLOGIN", true);
        LoginActivity stored = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(stored).getNextStartedActivity().getComponent().getClassName());
        assertTrue(stored.isFinishing());
    }
}
