/*
 * Shows the stored GameBazar entries with their open and close times. onCreateView binds the
 * RecyclerView, shows MainActivity's progress dialog and fetches the array from the server. The
 * callback deletes the stored GameBazar rows, saves one row for each element, and then rebuilds
 * the list from storage. A missing body is passed to onFailure, which dismisses the dialog and
 * shows a connectivity toast.
 */
package com.app.Rm_Online.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.app.Rm_Online.MainActivity;
import com.app.Rm_Online.R;
import com.app.Rm_Online.adapter.GameTimingAdapter;
import com.app.Rm_Online.api.AllGameRelatedApi;
import com.app.Rm_Online.api.ApiUtils;
import com.app.Rm_Online.datamodel.GameBazar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class GameTimingFragment extends Fragment implements View.OnClickListener {
    View rootView;
    GameTimingAdapter gameTimingAdapter;
    List<GameBazar> gameBazarList;
    RecyclerView recycler_view_played_game;
    AllGameRelatedApi allGameRelatedApi;
    TextView total_amt;
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.game_timing, container, false);

        viewByID();
        allGameRelatedApi= ApiUtils.callGamerelatedApi();
        ((MainActivity)getActivity()).setProgressforSignup("Please Wait..");
        // The callback dismisses the dialog opened above once the reply is handled or the request
        // fails.
        callMarketApi();
        return rootView;
    }

    private void viewByID() {
        recycler_view_played_game=rootView.findViewById(R.id.recycler_view_played_game);

    }

    private void setGameTimingAdapter() {
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(getActivity());
        recycler_view_played_game.setLayoutManager(linearLayoutManager);
        recycler_view_played_game.setNestedScrollingEnabled(false);

        // Rows come from storage, so the list reflects what the last successful fetch saved.
        gameBazarList= GameBazar.getAllBazar();
        gameTimingAdapter =new GameTimingAdapter(getActivity(),gameBazarList);
        recycler_view_played_game.setAdapter(gameTimingAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Hides MainActivity's two floating buttons while this screen is shown, logging any
        // failure.
        try {
            ((MainActivity) getActivity()).call_fab_btn.setVisibility(View.GONE);
            ((MainActivity) getActivity()).whatsapp_fab_btn.setVisibility(View.GONE);


        }catch (Exception e){
            e.printStackTrace();
        }

    }
    private void callMarketApi() {
        // Reuses the gameListApi call with another URL, since both replies are JSON arrays.
        Call<JsonArray> call = allGameRelatedApi.gameListApi("https://games-api.example/api/bazar");
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (getActivity() == null) return;
                // A non-2xx reply or an empty body is passed to onFailure as an HttpException, so
                // the user sees the connectivity toast.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try{
                    // Old rows are removed before the new ones are saved, so each fetch replaces
                    // the list instead of adding to it; a failed delete is logged and saving
                    // continues.
                    GameBazar.deleteBazar();
                }catch (Exception e){
                    e.printStackTrace();
                }

                JsonArray jsonArray= response.body();
                Log.e("testing","JSON ARRAY IS================================"+jsonArray.toString());
                for(int index=0;index<jsonArray.size();index++){
                    JsonObject jsonObject=jsonArray.get(index).getAsJsonObject();
                    GameBazar gameBazar =new GameBazar();
                    // All five keys must be present; a missing one throws, ending the callback
                    // before the list is built or the dialog dismissed.
                    gameBazar.BazarMasterName=jsonObject.get("BazarMasterName").getAsString();
                    gameBazar.open_time=jsonObject.get("open_time").getAsString();
                    gameBazar.close_time=jsonObject.get("close_time").getAsString();
                    gameBazar.BazarMasterKey=jsonObject.get("BazarMasterKey").getAsString();
                    // The server's "open" field is stored as market_open_close.
                    gameBazar.market_open_close=jsonObject.get("open").getAsString();
                    gameBazar.save();

                }
                // Posted after the loop, so the adapter reads the complete saved set.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setGameTimingAdapter();
                    }
                });
                ((MainActivity)getActivity()).progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                if (getActivity() == null) return;
                t.printStackTrace();
                try {
                    ((MainActivity) getActivity()).progressDialog.dismiss();
                    // The toast blames connectivity for every failure, including an HttpException
                    // raised for an empty body.
                    Toast.makeText(getActivity(),"Please check your internet connectivity",Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }
}
