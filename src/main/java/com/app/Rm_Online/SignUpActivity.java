/*
 * Drives one screen that either registers a new account or edits the current user's profile,
 * chosen by the TYPE intent extra read in onCreate. A spinner of four payout methods shows or
 * hides the bank and account-number inputs and sets account_type, the short code both API calls
 * send. On the button, register mode validates the form before calling the register API, while
 * update mode calls the profile update API directly. Both calls run asynchronously through
 * Retrofit and dismiss the inherited progress dialog when they end. A successful registration
 * stores the returned user and opens MainActivity, and a successful update writes the edited
 * fields back into the stored UserDetail.
 */
package com.app.Rm_Online;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.app.Rm_Online.api.ApiUtils;
import com.app.Rm_Online.api.LoginAndSignup;
import com.app.Rm_Online.customview.MaterialSpinner;
import com.app.Rm_Online.datamodel.UserDetail;
import com.app.Rm_Online.helper.PreferencesManager;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

public class SignUpActivity extends BaseActivity implements View.OnClickListener {
    /**
     * API service from ApiUtils, assigned in onCreate; both the register and the profile update
     * calls go through it.
     */
    LoginAndSignup loginAndSignup;
    EditText input_email_edit_txt, input_user_name_txt, input_password_edit_txt,
            input_confirm_password_edit_txt, input_mobile_edit_txt, input_bank_name_txt,
            input_bank_ifsc_edit_txt, input_bank_holder_name_edit_txt,account_num_edit_txt;
    Button signup_btn;
    TextView title_txt;
    /**
     * type holds the TYPE extra: "SIGNUP" means registration and any other value means profile
     * update. acc_detail_type holds the spinner label once an item is handled, but in update mode
     * it first holds the stored account code read in setUIForUpdate.
     */
    String type,acc_detail_type="";
    MaterialSpinner account_detail_spinner;
    /**
     * Code sent to the server: B for Bank, P for Paytm, PE for PhonePay, T for GPay App. It stays
     * empty until the spinner listener handles one of those items, and callUpdateApi checks it
     * when writing bank fields back.
     */
    String account_type="";

    /**
     * Wrapper layouts whose visibility the spinner listener toggles; hiding one does not clear the
     * EditText inside, so hidden fields are still read and sent by both API calls.
     */
    TextInputLayout txtinput_bank_name_txt,txtinput_bank_ifsc_edit_txt,
            txtinput_bank_holder_name_edit_txt,txtaccount_num_edit_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // Must follow setContentView, since findViewById searches the layout just inflated; every
        // later step uses the fields it fills.
        viewByID();
        loginAndSignup = ApiUtils.getLoginAndSignup();
        // The extra must be present: type.equals is called directly here and in onClick, so a
        // missing TYPE throws.
        type = getIntent().getStringExtra("TYPE");
        Log.d("testing", "type=====" + type);
        // The adapter is set before setUIForUpdate selects the stored type, since setting an
        // adapter puts the selection back to 0.
        setAccountDetailSpinner();
        if (type.equals("SIGNUP")) {
            title_txt.setText(getResources().getString(R.string.register_your_acc));
        } else {
            title_txt.setText(getResources().getString(R.string.update_your_acc));
            setUIForUpdate();
        }

        onClickListners();

