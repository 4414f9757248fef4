/*
 * Shows a deposit or withdrawal request form together with the user's past requests. onCreateView
 * binds the views, fills five payment-method labels, caches the checked radio label, shows
 * MainActivity's progress dialog and starts the history fetch. The history callback replaces this
 * user's stored DepositAndWithdrawal rows with the server list, then rebuilds the RecyclerView
 * from storage. Submitting with a non-empty account field re-reads the radio choice and posts the
 * request; an OK status triggers a new history fetch, which also clears the form. The network
 * callbacks dismiss the dialog that setProgressforSignup was called for before each request.
 */
package com.app.Rm_Online.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.app.Rm_Online.MainActivity;
import com.app.Rm_Online.R;
import com.app.Rm_Online.adapter.DepositWithdrawalAdapter;
import com.app.Rm_Online.api.AllGameRelatedApi;
import com.app.Rm_Online.api.ApiUtils;
import com.app.Rm_Online.datamodel.DepositAndWithdrawal;
import com.app.Rm_Online.datamodel.UserDetail;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class DepositFragment extends Fragment implements View.OnClickListener {
    View rootView;
    /**
     * setTextColor fills each of these five labels with a red method name above the shared
     * contact_no string.
     */
    TextView txt_one,txt_two,txt_three,txt_four,txt_five;
    TextView bank_holder_name_txt,account_num_txt,bank_name_txt,ifsc_code_txt;
    AllGameRelatedApi allGameRelatedApi;
    RadioGroup radiodw;
    RadioButton radioButton;
    /**
     * Label text of the checked radio button; callDepositWithdrwalApi sends "d" when it is exactly
     * "Deposit" and "w" for anything else.
     */
    String depositOrWithdrawal;
    EditText acc_no_edittext,comment_edittext;
    Button submit_btn;
    DepositWithdrawalAdapter depositWithdrawalAdapter;
    List<DepositAndWithdrawal> depositAndWithdrawalList;
    RecyclerView recycler_view_played_game;
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.deposit_fragment, container, false);

        // viewByID must run first, because the later steps here read the view fields it assigns.
        viewByID();
        onClickLIstner();
        setTextColor();
        // The API client has to exist before getAllUserDepositApi below enqueues its call.
        allGameRelatedApi= ApiUtils.callGamerelatedApi();
        setUIRadioButton();
        ((MainActivity)getActivity()).setProgressforSignup("Please wait....");
        // The history callback dismisses the dialog opened on the line above.
        getAllUserDepositApi();

        return rootView;
    }
    /**
     * Finds the checked button by id inside rootView and caches its label; a button in radiodw
     * must be checked, or the lookup finds no view.
     */
    private void setUIRadioButton() {
        int selectedId =radiodw.getCheckedRadioButtonId();
        radioButton=rootView.findViewById(selectedId);
        depositOrWithdrawal=radioButton.getText().toString();
    }

    private void onClickLIstner() {
        submit_btn.setOnClickListener(this);

    }

    private void viewByID() {
        txt_one=rootView.findViewById(R.id.txt_one);
        txt_two=rootView.findViewById(R.id.txt_two);
        txt_three=rootView.findViewById(R.id.txt_three);
        txt_four=rootView.findViewById(R.id.txt_four);
        txt_five=rootView.findViewById(R.id.txt_five);
        bank_holder_name_txt=rootView.findViewById(R.id.bank_holder_name_txt);
        account_num_txt=rootView.findViewById(R.id.account_num_txt);
        bank_name_txt=rootView.findViewById(R.id.bank_name_txt);
        ifsc_code_txt=rootView.findViewById(R.id.ifsc_code_txt);
        radiodw=rootView.findViewById(R.id.radiodw);
        acc_no_edittext=rootView.findViewById(R.id.acc_no_edittext);
        comment_edittext=rootView.findViewById(R.id.comment_edittext);
        submit_btn=rootView.findViewById(R.id.submit_btn);
        recycler_view_played_game=rootView.findViewById(R.id.recycler_view_played_game);


    }

    @Override
    public void onClick(View v) {
    switch (v.getId()){
        case R.id.submit_btn:
            // Only the account field is required; an empty comment is still sent, as an empty
            // string.
            if(acc_no_edittext.getText().toString().isEmpty()){
                Toast.makeText(getActivity(),getResources().getString(R.string.fill_all_fields),Toast.LENGTH_LONG).show();

            }else {
                ((MainActivity)getActivity()).setProgressforSignup("Please Wait....");
                // The choice is read again here, because the value cached in onCreateView holds
                // only the initial selection.
                setUIRadioButton();
                callDepositWithdrwalApi();
            }

            break;
    }
    }

    /*Deposit and withdrawal Api Call*/
    private void callDepositWithdrwalApi() {
        String deposit;
        // Example: the label "Deposit" gives "d", and any other label, such as a withdrawal
        // option, gives "w"; the comparison is exact and case-sensitive.
        if(depositOrWithdrawal.equals("Deposit")) {
            deposit="d";
        }else{
            deposit="w";
        }
        // Sends the account text, the logged-in user id, the d/w flag, MainActivity's AUTH_KEY and
        // the comment, in the order calldepositAndWithdrawalApi takes them.
        Call<JsonObject> call = allGameRelatedApi.calldepositAndWithdrawalApi(acc_no_edittext.getText().toString(), UserDetail.getUser().user_id,deposit,((MainActivity)getActivity()).AUTH_KEY,comment_edittext.getText().toString());
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The reply can arrive after the fragment has left its activity; returning early
                // avoids calling into a null activity.
                if (getActivity() == null) return;
                try {
                    JsonObject data = response.body();
                    // A null body or a missing status or message field throws inside this try and
                    // is reported as a connection failure.
                    if (data.get("status").getAsString().equals("OK")) {
                        ((MainActivity)getActivity()).messageAlertDialogBox(getActivity(), data.get("message").getAsString(),"success");
                        // A successful request reloads the history, and the rebuild in
                        // setDWAdapter ends by clearing both input fields.
                        getAllUserDepositApi();
                    }else{
                        ((MainActivity)getActivity()).messageAlertDialogBox(getActivity(), data.get("message").getAsString(),"failed");
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    ((MainActivity)getActivity()).messageAlertDialogBox(getActivity(), "Unable to establish connection with server","failed");
                }
                ((MainActivity)getActivity()).progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On a network failure only the dialog is dismissed; no message is shown and the
                // form keeps its text.
                if (getActivity() == null) return;
                t.printStackTrace();
                try {
                    ((MainActivity)getActivity()).progressDialog.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Builds the list from local storage rather than from a response, so it shows whatever the
     * last history fetch saved for this user.
     */
    private void setDWAdapter() {
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(getActivity());
        recycler_view_played_game.setLayoutManager(linearLayoutManager);
        recycler_view_played_game.setNestedScrollingEnabled(false);
        depositAndWithdrawalList= DepositAndWithdrawal.getDepositAndByUserId(UserDetail.getUser().user_id);
        depositWithdrawalAdapter =new DepositWithdrawalAdapter(getActivity(),depositAndWithdrawalList);
        recycler_view_played_game.setAdapter(depositWithdrawalAdapter);

        // The inputs are cleared on every rebuild, including the first load from onCreateView.
        setEmptyTextBoxes();
    }

    private void setEmptyTextBoxes() {
        acc_no_edittext.setText("");
        comment_edittext.setText("");
    }
    private void getAllUserDepositApi() {
        // The current user id is appended to the path, so the reply holds only that user's
        // requests.
        Call<JsonArray> call = allGameRelatedApi.callAllUserDepositApi("https://games-api.example/api/userdeposites/"+UserDetail.getUser().user_id);
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (getActivity() == null) return;
                // A non-2xx reply or an empty body goes through onFailure as an HttpException, so
                // the dialog is still dismissed.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                JsonArray data=response.body();
                try{
                    // This user's old rows are removed before saving, so repeated fetches replace
                    // the history instead of duplicating it; a failed delete is only logged and
                    // saving goes on.
                    DepositAndWithdrawal.deleteBydwByUserId(UserDetail.getUser().user_id);
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Each element needs all five keys; a missing one throws and ends the callback
                // before the list is rebuilt or the dialog dismissed.
                for(int index=0;index<data.size();index++){
                    JsonObject jsonObject=data.get(index).getAsJsonObject();
                    DepositAndWithdrawal depositAndWithdrawal=new DepositAndWithdrawal();
                    depositAndWithdrawal.request_amt=jsonObject.get("request_amt").getAsString();
                    depositAndWithdrawal.narretion=jsonObject.get("narretion").getAsString();
                    // user_id is taken from the logged-in user, not from the reply, so the
                    // per-user delete and query match these rows.
                    depositAndWithdrawal.user_id=UserDetail.getUser().user_id;
                    depositAndWithdrawal.status=jsonObject.get("status").getAsString();
                    depositAndWithdrawal.request_date=jsonObject.get("request_date").getAsString();
                    depositAndWithdrawal.deposit_widthdro=jsonObject.get("deposit_widthdro").getAsString();
                    depositAndWithdrawal.save();
                }
                setDWAdapter();
                ((MainActivity)getActivity()).progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                if (getActivity() == null) return;
                t.printStackTrace();
                try {
                    ((MainActivity)getActivity()).progressDialog.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Hides MainActivity's two floating buttons while this screen is shown; any failure, such
        // as a host that is not a MainActivity, is only logged.
        try {
            ((MainActivity) getActivity()).call_fab_btn.setVisibility(View.GONE);
            ((MainActivity) getActivity()).whatsapp_fab_btn.setVisibility(View.GONE);

        }catch (Exception e){
            e.printStackTrace();
        }

    }
    private void setTextColor() {
        // Html.fromHtml renders the method name in red, followed by two line breaks and the
        // contact number; the next four labels use the same pattern.
        txt_one.setText(Html.fromHtml("<font color=#e11e21>"+"GPay -"+"</font><br><br>"+getResources().getString(R.string.contact_no)));
        txt_two.setText(Html.fromHtml("<font color=#e11e21>"+"WhatsApp -"+"</font><br><br>"+getResources().getString(R.string.contact_no)));
        txt_three.setText(Html.fromHtml("<font color=#e11e21>"+"Phone Pe -"+"</font><br><br>"+getResources().getString(R.string.contact_no)));
        txt_four.setText(Html.fromHtml("<font color=#e11e21>"+"Bhim -"+"</font><br><br>"+getResources().getString(R.string.contact_no)));
        txt_five.setText(Html.fromHtml("<font color=#e11e21>"+"Airtel Money -"+"</font><br><br>"+getResources().getString(R.string.contact_no)));


    }
}
