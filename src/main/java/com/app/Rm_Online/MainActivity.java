/*
 * Runs the main screen: a toolbar, a side drawer listing 19 entries, a content frame for fragments
 * and two floating buttons. A tap on a drawer entry reaches selectItem with the entry's index.
 * That index either swaps a new fragment into the frame and pushes it onto fragmentstack, starts a
 * game activity with the entry's name, opens the deposit/withdrawal dialog, or calls logoutApp.
 * back() and onBackPressed walk fragmentstack downward, so the stack must mirror what the frame
 * shows. On every resume the user name and stored net balance are redrawn, and when online a
 * background task compares the store's listed version name with the installed one to decide on an
 * update prompt.
 */
package com.app.Rm_Online;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.app.Rm_Online.adapter.NavigationViewAdapter;
import com.app.Rm_Online.datamodel.DataModel;
import com.app.Rm_Online.datamodel.UserDetail;
import com.app.Rm_Online.fragment.DepositFragment;
import com.app.Rm_Online.fragment.GameLedgerFragment;
import com.app.Rm_Online.fragment.GameListFragment;
import com.app.Rm_Online.fragment.GameTimingFragment;
import com.app.Rm_Online.fragment.GameWinLedgerFragment;
import com.app.Rm_Online.fragment.HomeFragment;
import com.app.Rm_Online.fragment.HowToPlayFragment;
import com.app.Rm_Online.fragment.NoticeFragment;
import com.app.Rm_Online.fragment.PlayedGame;
import com.app.Rm_Online.fragment.UpdateProfile;
import com.app.Rm_Online.helper.PreferencesManager;
import com.app.Rm_Online.interfaces.OnClickNavigation;