        // Bank shows all four input layouts, and each of the other three methods shows only the
        // account number layout. Each matched label also sets acc_detail_type to that label and
        // account_type to its code.
        account_detail_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Matching is by the item's text, so these labels must equal the strings added
                    // in setAccountDetailSpinner; a label renamed there but not here falls through
                    // to the final else.
                    if (parent.getAdapter().getItem(position).toString().equals("Bank")) {
                        acc_detail_type = "Bank";

                        txtinput_bank_name_txt.setVisibility(View.VISIBLE);
                        txtinput_bank_ifsc_edit_txt.setVisibility(View.VISIBLE);
                        txtinput_bank_holder_name_edit_txt.setVisibility(View.VISIBLE);
                        txtaccount_num_edit_txt.setVisibility(View.VISIBLE);

                        account_type="B";
                    } else if (parent.getAdapter().getItem(position).toString().equals("Paytm")) {
                        acc_detail_type = "Paytm";

                        txtaccount_num_edit_txt.setVisibility(View.VISIBLE);

                        txtinput_bank_name_txt.setVisibility(View.GONE);
                        txtinput_bank_ifsc_edit_txt.setVisibility(View.GONE);
                        txtinput_bank_holder_name_edit_txt.setVisibility(View.GONE);

                        account_type="P";
                    } else if(parent.getAdapter().getItem(position).toString().equals("PhonePay")){
                        acc_detail_type = "PhonePay";
                        txtaccount_num_edit_txt.setVisibility(View.VISIBLE);

                        txtinput_bank_name_txt.setVisibility(View.GONE);
                        txtinput_bank_ifsc_edit_txt.setVisibility(View.GONE);
                        txtinput_bank_holder_name_edit_txt.setVisibility(View.GONE);

                        account_type="PE";
                    } else if(parent.getAdapter().getItem(position).toString().equals("GPay App")){
                        acc_detail_type = "GPay App";
                        txtaccount_num_edit_txt.setVisibility(View.VISIBLE);

                        txtinput_bank_name_txt.setVisibility(View.GONE);
                        txtinput_bank_ifsc_edit_txt.setVisibility(View.GONE);
                        txtinput_bank_holder_name_edit_txt.setVisibility(View.GONE);

                        account_type="T";
                    }else {
                        // An item matching none of the four labels hides all inputs and leaves
                        // both type fields as they were.
                        txtinput_bank_name_txt.setVisibility(View.GONE);
                        txtinput_bank_ifsc_edit_txt.setVisibility(View.GONE);
                        txtinput_bank_holder_name_edit_txt.setVisibility(View.GONE);
                        txtaccount_num_edit_txt.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // If reading the item throws, for example for a position the adapter does not
                    // hold, all inputs are hidden just as in the final else.
                    txtinput_bank_name_txt.setVisibility(View.GONE);
                    txtinput_bank_ifsc_edit_txt.setVisibility(View.GONE);
                    txtinput_bank_holder_name_edit_txt.setVisibility(View.GONE);
                    txtaccount_num_edit_txt.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }


    /**
     * The order of this list fixes positions 0 to 3, which setUIForUpdate maps stored codes onto;
     * inserting or reordering items shifts that mapping.
     */
    private void setAccountDetailSpinner() {

        ArrayList<String> accountTypes = new ArrayList<>();
        accountTypes.add("Bank");
        accountTypes.add("Paytm");
        accountTypes.add("PhonePay");
        accountTypes.add("GPay App");
        ArrayAdapter<String> accountTypeAdapter = new ArrayAdapter<String>(SignUpActivity.this, android.R.layout.simple_spinner_dropdown_item, accountTypes);
        account_detail_spinner.setAdapter(accountTypeAdapter);

    }

    private void viewByID() {
        input_email_edit_txt = (EditText) findViewById(R.id.input_email_edit_txt);
        input_user_name_txt = (EditText) findViewById(R.id.input_user_name_txt);
        input_password_edit_txt = (EditText) findViewById(R.id.input_password_edit_txt);
        input_confirm_password_edit_txt = (EditText) findViewById(R.id.input_confirm_password_edit_txt);
        input_mobile_edit_txt = (EditText) findViewById(R.id.input_mobile_edit_txt);
        input_bank_name_txt = (EditText) findViewById(R.id.input_bank_name_txt);
        input_bank_ifsc_edit_txt = (EditText) findViewById(R.id.input_bank_ifsc_edit_txt);
        input_bank_holder_name_edit_txt = (EditText) findViewById(R.id.input_bank_holder_name_edit_txt);
        account_num_edit_txt=(EditText)findViewById(R.id.account_num_edit_txt);

        signup_btn = (Button) findViewById(R.id.signup_btn);
        title_txt = (TextView) findViewById(R.id.title_txt);
        account_detail_spinner = (MaterialSpinner) findViewById(R.id.account_detail_spinner);

        txtinput_bank_name_txt=(TextInputLayout)findViewById(R.id.txtinput_bank_name_txt);
        txtinput_bank_ifsc_edit_txt=(TextInputLayout)findViewById(R.id.txtinput_bank_ifsc_edit_txt);
        txtinput_bank_holder_name_edit_txt=(TextInputLayout)findViewById(R.id.txtinput_bank_holder_name_edit_txt);
        txtaccount_num_edit_txt=(TextInputLayout)findViewById(R.id.txtaccount_num_edit_txt);
    }

