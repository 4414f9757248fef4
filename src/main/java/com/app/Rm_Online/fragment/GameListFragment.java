/*
 * Shows a list of items fetched from the server, held only in memory. onCreateView binds the
 * RecyclerView, shows MainActivity's progress dialog and requests the list. The callback turns
 * each array element into a DataModel built from its comm_name, costfor and comm_value strings,
 * fills gamelistItem, and then builds the adapter from that array. Nothing is written to local
 * storage, so each new view starts empty until the reply arrives.
 */
package com.app.Rm_Online.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.Rm_Online.MainActivity;
import com.app.Rm_Online.R;
import com.app.Rm_Online.SingleGameActivity;
import com.app.Rm_Online.adapter.GameListAdapter;
import com.app.Rm_Online.api.AllGameRelatedApi;
import com.app.Rm_Online.api.ApiUtils;
import com.app.Rm_Online.datamodel.DataModel;
import com.app.Rm_Online.interfaces.OnClickHomeScreenItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GameListFragment extends Fragment implements View.OnClickListener, OnClickHomeScreenItem {
    View rootView;
    GameListAdapter gameListAdapter;
    /**
     * Filled only by callGameListApi; setGameListAdapter reads it, so the adapter must be set
     * after the array is built.
     */
    DataModel[] gamelistItem;
    RecyclerView recycler_view_played_game;
    AllGameRelatedApi allGameRelatedApi;
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.game_list, container, false);

        viewByID();
        allGameRelatedApi= ApiUtils.callGamerelatedApi();
        onClickLIstner();
        ((MainActivity)getActivity()).setProgressforSignup("Please Wait..");
        callGameListApi();
        return rootView;
    }

    private void viewByID() {
        recycler_view_played_game=rootView.findViewById(R.id.recycler_view_played_game);


    }

    private void onClickLIstner() {

    }
    private void setGameListAdapter() {
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(getActivity());
        recycler_view_played_game.setLayoutManager(linearLayoutManager);
        recycler_view_played_game.setNestedScrollingEnabled(false);
        gameListAdapter =new GameListAdapter(getActivity(),gamelistItem);
        recycler_view_played_game.setAdapter(gameListAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    @Override
    public void onClickHomeScreenItem(Context context, int position, String appname) {
        // Opens SingleGameActivity without extras; the clicked position and name are dropped.
        Intent intent=new Intent(getActivity(), SingleGameActivity.class);

        startActivity(intent);
    }
    @Override
    public void onClickOnGameNumber(Context context, int position, String appname, String msg) {

    }

    public void callGameListApi() {
        Call<JsonArray> call = allGameRelatedApi.gameListApi("https://games-api.example/api/bhavlist");
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (getActivity() == null) return;
                try {
                    JsonArray data = response.body();
                    // The array is sized from the reply, so an empty reply gives a zero-length
                    // array and an empty list; a null body throws here and goes to the catch.
                    gamelistItem=new DataModel[data.size()];
                    for(int index=0;index<data.size();index++){
                        JsonObject jsonObject =data.get(index).getAsJsonObject();
                        // Arguments go in the order name, costfor, value; each element needs all
                        // three keys, or the whole parse fails and no list is shown.
                        gamelistItem[index] = new DataModel(jsonObject.get("comm_name").getAsString(), jsonObject.get("costfor").getAsString(), jsonObject.get("comm_value").getAsString());

                    }

                    // Runs after the loop, so the adapter receives a fully filled array.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setGameListAdapter();
                        }
                    });


                    ((MainActivity) getActivity()).progressDialog.dismiss();
                } catch (Exception e) {

                    ((MainActivity) getActivity()).progressDialog.dismiss();
                    e.printStackTrace();
                    Log.d("testing", "Exception On Played Game=====" + e.getMessage());
                }

            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                if (getActivity() == null) return;
                // A network failure is logged and the dialog dismissed; gamelistItem keeps any
                // earlier value and the list is not rebuilt.
                Log.d("testing", "onFailure" + t.getMessage());
                ((MainActivity) getActivity()).progressDialog.dismiss();
            }
        });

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
}
