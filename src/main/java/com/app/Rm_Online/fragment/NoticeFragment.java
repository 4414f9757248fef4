/*
 * Fetches the current notice from the server and shows its message in a single text view.
 * onCreateView opens MainActivity's progress dialog before enqueuing the request, and both
 * callbacks close it unless the fragment is detached. While resumed, the fragment hides the host's
 * floating call and chat buttons, which HomeFragment shows again.
 */
package com.app.Rm_Online.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.Rm_Online.MainActivity;
import com.app.Rm_Online.R;
import com.app.Rm_Online.SingleGameActivity;
import com.app.Rm_Online.api.AllGameRelatedApi;
import com.app.Rm_Online.api.ApiUtils;
import com.app.Rm_Online.interfaces.OnClickHomeScreenItem;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoticeFragment extends Fragment implements View.OnClickListener,OnClickHomeScreenItem {
    View rootView;
    TextView game_notice_txt;
    AllGameRelatedApi allGameRelatedApi;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.game_notice, container, false);
        viewByID();
        allGameRelatedApi= ApiUtils.callGamerelatedApi();
        ((MainActivity) getActivity()).setProgressforSignup("Please Wait..");
        callNoticeApi();
        return rootView;
    }

    private void viewByID() {
        game_notice_txt=(TextView)rootView.findViewById(R.id.game_notice_txt);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    @Override
    public void onClickHomeScreenItem(Context context, int position, String gameName) {
        // Starts the single game screen without a game name extra.
        startActivity(new Intent(getActivity(), SingleGameActivity.class));
    }

    @Override
    public void onClickOnGameNumber(Context context, int position, String gameNumber, String gameAmount) {

    }

    public void callNoticeApi() {
        allGameRelatedApi.callNoticeApi("https://games-api.example/api/newsupdates/news_updates").enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Returns before touching the views or the dialog once the fragment is detached.
                if (getActivity() == null) return;
                try {
                    final JsonObject jsonObject = response.body();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The message field is shown as it arrives, with no check for an empty
                            // value.
                            game_notice_txt.setText(jsonObject.get("message").getAsString());
                        }
                    });
                    ((MainActivity) getActivity()).progressDialog.dismiss();
                } catch (Exception e) {
                    ((MainActivity) getActivity()).progressDialog.dismiss();
                    // A null body or a missing message ends up here, after the dialog has been
                    // closed.
                    e.printStackTrace();
                    Log.d("testing", "Exception=====Notic" + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (getActivity() == null) return;
                ((MainActivity) getActivity()).progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A host other than MainActivity makes the cast fail, which is only logged.
        try {
            ((MainActivity) getActivity()).call_fab_btn.setVisibility(View.GONE);
            ((MainActivity) getActivity()).whatsapp_fab_btn.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