    /**
     * Prefills the form from the current UserDetail and leaves both password fields blank.
     * UserDetail.getUser() must return a user, since each line dereferences it.
     */
    private void setUIForUpdate() {
        input_user_name_txt.setText(UserDetail.getUser().username);
        input_mobile_edit_txt.setText(UserDetail.getUser().mobile_no);
        input_bank_name_txt.setText(UserDetail.getUser().bank_name);
        input_bank_ifsc_edit_txt.setText(UserDetail.getUser().bank_ifsc);
        input_bank_holder_name_edit_txt.setText(UserDetail.getUser().ac_holder_name);
        account_num_edit_txt.setText(UserDetail.getUser().ac_no);
        acc_detail_type=UserDetail.getUser().account_type;
        // Maps the stored code to a spinner position: B to 0, P to 1, PE to 2, and every other
        // code, including T, to 3. A null code makes equals throw, and the catch then leaves the
        // selection as the adapter set it.
        try {
            if (acc_detail_type.equals("B")) {
                account_detail_spinner.setSelection(0);
            } else if(acc_detail_type.equals("P")){
                account_detail_spinner.setSelection(1);
            }else if(acc_detail_type.equals("PE")){
                account_detail_spinner.setSelection(2);
            }else {
                account_detail_spinner.setSelection(3);
            }
        }catch (Exception e){
        }

    }