import java.util.Stack;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * The activity is its own listener for three sources: button clicks, drawer-entry taps sent back
 * by NavigationViewAdapter, and drawer open and close events.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, OnClickNavigation, DrawerLayout.DrawerListener {

    //Drawer navigation

    private DrawerLayout mDrawerLayout;
    /**
     * Lives inside nav_view, not the activity root, and shows drawerItem through
     * NavigationViewAdapter.
     */
    private RecyclerView nav_list;
    NavigationView nav_view;
    /**
     * An entry's index is the position that selectItem switches on. Reordering entries changes
     * which screen each one opens, and for positions 9 to 15 the entry's name is what gets sent as
     * GAMENAME.
     */
    DataModel[] drawerItem;
    ImageButton nav_menu_btn;
    public FloatingActionButton call_fab_btn, whatsapp_fab_btn;
    TextView appname_txt;
    Toolbar toolbar;
    /**
     * Set only by back() and backpopup(); selectItem works on a local of the same name and leaves
     * this field untouched.
     */
    Fragment fragment;
    /**
     * The top is the fragment selectItem last put in the frame; back() pops it and shows the new
     * top, while backpopup() pops after removing.
     */
    Stack<Fragment> fragmentstack;
    /**
     * Both views are filled by setNetBalance from the "NETBALANCE" preference: the first in the
     * main layout, the second in the drawer header.
     */
    public TextView balance_txt, balance_txt_nav_header;
    TextView user_name;
    /**
     * Installed versionName, set in onResume before the version task starts; if it is still null,
     * onPostExecute skips the comparison.
     */
    private String currentVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run right after setContentView and before onClickListner and selectItem(0), which
        // both use the views it looks up.
        viewById();
        // Created before selectItem(0) pushes the first fragment onto it.
        fragmentstack = new Stack<Fragment>();
        onClickListner();

        // Indices 0 to 18 here match the cases in selectItem one for one.
        drawerItem = new DataModel[19];
        drawerItem[0] = new DataModel(R.drawable.outline_home_black_24, "Home");
        drawerItem[1] = new DataModel(R.drawable.baseline_account_circle_white_24, "My Profile");
        drawerItem[2] = new DataModel(R.drawable.baseline_list_black_24, "Game Rate");
        drawerItem[3] = new DataModel(R.drawable.baseline_account_balance_wallet_white_24, "Game Ledger");
        drawerItem[4] = new DataModel(R.drawable.baseline_account_balance_wallet_white_24, "Balance enquiry");
        drawerItem[5] = new DataModel(R.drawable.outline_help_outline_black_24, "Played Game");
        drawerItem[6] = new DataModel(R.drawable.baseline_notifications_black_24, "Notice");
        drawerItem[7] = new DataModel(R.drawable.baseline_account_balance_wallet_white_24, "Deposit/Withdrawl");
        drawerItem[8] = new DataModel(R.drawable.outline_supervisor_account_black_24, "Game Timing");
        drawerItem[9] = new DataModel(R.drawable.outline_supervisor_account_black_24, "Single");
        drawerItem[10] = new DataModel(R.drawable.outline_supervisor_account_black_24, "Jodi");
        drawerItem[11] = new DataModel(R.drawable.outline_supervisor_account_black_24, "Single Patti");
        drawerItem[12] = new DataModel(R.drawable.outline_supervisor_account_black_24, "Double Patti");
        drawerItem[13] = new DataModel(R.drawable.outline_supervisor_account_black_24, "Triple Patti");
        drawerItem[14] = new DataModel(R.drawable.outline_supervisor_account_black_24, "Half Sangam");
        drawerItem[15] = new DataModel(R.drawable.outline_supervisor_account_black_24, "Full Sangam");
        drawerItem[16] = new DataModel(R.drawable.outline_help_outline_black_24, "How To play");
        drawerItem[17] = new DataModel(R.drawable.baseline_exit_to_app_black_24, "Logout");
        drawerItem[18] = new DataModel(R.drawable.baseline_account_balance_wallet_white_24, "Deposit/Withdrawal Request");

        nav_list.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        nav_list.setLayoutManager(mLayoutManager);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            nav_list.setNestedScrollingEnabled(false);
        }

        // Passing this as the OnClickNavigation argument is what routes entry taps back to
        // onClickNavigationItem.
        NavigationViewAdapter adapter = new NavigationViewAdapter(this, drawerItem, this);

        nav_list.setAdapter(adapter);
        // Puts HomeFragment in the frame as the first stack entry and makes both floating buttons
        // visible.
        selectItem(0);
        // Registers this activity so that onDrawerOpened refreshes the header balance.
        mDrawerLayout.setDrawerListener(this);
    }

    private void viewById() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Removes the toolbar's own navigation icon; the drawer is opened through nav_menu_btn
        // instead.
        toolbar.setNavigationIcon(null);


        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        nav_view = (NavigationView) findViewById(R.id.nav_view);
        // This view and the two header text views below are found in nav_view, not in the activity
        // root.
        nav_list = (RecyclerView) nav_view.findViewById(R.id.nav_list);
        nav_menu_btn = (ImageButton) findViewById(R.id.nav_menu_btn);
        call_fab_btn = (FloatingActionButton) findViewById(R.id.call_fab_btn);
        appname_txt = (TextView) findViewById(R.id.appname_txt);
        balance_txt = (TextView) findViewById(R.id.balance_txt);
        balance_txt_nav_header = (TextView) nav_view.findViewById(R.id.balance_txt_nav_header);
        user_name = (TextView) nav_view.findViewById(R.id.user_name);
        whatsapp_fab_btn = (FloatingActionButton) findViewById(R.id.whatsapp_fab_btn);


    }

    private void onClickListner() {
        nav_menu_btn.setOnClickListener(this);
        call_fab_btn.setOnClickListener(this);
        whatsapp_fab_btn.setOnClickListener(this);
    }

    @Override
    public void onClickNavigationItem(Context context, int position) {
        // The context argument is ignored; the adapter's position is used as the drawerItem index.
        selectItem(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_menu_btn:
                // openDrawer runs before the try block, so the drawer opens even when reading the
                // user or the balance throws. Such an exception is only printed.
                mDrawerLayout.openDrawer(Gravity.LEFT);
                try {
                    user_name.setText(UserDetail.getUser().username);
                    Log.d("testing", "NET BALANCE IS==FIRST TIME" + PreferencesManager.getPreferenceByKey(MainActivity.this, "NETBALANCE"));

                    setNetBalance(PreferencesManager.getPreferenceByKey(MainActivity.this, "NETBALANCE"), balance_txt_nav_header);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.call_fab_btn:
                callPhoneIntent();
                break;
            case R.id.whatsapp_fab_btn:
                // openWhatsapp is inherited; here it gets a fixed greeting, and the dialog's radio
                // listener passes deposit or withdrawal text instead.
                openWhatsapp("Hello");
                break;
        }
    }

    /**
     * Example: with the stack [Home, Notice], back shows Home. A second back pops Home, the peek
     * inside back() fails and the activity finishes.
     */
    @Override
    public void onBackPressed() {
        try {
            // With no fragment beneath the shown one, back() throws EmptyStackException, which the
            // catch turns into finish().
            if (fragmentstack.size() < 0) {
                finish();
            } else {
                back();
            }
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Removes the given fragment from the frame but discards whatever sits on top of the stack, so
     * it expects the given fragment to be that top. Unlike back(), it shows nothing in its place.
     * On an empty stack, pop throws after the removal is already committed.
     */
    public void backpopup(Fragment fragment) {
        this.fragment = fragment;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commit();
        fragmentstack.pop();
    }

    /**
     * Positions 7, 9 to 15 and 17, and any index outside 0 to 18, leave fragment null, so the
     * stack and frame stay as they are. Positions 7, 14, 15 and 17 also leave button visibility
     * unchanged, and every position closes the drawer.
     */
    private void selectItem(final int position) {
        // Local variable that shadows the field of the same name; the field keeps its old value.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new HomeFragment();
                call_fab_btn.setVisibility(View.VISIBLE);
                whatsapp_fab_btn.setVisibility(View.VISIBLE);
                break;
            case 1:
                fragment = new UpdateProfile();
                call_fab_btn.setVisibility(View.VISIBLE);
                whatsapp_fab_btn.setVisibility(View.VISIBLE);
                break;
            case 2:
                fragment = new GameListFragment();
                call_fab_btn.setVisibility(View.GONE);
                whatsapp_fab_btn.setVisibility(View.GONE);
                break;
            case 3:
                call_fab_btn.setVisibility(View.GONE);
                whatsapp_fab_btn.setVisibility(View.GONE);
                fragment = new GameWinLedgerFragment();
                break;
            case 4:
                call_fab_btn.setVisibility(View.GONE);
                whatsapp_fab_btn.setVisibility(View.GONE);
                fragment = new GameLedgerFragment();
                break;
            case 5:
                call_fab_btn.setVisibility(View.GONE);
                whatsapp_fab_btn.setVisibility(View.GONE);
                fragment = new PlayedGame();
                break;
            case 6:
                fragment = new NoticeFragment();
                call_fab_btn.setVisibility(View.GONE);
                whatsapp_fab_btn.setVisibility(View.GONE);
                break;
            case 7:
                // Shows a dialog only; no fragment is pushed, so back still returns to the
                // fragment that was shown before.
                dialogBoxDepositndWithdrawal(this);
                break;
            case 8:
                call_fab_btn.setVisibility(View.GONE);
                whatsapp_fab_btn.setVisibility(View.GONE);
                fragment = new GameTimingFragment();
                break;
            case 9:
                call_fab_btn.setVisibility(View.VISIBLE);
                whatsapp_fab_btn.setVisibility(View.VISIBLE);
                // Sends the entry's name as GAMENAME; for example, position 10 sends "Jodi" to
                // SingleGameActivity.
                DataModel dl = drawerItem[position];
                Intent intent = new Intent(MainActivity.this, SingleGameActivity.class);
                intent.putExtra("GAMENAME", dl.name);
                startActivity(intent);
                break;
            case 10:
                call_fab_btn.setVisibility(View.VISIBLE);
                whatsapp_fab_btn.setVisibility(View.VISIBLE);
                DataModel dl1 = drawerItem[position];
                Intent intent1 = new Intent(MainActivity.this, SingleGameActivity.class);
                intent1.putExtra("GAMENAME", dl1.name);
                startActivity(intent1);
                break;
            case 11:
                call_fab_btn.setVisibility(View.VISIBLE);
                whatsapp_fab_btn.setVisibility(View.VISIBLE);
                DataModel dl11 = drawerItem[position];
                Intent intent11 = new Intent(MainActivity.this, SingleGameActivity.class);
                intent11.putExtra("GAMENAME", dl11.name);
                startActivity(intent11);
                break;
            case 12:
                call_fab_btn.setVisibility(View.VISIBLE);
                whatsapp_fab_btn.setVisibility(View.VISIBLE);
                DataModel dl12 = drawerItem[position];
                Intent intent12 = new Intent(MainActivity.this, SingleGameActivity.class);
                intent12.putExtra("GAMENAME", dl12.name);
                startActivity(intent12);
                break;
            case 13:
                call_fab_btn.setVisibility(View.VISIBLE);
                whatsapp_fab_btn.setVisibility(View.VISIBLE);
                DataModel dl13 = drawerItem[position];
                Intent intent13 = new Intent(MainActivity.this, SingleGameActivity.class);
                intent13.putExtra("GAMENAME", dl13.name);
                startActivity(intent13);
                break;
            case 14:
                DataModel dl14 = drawerItem[position];
                // Positions 14 and 15 open HalfFullSangumActivity rather than SingleGameActivity
                // and leave both floating buttons as they were.
                Intent intent14 = new Intent(MainActivity.this, HalfFullSangumActivity.class);
                intent14.putExtra("GAMENAME", dl14.name);
                startActivity(intent14);
                break;
            case 15:
                DataModel dl15 = drawerItem[position];
                Intent intent15 = new Intent(MainActivity.this, HalfFullSangumActivity.class);
                intent15.putExtra("GAMENAME", dl15.name);
                startActivity(intent15);
                break;
            case 16:
                call_fab_btn.setVisibility(View.GONE);
                whatsapp_fab_btn.setVisibility(View.GONE);
                fragment = new HowToPlayFragment();
                break;
            case 17:
                // logoutApp is inherited; this position pushes no fragment.
                logoutApp(MainActivity.this);
                break;
            case 18:
                call_fab_btn.setVisibility(View.GONE);
                whatsapp_fab_btn.setVisibility(View.GONE);
                fragment = new DepositFragment();
                break;
        }
        // Every selection pushes a new instance, even a repeated one. Tapping Home twice gives
        // [Home, Home], and back then shows the first Home.
        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();

            fragmentstack.push(fragment);
            // commit() throws IllegalStateException if called after the activity's state has been
            // saved; back() uses commitAllowingStateLoss instead.
            fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
        }
        try {
            // Runs for every position, including those that start another activity or show a
            // dialog.
            mDrawerLayout.closeDrawers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs at least two entries on the stack. With one, pop empties it and peek throws
     * EmptyStackException before any transaction begins; with none, pop itself throws.
     */
    public void back() {
        // The shown fragment is popped and the one beneath it becomes the current fragment.
        fragmentstack.pop();
        fragment = fragmentstack.peek();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, fragment);
        // The replacement goes through even after the activity's state is saved, but it may be
        // lost if the activity is later restored from that state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            user_name.setText(UserDetail.getUser().username);
            // The same preference value fills both the drawer header and the main balance view.
            setNetBalance(PreferencesManager.getPreferenceByKey(this, "NETBALANCE"), balance_txt_nav_header);
            setNetBalance(PreferencesManager.getPreferenceByKey(this, "NETBALANCE"), balance_txt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            // If the package lookup throws NameNotFoundException, currentVersion keeps its earlier
            // value, which is null on the first resume.
            currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // checkInternetConnection is inherited; without a connection, a toast appears on every
        // resume and no version check runs.
        if (checkInternetConnection(this)) {
            // An AsyncTask instance can execute only once, so each resume creates a new one.
            new GetVersionCode().execute();
        } else {
            Toast.makeText(this, "Check internet connection first", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The dialog stays open after a choice; the radio listener only sends text. Calling
     * setCanceledOnTouchOutside(true) makes the dialog cancelable again despite
     * setCancelable(false), so a touch outside it closes it.
     */
    public void dialogBoxDepositndWithdrawal(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = getLayoutInflater().inflate(R.layout.deposit_withdrawal_dialog, null);
        builder.setCancelable(false);
        builder.setView(dialogView);
        final RadioGroup radioGroup = (RadioGroup) dialogView.findViewById(R.id.radiodw);
        int radioButtonID = radioGroup.getCheckedRadioButtonId();

        // Fires only when the checked button changes, so tapping the already checked option again
        // sends nothing.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.radioDeposit:
                        openWhatsapp("Sir I want to deposit money" + "\n");
                        break;
                    case R.id.radioWithdrawal:
                        openWhatsapp("Sir I want to withdrawal money" + "\n");
                        break;
                }
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();

    }

    // Reads the published version name from the store listing page
    private class GetVersionCode extends AsyncTask<Void, String, String> {
        @Override
        protected String doInBackground(Void... voids) {

            String newVersion = null;
            try {
                Document document = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=it")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                // Takes the own text of the element at index 7 among the selector's matches;
                // ownText leaves out text in child elements.
                newVersion = document.select(".hAyfc .htlgb").get(7).ownText();

            } catch (Exception e) {
                return newVersion;
            }
            return newVersion;
        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            if (onlineVersion != null && !onlineVersion.isEmpty() && currentVersion != null) {
                // Version names are compared part by part as whole numbers, a missing part counting
                // as 0. For example, installed "1.2.9" and listed "1.2.10" give 9 < 10, so the
                // update dialog appears. A listed name that is not a number shows no dialog.
                String[] installed = currentVersion.split("\\."), listed = onlineVersion.split("\\.");
                try {
                    int order = 0;
                    // The loop stops at the first part that differs. Installed "2.0" against
                    // listed "2" compares equal, giving no dialog; installed "1.10" against listed
                    // "1.9" gives 10 > 9, order is positive, and no dialog appears either.
                    for (int i = 0; order == 0 && i < Math.max(installed.length, listed.length); i++) {
                        order = Integer.compare(i < installed.length ? Integer.parseInt(installed[i].trim()) : 0,
                                i < listed.length ? Integer.parseInt(listed[i].trim()) : 0);
                    }
                    // Only a listed version higher than the installed one shows the prompt; equal
                    // or lower versions show nothing.
                    if (order < 0) {
                        getDialogForVersion();
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * The dialog cannot be dismissed except through OK. OK closes it and opens the store listing
     * for this package. Each resume that finds a newer listed version shows the prompt again.
     */
    private void getDialogForVersion() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage("Please Update Your App!!");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                final String appName = getPackageName();
                try {
                    // FLAG_ACTIVITY_NEW_TASK opens the listing in its own task.
                    // FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET clears it when the task is reset from
                    // the launcher.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET));
                } catch (ActivityNotFoundException anfe) {
                    // The chooser tells the user when no app can open the link, instead of throwing.
                    startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET), null));
                }
            }
        });
        builder.setCancelable(false);
        builder.show();

    }


    /**
     * The DrawerListener interface requires this method; it is left empty, like onDrawerClosed and
     * onDrawerStateChanged.
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {
        try {
            setNetBalance(PreferencesManager.getPreferenceByKey(this, "NETBALANCE"), balance_txt_nav_header);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }
}
