/*
 * Fetches the current user's played-game records from the server, replaces the locally stored
 * PlayedGame rows with them, then lists the stored rows. onCreateView binds the views, builds the
 * API client, starts the host's progress message and calls callPlayedGameApi; the retry button
 * repeats that call once the connectivity check passes. Both callbacks hand off to
 * setPlayedGameAdapter on the UI thread and dismiss the host's progressDialog, so the list shows
 * whatever rows the local table holds at that moment. The host activity must be MainActivity,
 * which supplies the dialog and the connectivity check.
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
import android.widget.Toast;

import com.activeandroid.query.Delete;
import com.app.Rm_Online.MainActivity;
import com.app.Rm_Online.R;
import com.app.Rm_Online.SingleGameActivity;
import com.app.Rm_Online.adapter.PlayedGameAdapter;
import com.app.Rm_Online.api.AllGameRelatedApi;
import com.app.Rm_Online.api.ApiUtils;
import com.app.Rm_Online.datamodel.DataModel;
import com.app.Rm_Online.datamodel.UserDetail;
import com.app.Rm_Online.helper.PreferencesManager;
import com.app.Rm_Online.interfaces.OnClickHomeScreenItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class PlayedGame extends Fragment implements View.OnClickListener,OnClickHomeScreenItem{
    View rootView;
    RecyclerView recycler_view_played_game;
    HorizontalScrollView horizontal_scroll_view;
    PlayedGameAdapter playedGameAdapter;
    TextView played_game_not_found_txt,total_amt,line_bottom,played_game_not_found_btn;
    AllGameRelatedApi allGameRelatedApi;
    /**
     * Row labels used by the adapter and by onClickHomeScreenItem; it stays null until
     * setPlayedGameAdapter has run at least once.
     */
    DataModel[] game_name_data;
    /**
     * Rows read back from the local table, not taken straight from the server reply.
     */
    List<com.app.Rm_Online.datamodel.PlayedGame> playedGameList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.played_game, container, false);
        viewByID();
        // Must be assigned before callPlayedGameApi, which uses this client immediately below.
        allGameRelatedApi = ApiUtils.callGamerelatedApi();
        onClickLIstner();
       ((MainActivity)getActivity()).setProgressforSignup("Please Wait..");
        callPlayedGameApi();
        return rootView;
    }

    private void onClickLIstner() {
        played_game_not_found_btn.setOnClickListener(this);
    }

    private void viewByID() {
        recycler_view_played_game = (RecyclerView)rootView.findViewById(R.id.recycler_view_played_game);
        horizontal_scroll_view = (HorizontalScrollView)rootView.findViewById(R.id.horizontal_scroll_view);
        played_game_not_found_txt  = (TextView)rootView.findViewById(R.id.played_game_not_found_txt);
        total_amt = (TextView)rootView.findViewById(R.id.total_amt);
        line_bottom = (TextView)rootView.findViewById(R.id.line_bottom);
        played_game_not_found_btn = (TextView)rootView.findViewById(R.id.played_game_not_found_btn);

    }
    /**
     * Rebuilds the list only from locally saved rows, so it gives the same result after a
     * successful fetch or after a failure.
     */
    private void setPlayedGameAdapter() {
        // Nine labels go to the adapter along with the rows; onClickHomeScreenItem indexes this
        // same array, so a valid position is 0 to 8.
        game_name_data = new DataModel[9];

        game_name_data[0] = new DataModel("Single");
        game_name_data[1] = new DataModel("Jodi");
        game_name_data[2] = new DataModel("Single Patti");
        game_name_data[3] = new DataModel("Double Patti");
        game_name_data[4] = new DataModel("Triple Patti");
        game_name_data[5] = new DataModel("Triple Patti");
        game_name_data[6] = new DataModel("Triple Patti");
        game_name_data[7] = new DataModel("Triple Patti");
        game_name_data[8] = new DataModel("Triple Patti");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recycler_view_played_game.setLayoutManager(linearLayoutManager);

        // With nested scrolling off, the RecyclerView does not take scroll events for itself and
        // scrolls as part of its surrounding layout.
        recycler_view_played_game.setNestedScrollingEnabled(false);
        playedGameList = com.app.Rm_Online.datamodel.PlayedGame.getAllPlayedGame();
        Log.d("testing","PLAYED GAAME SIZE==="+playedGameList.size());
        // An empty table shows the not-found text and retry button instead of the list; any rows
        // switch back to the list. total_amt stays hidden in both branches.
        if(playedGameList.size() == 0){

            horizontal_scroll_view.setVisibility(View.GONE);
            played_game_not_found_txt.setVisibility(View.VISIBLE);
            played_game_not_found_btn.setVisibility(View.VISIBLE);
            line_bottom.setVisibility(View.GONE);
            total_amt.setVisibility(View.GONE);
        }else {
            horizontal_scroll_view.setVisibility(View.VISIBLE);
            played_game_not_found_txt.setVisibility(View.GONE);
            playedGameAdapter = new PlayedGameAdapter(getActivity(), game_name_data,playedGameList);
            recycler_view_played_game.setAdapter(playedGameAdapter);

            played_game_not_found_btn.setVisibility(View.GONE);
            line_bottom.setVisibility(View.VISIBLE);
            total_amt.setVisibility(View.GONE);

        }

    }

    @Override
    public void onClick(View v) {
        // With no connection only a toast appears; the list and stored rows stay unchanged.
        if(v.getId() == R.id.played_game_not_found_btn){
            if(((MainActivity) getActivity()).checkInternetConnection(getActivity())){
                ((MainActivity)getActivity()).setProgressforSignup("Please Wait..");
                callPlayedGameApi();
            }else {
                Toast.makeText(getActivity(),getResources().getString(R.string.check_internet_connection),Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void onClickHomeScreenItem(Context context, int pos, String gameName) {

        // The label sent to SingleGameActivity under the GAMENAME extra comes from game_name_data
        // at pos, not from the gameName argument.
        DataModel item = game_name_data[pos];
        Intent intent = new Intent(getActivity(), SingleGameActivity.class);
        intent.putExtra("GAMENAME",item.name);
        startActivity(intent);

    }

    @Override
    public void onClickOnGameNumber(Context context, int pos, String gameNumber, String clickType) {

    }

    public void callPlayedGameApi(){

        // The request path ends with the current user's id from UserDetail, so each user gets only
        // their own records.
        Call<JsonObject> call = allGameRelatedApi.playedGameApi("https://games-server.example/api/playedgame/"+ UserDetail.getUser().user_id);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The reply can arrive after the fragment is detached; getActivity() is null then,
                // and the casts to MainActivity below would fail.
                if (getActivity() == null) return;
                // A reply without a body is handled as a failed request, so the stored rows stay.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }

                try {
                    // The whole table is cleared before parsing, so fresh rows replace the stored
                    // ones instead of adding to them. A delete error is only logged, and parsing
                    // goes on.
                    new Delete().from(com.app.Rm_Online.datamodel.PlayedGame.class).execute();

                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    // A missing "Transaction" array throws into the outer catch, which only
                    // dismisses the dialog, so the list is not rebuilt.
                    JsonObject jsonObject = response.body();
                    JsonArray jsonArray = jsonObject.getAsJsonArray("Transaction");
                    Log.d("testing","jsonArray===="+jsonArray.size());
                    // Each array element becomes one saved row. A missing required key makes get
                    // return null and getAsString throw into the outer catch, so rows saved before
                    // it stay, later ones are skipped, and the list is not rebuilt.
                    for(int i = 0; i < jsonArray.size(); i ++) {
                        JsonObject gameObj = jsonArray.get(i).getAsJsonObject();

                        com.app.Rm_Online.datamodel.PlayedGame playedGame = new com.app.Rm_Online.datamodel.PlayedGame();
                        playedGame.user_id = gameObj.get("user_id").getAsString();
                        playedGame.khel_id = gameObj.get("khel_id").getAsString();
                        playedGame.bazar_id = gameObj.get("bazar_id").getAsString();
                        playedGame.code_id = gameObj.get("code_id").getAsString();
                        playedGame.game_date = gameObj.get("game_date").getAsString();
                        playedGame.date_time = gameObj.get("date_time").getAsString();
                        playedGame.input_number = gameObj.get("input_number").getAsString();
                        playedGame.net_amount = gameObj.get("net_amount").getAsString();
                        playedGame.game_status = gameObj.get("game_status").getAsString();
                        // inpAmt comes either as an object or as an array
                        try {
                            // getAsJsonObject throws when inpAmt is an array, and the catch reads
                            // it again as an array; both forms are stored as raw JSON text in
                            // playamount.
                            JsonObject jsonObjectInputAMT = gameObj.getAsJsonObject("inpAmt");
                            playedGame.playamount = jsonObjectInputAMT.toString();
                        } catch (Exception e) {
                            JsonArray jsonArray1 = gameObj.getAsJsonArray("inpAmt");
                            playedGame.playamount = jsonArray1.toString();
                            Log.d("testing", "EXCEPTION ON PLAYED AMT===" + e.getMessage());
                            e.printStackTrace();

                        }
                        playedGame.gamewin = gameObj.get("gamewin").getAsString();

                        try{
                            // win_akar and win_pati are optional: if either is absent or not a
                            // string, the exception is logged and that field keeps its default.
                            playedGame.win_akar = gameObj.get("win_akar").getAsString();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        try {
                            playedGame.win_pati = gameObj.get("win_pati").getAsString();
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        playedGame.BazarMasterName = gameObj.get("BazarMasterName").getAsString();
                        playedGame.CodeMasterNo = gameObj.get("CodeMasterNo").getAsString();
                        playedGame.CodeMasterName = gameObj.get("CodeMasterName").getAsString();
                        playedGame.game_code = gameObj.get("game_code").getAsString();
                        playedGame.save();


                        try{
                            // The balance comes from the top-level reply, not from the row. Saving
                            // it under PLAYTOTAL lets onFailure show the last known total when a
                            // later request fails.
                            JsonObject balancejsonObject = jsonObject.get("Balance").getAsJsonObject();
                            total_amt.setVisibility(View.GONE);
                            total_amt.setText("Total Amount:"+balancejsonObject.get("TotalAmuont").getAsString()+getResources().getString(R.string.rupess));
                            PreferencesManager.setPreferenceByKey(getActivity(),"PLAYTOTAL",balancejsonObject.get("TotalAmuont").getAsString());
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                    // The list rebuild is posted to the UI thread, because it touches views.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setPlayedGameAdapter();
                        }
                    });

                    ((MainActivity)getActivity()).progressDialog.dismiss();

                }catch (Exception e) {
                    ((MainActivity)getActivity()).progressDialog.dismiss();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // The same detachment guard as in onResponse; it also covers the call from
                // onResponse when the body is null.
                if (getActivity() == null) return;
                Log.d("testing","on Failures"+t.getMessage());

                try{

                    total_amt.setVisibility(View.GONE);
                    // Shows the total saved by the last successful fetch; if reading it throws,
                    // the text is left as it was.
                    total_amt.setText("Total Amount:"+PreferencesManager.getPreferenceByKey(getActivity(),"PLAYTOTAL")+getResources().getString(R.string.rupess));

                }catch (Exception e1){
                    e1.printStackTrace();

                }
                // Falls back to the rows already stored, so a failed request still lists the
                // previous results, or the not-found state if none were saved.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setPlayedGameAdapter();
                    }
                });
                ((MainActivity)getActivity()).progressDialog.dismiss();
            }
        });


    }
}
