/*
 * Gives every screen one shared progress dialog field, plain alert dialogs, a balance fetch that
 * stores the figure in preferences and then shows it, intents that dial or message the contact
 * number from resources, and a logout. A screen opens progressDialog with setProgressforSignup
 * before a server call and dismisses it in that call's callback. messageAlertDialogBoxSubmit
 * follows the same order: it dismisses whatever dialog the field holds, so it needs one opened
 * first. Logout undoes exactly what a login stores, the UserDetail rows and the ISCHECKFORLOGIN
 * flag.
 */
package com.app.Rm_Online;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.activeandroid.query.Delete;
import com.app.Rm_Online.adapter.GameNumberAdapter;
import com.app.Rm_Online.api.ApiUtils;
import com.app.Rm_Online.datamodel.UserDetail;
import com.app.Rm_Online.helper.PreferencesManager;
import com.google.gson.JsonObject;

import java.net.URLEncoder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * What every screen of the app shares: the progress and message dialogs, the balance, the contact
 * links and logout.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Sent as auth_key with the server calls.
     */
    public static final String AUTH_KEY = "Rm_Online";
    /**
     * Holds the dialog from the latest setProgressforSignup; callbacks and
     * messageAlertDialogBoxSubmit close it through this field.
     */
    public ProgressDialog progressDialog;
    /**
     * Set by subclasses; the tests tap an ok_txt view inside it to confirm a bet before it is
     * sent.
     */
    public AlertDialog alert_dialog_new;

    public void setProgressforSignup(String message) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message);
        // Not cancelable, so only a dismiss from the request's callback closes it; a callback that
        // skips the dismiss leaves the screen waiting.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public boolean checkInternetConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no network, and the null check turns
        // that into false.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public void messageAlertDialogBox(Context context, String message, String status) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(status);
        builder.setMessage(message);
        // A null listener just closes the dialog when OK is tapped.
        builder.setPositiveButton("OK", null);
        builder.show();
    }

    /**
     * After a bet: closes the progress dialog, shows the answer and, after "success", clears the
     * entered points.
     */
    public void messageAlertDialogBoxSubmit(Context context, String message, String status, GameNumberAdapter gameNumberAdapter) {
        // Needs a dialog already placed in progressDialog by setProgressforSignup.
        progressDialog.dismiss();
        messageAlertDialogBox(context, message, status);
        // Only the exact lowercase "success" clears the points; "Success" or any other status
        // leaves them as entered.
        if (status.equals("success")) {
            gameNumberAdapter.setList("CLEAR");
        }
    }

    /**
     * Fetches the stored user's balance, keeps it under NETBALANCE and shows it in textView.
     */
    public void callNetBalanceApi(final Context context, final TextView textView) {
        // Needs a stored UserDetail, since its user_id goes into the path; the full URL replaces
        // the client's base URL.
        ApiUtils.getLoginAndSignup().getNetBalanceApi("https://games-api.example/api/netbalance/" + UserDetail.getUser().user_id).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // A missing body or NetBalance field throws here and is caught below, which
                    // leaves both the stored value and the text as they were.
                    String netBalance = response.body().get("NetBalance").getAsString();
                    // PreferencesManager reads NETBALANCE back as "" until the first answer
                    // arrives.
                    PreferencesManager.setPreferenceByKey(context, "NETBALANCE", netBalance);
                    setNetBalance(netBalance, textView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure only prints; the text keeps its old value and no dialog is
                // shown.
                t.printStackTrace();
            }
        });
    }

    public void setNetBalance(String netBalance, TextView textView) {
        // Appends the rupess string resource, so "500" shows as 500 followed by that suffix; the
        // tests build the same string to compare.
        textView.setText(netBalance + getResources().getString(R.string.rupess));
    }

    public void openWhatsapp(String message) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            // The number comes from the contact_no resource and the message is URL-encoded as
            // UTF-8, so its spaces become "+".
            String url = "https://api.whatsapp.com/send?phone=" + getResources().getString(R.string.contact_no) + "&text=";
            url += URLEncoder.encode(message, "UTF-8");
            // Pinning the package lets only that app handle the link; resolveActivity returns null
            // when it is not installed, and then nothing starts.
            intent.setPackage("com.whatsapp");
            intent.setData(Uri.parse(url));
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void callPhoneIntent() {
        // ACTION_DIAL only fills in the dialer and places no call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getResources().getString(R.string.contact_no))));
    }

    public void logoutApp(Context context) {
        // Deletes every stored UserDetail row and clears the flag LoginActivity checks, so the
        // next LoginActivity shows its form instead of moving on to MainActivity.
        new Delete().from(UserDetail.class).execute();
        PreferencesManager.setPreferenceBooleanByKey(context, "ISCHECKFORLOGIN", false);
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK drops the activities below it, so back on the login
        // screen cannot return to a logged-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
