/*
 * Shows the current user's mobile number, bank details and username from UserDetail.getUser() as
 * text, and opens SignUpActivity with a TYPE extra of UPDATEPROFILE when the edit link is tapped.
 * setUI runs in onCreateView and again in onResume, so details changed in that activity show up on
 * return; on first display it runs twice.
 */
package com.app.Rm_Online.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.Rm_Online.R;
import com.app.Rm_Online.SignUpActivity;
import com.app.Rm_Online.datamodel.UserDetail;

public class UpdateProfile extends Fragment implements View.OnClickListener{
    View rootView;
    TextView edit_profile_txt,acc_holder_name_txt,account_num_txt,
            bank_name_txt,bank_ifsc_code_txt,mobile_num_txt,gmail_txt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView= inflater.inflate(R.layout.update_profile,container,false);
        viewByID();
        onClickLIstner();
        setUI();
        return rootView;
    }

    private void setUI() {
        mobile_num_txt.setText("Mobile No: "+ UserDetail.getUser().mobile_no);
        bank_name_txt.setText("Bank Name: "+UserDetail.getUser().bank_name);
        account_num_txt.setText("Account No: "+UserDetail.getUser().ac_no);
        bank_ifsc_code_txt.setText("IFSC Code: "+UserDetail.getUser().bank_ifsc);
        acc_holder_name_txt.setText("Account Holder Name: "+UserDetail.getUser().ac_holder_name);
        // The username is shown as it is, with no label prefix, unlike the other fields.
        gmail_txt.setText(UserDetail.getUser().username);

    }

    private void onClickLIstner() {
        edit_profile_txt.setOnClickListener(this);
    }

    private void viewByID() {
        edit_profile_txt = (TextView)rootView.findViewById(R.id.edit_profile_txt);
        acc_holder_name_txt = (TextView)rootView.findViewById(R.id.acc_holder_name_txt);
        account_num_txt = (TextView)rootView.findViewById(R.id.account_num_txt);
        bank_ifsc_code_txt = (TextView)rootView.findViewById(R.id.bank_ifsc_code_txt);
        bank_name_txt = (TextView)rootView.findViewById(R.id.bank_name_txt);
        mobile_num_txt = (TextView)rootView.findViewById(R.id.mobile_num_txt);
        gmail_txt = (TextView)rootView.findViewById(R.id.gmail_txt);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.edit_profile_txt){
            Intent intent = new Intent(getActivity(), SignUpActivity.class);
            // The started activity receives TYPE set to UPDATEPROFILE with this intent.
            intent.putExtra("TYPE","UPDATEPROFILE");
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any exception from setUI is only logged, so the fields keep the texts they had before.
        try {
            setUI();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
