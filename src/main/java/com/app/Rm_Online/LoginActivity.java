/*
 * Decides at start whether to move straight to MainActivity, based on the stored ISCHECKFORLOGIN
 * flag; otherwise it shows the form and sends the entered name and password with AUTH_KEY. An "OK"
 * answer replaces any stored UserDetail with the one under userdetails, sets the flag and moves
 * on. Any other status shows a refusal, and a bad body or a network failure shows the connection
 * error. The progress dialog opens before the call and is dismissed first in each callback.
 */
package com.app.Rm_Online;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.activeandroid.query.Delete;
import com.app.Rm_Online.api.ApiUtils;
import com.app.Rm_Online.api.LoginAndSignup;
import com.app.Rm_Online.datamodel.UserDetail;
import com.app.Rm_Online.helper.PreferencesManager;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The launcher: opens the main screen when a login is stored, else asks for one.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    EditText login_user_name_edit_txt, login_password_edit_txt;
    Button login_btn;
    TextView register_txt;
    LoginAndSignup loginAndSignup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView, so a stored login never inflates the form; the return
        // keeps the view lookups below from running on a finishing activity.
        if (PreferencesManager.getPreferenceBooleanByKey(this, "ISCHECKFORLOGIN")) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        login_user_name_edit_txt = (EditText) findViewById(R.id.login_user_name_edit_txt);
        login_password_edit_txt = (EditText) findViewById(R.id.login_password_edit_txt);
        login_btn = (Button) findViewById(R.id.login_btn);
        register_txt = (TextView) findViewById(R.id.register_txt);
        login_btn.setOnClickListener(this);
        register_txt.setOnClickListener(this);
        // Set only when the form is shown; callLoginApi relies on it being assigned here.
        loginAndSignup = ApiUtils.getLoginAndSignup();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                // Only emptiness is checked, so a single space counts as a filled field and is
                // sent.
                if (login_user_name_edit_txt.getText().toString().isEmpty() || login_password_edit_txt.getText().toString().isEmpty()) {
                    Toast.makeText(this, getResources().getString(R.string.fill_all_fields), Toast.LENGTH_LONG).show();
                } else {
                    // The dialog opens before the request, so the callbacks' dismiss always has a
                    // dialog to close.
                    setProgressforSignup(getResources().getString(R.string.please_wait));
                    callLoginApi();
                }
                break;
            case R.id.register_txt:
                Intent intent = new Intent(this, SignUpActivity.class);
                // TYPE "SIGNUP" selects registration; the profile screen opens the same activity
                // with "UPDATEPROFILE".
                intent.putExtra("TYPE", "SIGNUP");
                startActivity(intent);
                break;
        }
    }

    private void callLoginApi() {
        loginAndSignup.callLoginApi(AUTH_KEY, login_user_name_edit_txt.getText().toString(),
                login_password_edit_txt.getText().toString()).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Dismissed before parsing, so an exception below still ends the wait.
                progressDialog.dismiss();
                try {
                    JsonObject responseObject = response.body();
                    // Exact match on "OK"; any other status text, such as "FAILED" for a wrong
                    // password, becomes the refusal dialog's title.
                    if (responseObject.get("status").getAsString().equals("OK")) {
                        UserDetail userDetail = UserDetail.fromUserDetails(responseObject.getAsJsonObject("userdetails"));
                        // Earlier rows are deleted before the save, so only this user's row
                        // remains.
                        new Delete().from(UserDetail.class).execute();
                        userDetail.save();
                        // Set only after the save has returned, so the flag is not set for a login
                        // whose user was not stored.
                        PreferencesManager.setPreferenceBooleanByKey(LoginActivity.this, "ISCHECKFORLOGIN", true);
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        // Finishing removes the login screen, so back from MainActivity does not
                        // return to it.
                        finish();
                    } else {
                        messageAlertDialogBox(LoginActivity.this, "Invalid user name or password", responseObject.get("status").getAsString());
                    }
                } catch (Exception e) {
                    // Covers a null body or missing fields and reports them the same way as a
                    // network failure.
                    e.printStackTrace();
                    messageAlertDialogBox(LoginActivity.this, getResources().getString(R.string.connection_error), "failed");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                t.printStackTrace();
                progressDialog.dismiss();
                messageAlertDialogBox(LoginActivity.this, getResources().getString(R.string.connection_error), "failed");
            }
        });
    }
}