    private void onClickListners() {
        signup_btn.setOnClickListener(this);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each with its own toast: all four
     * required fields non-empty, the two passwords equal, a network connection, then a valid
     * mobile number. For example, passwords "abc" and "abd" stop at the second check without
     * touching the network. Bank and account fields are not required here.
     */
    private void setValidationForSignUp() {
        if (!input_user_name_txt.getText().toString().isEmpty() &&
                !input_password_edit_txt.getText().toString().isEmpty() &&
                !input_confirm_password_edit_txt.getText().toString().isEmpty() &&
                !input_mobile_edit_txt.getText().toString().isEmpty()) {

            if (!input_password_edit_txt.getText().toString().equals(input_confirm_password_edit_txt.getText().toString())) {
                Toast.makeText(this, getResources().getString(R.string.password_not_match), Toast.LENGTH_LONG).show();
            } else if (checkInternetConnection(SignUpActivity.this)) {
                if (isValidMobile(input_mobile_edit_txt.getText().toString())) {
                    // The progress dialog is shown only once every check passes, because only the
                    // API callbacks dismiss it.
                    setProgressforSignup(getResources().getString(R.string.please_wait));
                    callSignUpApi();
                } else {
                    Toast.makeText(this, getResources().getString(R.string.mobile_valid), Toast.LENGTH_LONG).show();
                }

            } else {
                Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.fill_all_fields), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.signup_btn:
                // Update mode skips setValidationForSignUp entirely and sends whatever the fields
                // hold, including empty password fields.
                if (type.equals("SIGNUP")) {
                    setValidationForSignUp();
                } else {
                    setProgressforSignup("Loading...");
                    callUpdateApi();
                }
                break;
        }
    }

    private void callSignUpApi() {
        Log.e("testing","Account Detail Type--------"+account_type);
        // Arguments are positional, so their order must match the parameters of callRegisterApi;
        // the bank fields are sent even while their layouts are hidden.
        loginAndSignup.callRegisterApi(AUTH_KEY,
                input_user_name_txt.getText().toString(),
                input_password_edit_txt.getText().toString(),
                input_confirm_password_edit_txt.getText().toString(),
                input_mobile_edit_txt.getText().toString(),
                account_type,
                account_num_edit_txt.getText().toString(),
                input_bank_name_txt.getText().toString(),
                input_bank_ifsc_edit_txt.getText().toString(),
                input_bank_holder_name_edit_txt.getText().toString()).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A null body or a missing status key throws inside this try and is reported with
                // the generic connection dialog instead of ending the activity.
                try {
                    JsonObject responseObject = response.body();
                    if (responseObject.get("status").getAsString().equals("OK")) {
                        JsonObject userdetails = responseObject.getAsJsonObject("userdetails");
                        UserDetail userDetail = UserDetail.fromUserDetails(userdetails);

                        userDetail.save();


                        // Flag stored under ISCHECKFORLOGIN, set only after the returned user has
                        // been saved.
                        PreferencesManager.setPreferenceBooleanByKey(SignUpActivity.this, "ISCHECKFORLOGIN", true);
                        Intent intent = new Intent(SignUpActivity.this, MainActivity.class);
                        startActivity(intent);
                        // finishAffinity exists from API 16, so on older versions this activity
                        // stays on the back stack below MainActivity.
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                finishAffinity();
                            }
                        }catch (Exception e){e.printStackTrace();}
                        // Clears the inputs after MainActivity has been started; the spinner
                        // choice and account_type are kept.
                        emptyAllFields();
                    } else {
                        messageAlertDialogBox(SignUpActivity.this, "UserName allready registerd..", responseObject.get("status").getAsString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    messageAlertDialogBox(SignUpActivity.this, "Unable to establish connection with server", "failed");
                }
                // Reached after success, a server refusal or a parsing error, so the dialog closes
                // in every onResponse outcome.
                progressDialog.dismiss();
            }

            // A network failure only logs the error and closes the dialog; the user sees no
            // message.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                t.printStackTrace();
                progressDialog.dismiss();
            }
        });
    }

    private void emptyAllFields() {
        input_user_name_txt.setText("");
        input_password_edit_txt.setText("");
        input_confirm_password_edit_txt.setText("");
        input_mobile_edit_txt.setText("");
        account_num_edit_txt.setText("");
        input_bank_holder_name_edit_txt.setText("");
        input_bank_ifsc_edit_txt.setText("");
        input_bank_name_txt.setText("");
    }

    /**
     * Unlike registration, the current user's id is sent along with the profile fields, and the
     * two password fields come last.
     */
    private void callUpdateApi() {
        Log.e("testing","Account Detail Type--------"+account_type);
        loginAndSignup.callUpdateProfileApi(AUTH_KEY, input_user_name_txt.getText().toString(),
                input_mobile_edit_txt.getText().toString(),
                account_type,
                account_num_edit_txt.getText().toString(),
                input_bank_name_txt.getText().toString(),
                input_bank_ifsc_edit_txt.getText().toString(),
                input_bank_holder_name_edit_txt.getText().toString(),
                UserDetail.getUser().user_id, input_password_edit_txt.getText().toString(),
                input_confirm_password_edit_txt.getText().toString()).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    JsonObject responseObject = response.body();
                    if (responseObject.get("status").getAsString().equals("OK")) {
                        // Reloads the stored record by user id and updates it in place rather than
                        // building a new one; the username is sent to the server but not written
                        // back here.
                        UserDetail userDetail = UserDetail.getUserByUserId(UserDetail.getUser().user_id);
                        userDetail.mobile_no = input_mobile_edit_txt.getText().toString();
                        // Bank name, IFSC and holder name are copied only for B; for P, PE or T
                        // the stored bank values are kept, while ac_no and account_type are always
                        // replaced.
                        if (account_type.equals("B")) {//Bank
                            userDetail.bank_ifsc = input_bank_ifsc_edit_txt.getText().toString();
                            userDetail.bank_name = input_bank_name_txt.getText().toString();
                            userDetail.ac_holder_name = input_bank_holder_name_edit_txt.getText().toString();
                        }
                        userDetail.ac_no=account_num_edit_txt.getText().toString();
                        userDetail.account_type=account_type;
                        userDetail.save();
                        messageAlertDialogBox(SignUpActivity.this, "User profile is successfully updated", responseObject.get("status").getAsString());
                    } else {
                        messageAlertDialogBox(SignUpActivity.this, "User profile is not updated", responseObject.get("status").getAsString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    messageAlertDialogBox(SignUpActivity.this, "User profile is not updated", "failed");
                }
                // Dismissed after every outcome of the response, matching onFailure below.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                t.printStackTrace();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Pattern.matches must match the whole string, so only an input made entirely of digits is
     * accepted. The length must also be exactly 10: "9876543210" passes, but "98765",
     * "98765abcde" and "+919876543210" fail.
     */
    private boolean isValidMobile(String phone) {
        return Pattern.matches("[0-9]+", phone) && phone.length() == 10;
    }
}
