package com.app.Rm_Online;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.Rm_Online.fragment.DepositFragment;
import com.app.Rm_Online.fragment.HomeFragment;
import com.app.Rm_Online.fragment.HowToPlayFragment;
import com.app.Rm_Online.fragment.UpdateProfile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;

    @Before
    public void openMain() {
        TestSupport.server();
        TestSupport.loggedIn("P");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private void drawer(int position) {
        TestSupport.clickRow((RecyclerView) main.findViewById(R.id.nav_list), position);
    }

    @Test
    public void howToPlayShowsItsText() {
        drawer(16);
        assertTrue(shown() instanceof HowToPlayFragment);
        assertTrue(((TextView) main.findViewById(R.id.how_to_play_txt)).getText().toString().startsWith("How to play"));
    }

    @Test
    public void lastEntryOpensRequestScreen() {
        drawer(18);
        assertTrue(shown() instanceof DepositFragment);
    }

    @Test
    public void backShowsTheScreenBeneathThenFinishes() {
        drawer(1);
        assertTrue(shown() instanceof UpdateProfile);
        main.onBackPressed();
        TestSupport.waitFor(() -> shown() instanceof HomeFragment);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void editingPaytmProfileShowsPaytm() {
        SignUpActivity edit = Robolectric.buildActivity(SignUpActivity.class,
                new Intent().putExtra("TYPE", "UPDATEPROFILE")).setup().get();
        assertEquals("Paytm", ((Spinner) edit.findViewById(R.id.account_detail_spinner)).getSelectedItem());
    }
}
