/*
 * Shows the signed-in user's win ledger by fetching it from the server, caching each entry in the
 * local ActiveAndroid table, then rebuilding the list from that table. onCreateView binds the
 * views and opens the host activity's progress dialog before starting the request. Each callback
 * that runs while the fragment is attached closes that dialog again. The response handler clears
 * the table, saves one GameLedger row per result and writes the net balance label, and only then
 * calls setGameLedgerAdapter, which reads the rows back. The fragment assumes its host is
 * MainActivity, whose floating buttons it hides while resumed.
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
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.activeandroid.query.Delete;
import com.app.Rm_Online.MainActivity;
import com.app.Rm_Online.R;
import com.app.Rm_Online.SingleGameActivity;
import com.app.Rm_Online.adapter.GameLederAdapter;
import com.app.Rm_Online.api.AllGameRelatedApi;
import com.app.Rm_Online.api.ApiUtils;
import com.app.Rm_Online.datamodel.GameLedger;
import com.app.Rm_Online.datamodel.UserDetail;
import com.app.Rm_Online.interfaces.OnClickHomeScreenItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GameWinLedgerFragment extends Fragment implements View.OnClickListener,OnClickHomeScreenItem {
    View rootView;
    RecyclerView recycler_view_played_game;
    GameLederAdapter gameLedgerAdapter;
    AllGameRelatedApi allGameRelatedApi;
    /**
     * Filled only from the local GameLedger table in setGameLedgerAdapter, never straight from the
     * network response.
     */
    List<GameLedger>  gameLedgerList;
    HorizontalScrollView horizontal_scroll_view;
    TextView total_amt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.game_ledger, container, false);
        viewByID();
        allGameRelatedApi= ApiUtils.callGamerelatedApi();
        onClickLIstner();
        ((MainActivity) getActivity()).setProgressforSignup("Please Wait..");
        callGameLedgerApi();
        return rootView;
    }

    private void onClickLIstner() {

    }

    private void viewByID() {
        recycler_view_played_game=(RecyclerView)rootView.findViewById(R.id.recycler_view_played_game);
        horizontal_scroll_view=(HorizontalScrollView) rootView.findViewById(R.id.horizontal_scroll_view);
        total_amt=(TextView)rootView.findViewById(R.id.total_amt);
    }

    private void setGameLedgerAdapter() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recycler_view_played_game.setLayoutManager(mLayoutManager);
        recycler_view_played_game.setNestedScrollingEnabled(false);

        // Reads back every row saved by the response handler, so the list mirrors what the last
        // fetch stored.
        gameLedgerList= GameLedger.getAllGameLedger();

        // With no rows the whole scrolling table is hidden and no adapter is set; for example, an
        // empty results array leaves zero rows after the delete, so nothing is shown.
        if(gameLedgerList.size()==0){
            horizontal_scroll_view.setVisibility(View.GONE);
        }else {
            horizontal_scroll_view.setVisibility(View.VISIBLE);
            gameLedgerAdapter = new GameLederAdapter(getActivity(), gameLedgerList);
            recycler_view_played_game.setAdapter(gameLedgerAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast fails if the host is not MainActivity, and that exception is only logged.
        // HomeFragment's onResume makes these same buttons visible again, so their state follows
        // whichever of these fragments resumed last.
        try {
            ((MainActivity) getActivity()).call_fab_btn.setVisibility(View.GONE);
            ((MainActivity) getActivity()).whatsapp_fab_btn.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClickHomeScreenItem(Context context, int position,String gameName) {
        // Opens the single game screen with no extras, unlike HomeFragment, which passes the game
        // name.
        startActivity(new Intent(getActivity(), SingleGameActivity.class));
    }

    @Override
    public void onClickOnGameNumber(Context context, int position, String gameNumber, String gameAmount) {

    }

    public void callGameLedgerApi() {
        // The ledger URL ends with the current user's id from UserDetail, so a user must already
        // be stored before this runs.
        allGameRelatedApi.gameLedgerApiCall("https://games-api.example/api/mywinbalance/"+ UserDetail.getUser().user_id).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A detached fragment skips everything, including the dialog dismissal, since
                // getActivity() would be null.
                if (getActivity() == null) return;
                try {
                    // Old rows are wiped before the new ones are saved; a failed delete is only
                    // logged and parsing still goes ahead.
                    new Delete().from(GameLedger.class).execute();
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    JsonObject jsonObject = response.body();
                    // Expects the rows under Transaction.results; a null body or a missing key
                    // throws into the outer catch, which dismisses the dialog without rebuilding
                    // the list.
                    final JsonArray jsonArray=jsonObject.getAsJsonObject("Transaction").getAsJsonArray("results");

                    // Each result becomes one saved row holding its amount and narration as
                    // strings; two results give two rows and two list items.
                    for (int x = 0; x < jsonArray.size(); x++) {
                        JsonObject resultsObject=jsonArray.get(x).getAsJsonObject();

                        GameLedger gameData=new GameLedger();
                        gameData.tr_amount=resultsObject.get("tr_amount").getAsString();
                        gameData.tr_narretion=resultsObject.get("tr_narretion").getAsString();
                        gameData.save();
                    }

                    // A missing NetBalance is caught and logged here, so the list is still
                    // rebuilt.
                    try {
                        total_amt.setVisibility(View.GONE);
                        total_amt.setText("Total Amount:" + jsonObject.get("NetBalance").getAsString() + getResources().getString(R.string.rupess));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Rebuilds the list only after every row in the loop has been saved.
                            setGameLedgerAdapter();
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
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (getActivity() == null) return;
                ((MainActivity) getActivity()).progressDialog.dismiss();
            }
        });
    }
}
