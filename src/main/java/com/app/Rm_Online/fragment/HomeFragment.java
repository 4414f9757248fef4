/*
 * Builds the home screen: a fixed list of game types that open the matching game screen, a list of
 * market results, a scrolling notice line, and two buttons that start a prefilled chat about
 * deposits or withdrawals. Loading is a chain. callGameNewsApi replaces the cached BazarNewsData
 * rows and rebuilds the market list, then calls callNoticeTickerApi. That call shows the notice,
 * dismisses the progress dialog opened in onCreateView and asks MainActivity to refresh the
 * balance. A swipe to refresh restarts the same chain. The fragment assumes its host is
 * MainActivity and shows that activity's floating buttons while resumed.
 */
package com.app.Rm_Online.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.activeandroid.query.Delete;
import com.app.Rm_Online.HalfFullSangumActivity;
import com.app.Rm_Online.MainActivity;
import com.app.Rm_Online.R;
import com.app.Rm_Online.SingleGameActivity;
import com.app.Rm_Online.adapter.DayndNightBazarAdapter;
import com.app.Rm_Online.adapter.GameNameAdapter;
import com.app.Rm_Online.api.AllGameRelatedApi;
import com.app.Rm_Online.api.ApiUtils;
import com.app.Rm_Online.datamodel.BazarNewsData;
import com.app.Rm_Online.datamodel.DataModel;
import com.app.Rm_Online.helper.PreferencesManager;
import com.app.Rm_Online.interfaces.OnClickHomeScreenItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment implements View.OnClickListener,OnClickHomeScreenItem, SwipeRefreshLayout.OnRefreshListener {
    View rootView;
    RecyclerView recycler_view_game_name, recycler_view_day_night;
    GameNameAdapter gameNameAdapter;
    DayndNightBazarAdapter dayndNightBazarAdapter;
    /**
     * Set in setGameNameAdapter; the position reported by a click indexes into this array, so its
     * order is the order the adapter shows.
     */
    DataModel[] game_name_data;
    List<BazarNewsData>  bazarNewsDataList;
    TextView marqueeText;
    ImageButton whats_app_img_btn;
    TextView mobile_num_txt;
    NestedScrollView nested_scroll_view;
    SwipeRefreshLayout swiperefresh;
    AllGameRelatedApi allGameRelatedApi;
    Button deposit,withdeawal;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.home_fragment, container, false);
        viewByID();
        onClickLIstner();
        allGameRelatedApi= ApiUtils.callGamerelatedApi();
        // The game list needs no network data, so it is built before the request starts.
        setGameNameAdapter();

        ((MainActivity) getActivity()).setProgressforSignup("Please Wait...");
        callGameNewsApi();
        // Posted to the view's queue so the scroll reset runs later on the UI thread, once the
        // inflated layout is in place.
        nested_scroll_view.post(new Runnable() {
            @Override
            public void run() {
                    nested_scroll_view.scrollTo(0, 0);
            }
        });
        return rootView;
    }

    private void onClickLIstner() {
        mobile_num_txt.setOnClickListener(this);
        whats_app_img_btn.setOnClickListener(this);
        // A pull to refresh calls onRefresh, which restarts the whole load chain.
        swiperefresh.setOnRefreshListener(this);
    }

    private void viewByID() {
        recycler_view_game_name=(RecyclerView)rootView.findViewById(R.id.recycler_view_game_name);
        recycler_view_day_night=(RecyclerView)rootView.findViewById(R.id.recycler_view_day_night);
        whats_app_img_btn=(ImageButton)rootView.findViewById(R.id.whats_app_img_btn);
        mobile_num_txt=(TextView)rootView.findViewById(R.id.mobile_num_txt);
        swiperefresh=(SwipeRefreshLayout)rootView.findViewById(R.id.swiperefresh);
        marqueeText=(TextView)rootView.findViewById(R.id.marqueeText);
        nested_scroll_view=(NestedScrollView)rootView.findViewById(R.id.nested_scroll_view);
        deposit=(Button)rootView.findViewById(R.id.deposit);
        withdeawal=(Button)rootView.findViewById(R.id.withdeawal);
        // Builds a chat link from the contact_no string and a URL-encoded message, pins the intent
        // to the messaging app's package and starts it only if that app can handle it; otherwise
        // the tap does nothing.
        deposit.setOnClickListener( new View.OnClickListener(){
                @Override
                public void onClick(View v){

                    PackageManager packageManager = getActivity().getPackageManager();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    try {
                        String url = "https://api.whatsapp.com/send?phone=" + getResources().getString(R.string.contact_no) + "&text=";
                        String message = "Sir I want to deposit money\n";
                        // URLEncoder turns spaces into '+' and the newline into %0A, so the text
                        // becomes Sir+I+want+to+deposit+money%0A.
                        url += URLEncoder.encode(message, "UTF-8");
                        i.setPackage("com.whatsapp");
                        i.setData(Uri.parse(url));
                        if (i.resolveActivity(packageManager) != null) {
                            startActivity(i);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

          });
        // Same flow as the deposit button, differing only in the message text.
        withdeawal.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v){

                PackageManager packageManager = getActivity().getPackageManager();
                Intent i = new Intent(Intent.ACTION_VIEW);
                try {
                    String url = "https://api.whatsapp.com/send?phone=" + getResources().getString(R.string.contact_no) + "&text=";
                    String message = "Sir I want to withdrawal money\n";
                    url += URLEncoder.encode(message, "UTF-8");
                    i.setPackage("com.whatsapp");
                    i.setData(Uri.parse(url));
                    if (i.resolveActivity(packageManager) != null) {
                        startActivity(i);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        });
    }

    private void setGameNameAdapter() {
        // Seven entries; the last two are the sangam games, which onClickHomeScreenItem routes to
        // a separate screen.
        game_name_data = new DataModel[]{
                new DataModel("Single"),
                new DataModel("Jodi"),
                new DataModel("Single Patti"),
                new DataModel("Double Patti"),
                new DataModel("Triple Patti"),
                new DataModel("Half Sangam"),
                new DataModel("Full Sangam"),
        };

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recycler_view_game_name.setLayoutManager(mLayoutManager);
        recycler_view_game_name.setNestedScrollingEnabled(false);
        gameNameAdapter = new GameNameAdapter(getActivity(), game_name_data,this);
        recycler_view_game_name.setAdapter(gameNameAdapter);
    }

    private void setAdapterDayNightBazar() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recycler_view_day_night.setLayoutManager(mLayoutManager);
        recycler_view_day_night.setNestedScrollingEnabled(false);
        // Shows whatever market rows are stored, so it has to run after the response rows are
        // saved.
        bazarNewsDataList= BazarNewsData.getAllBazarNews();
        dayndNightBazarAdapter = new DayndNightBazarAdapter(getActivity(), bazarNewsDataList);
        recycler_view_day_night.setAdapter(dayndNightBazarAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Both the number text and the icon open the same chat with a fixed greeting through
            // MainActivity.
            case R.id.mobile_num_txt:
            case R.id.whats_app_img_btn:
                ((MainActivity) getActivity()).openWhatsapp("Hello");
                break;
        }
    }

    @Override
    public void onClickHomeScreenItem(Context context, int position, String gameName) {
        // The name comes from the fixed array, not from the gameName argument. For example,
        // position 5 yields Half Sangam, which goes to HalfFullSangumActivity, while position 0,
        // Single, goes to SingleGameActivity; either way the name travels as the GAMENAME extra.
        DataModel dataModel=game_name_data[position];
        if(dataModel.name.equals("Half Sangam") || dataModel.name.equals("Full Sangam")){
            Intent new_intent=new Intent(getActivity(),HalfFullSangumActivity.class);
            new_intent.putExtra("GAMENAME",dataModel.name);
            startActivity(new_intent);
        }else {
            Intent new_intent = new Intent(getActivity(), SingleGameActivity.class);
            new_intent.putExtra("GAMENAME",dataModel.name);
            startActivity(new_intent);
        }
    }

    @Override
    public void onClickOnGameNumber(Context context, int position, String gameNumber, String gameAmount) {

    }

    private void callGameNewsApi(){
        allGameRelatedApi.callMarketNewsApi("https://games-api.example/api/bazarnews").enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                if (getActivity() == null) return;
                try {
                    // Clears the cached market rows first; a failed delete is only logged.
                    new Delete().from(BazarNewsData.class).execute();
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    // A null body or a malformed element throws to the catch below, leaving any
                    // rows saved so far in the table but skipping the list rebuild.
                    JsonArray jsonArray = response.body();

                    for (int x = 0; x < jsonArray.size(); x++) {
                        JsonObject resultsObject=jsonArray.get(x).getAsJsonObject();
                        BazarNewsData bazarNewsData=new BazarNewsData();
                        bazarNewsData.market_name=resultsObject.get("market_name").getAsString();
                        // The open and close objects are stored as their JSON text, not as parsed
                        // fields.
                        bazarNewsData.open=resultsObject.getAsJsonObject("open").toString();
                        bazarNewsData.close=resultsObject.getAsJsonObject("close").toString();
                        bazarNewsData.save();
                    }

                    setAdapterDayNightBazar();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The notice request follows whether or not parsing succeeded, and it is what
                // dismisses the progress dialog on this path.
                callNoticeTickerApi();
                try {
                    // Stops the refresh spinner after a pull to refresh; the notice callback stops
                    // it again later.
                    swiperefresh.setRefreshing(false);
                }catch (Exception e){
                     e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // On failure the chain ends here: the notice and balance calls are not made, so
                // the dialog is dismissed directly.
                if (getActivity() == null) return;
                t.printStackTrace();
                try {
                    swiperefresh.setRefreshing(false);
                }catch (Exception e){
                    e.printStackTrace();
                }
                ((MainActivity) getActivity()).progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Re-runs the news and notice chain without reopening the progress dialog.
        callGameNewsApi();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows MainActivity's floating buttons; the ledger and notice fragments hide them again
        // on their own resume.
        try {
            ((MainActivity) getActivity()).call_fab_btn.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).whatsapp_fab_btn.setVisibility(View.VISIBLE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void callNoticeTickerApi() {
        allGameRelatedApi.callNoticeApi("https://games-api.example/api/newsupdates/new_notice_option").enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (getActivity() == null) return;
                try {
                    JsonObject jsonObject=response.body();
                    final String msg=jsonObject.get("message").getAsString();
                    // The message is stored under NOTICETEXT and then read back for display, so
                    // the preference holds the last notice received.
                    PreferencesManager.setPreferenceByKey(getActivity(),"NOTICETEXT",msg);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty message hides the ticker rather than showing a blank line.
                            if(msg.equals("")){
                                marqueeText.setVisibility(View.GONE);
                            }else {
                                marqueeText.setVisibility(View.VISIBLE);
                                marqueeText.setText(PreferencesManager.getPreferenceByKey(getActivity(),"NOTICETEXT"));
                            }
                        }
                    });

                } catch (Exception e) {
                    // A null body or a missing message hides the ticker and clears the stored
                    // notice.
                    marqueeText.setVisibility(View.GONE);
                    PreferencesManager.setPreferenceByKey(getActivity(),"NOTICETEXT","");
                    e.printStackTrace();
                }
                ((MainActivity) getActivity()).progressDialog.dismiss();
                // After the notice, the host refreshes its balance text through its own API call;
                // errors there are only logged.
                try {
                    ((MainActivity)getActivity()).callNetBalanceApi(getActivity(),((MainActivity)getActivity()).balance_txt);
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    swiperefresh.setRefreshing(false);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (getActivity() == null) return;
                t.printStackTrace();
                // Failure stops the spinner and closes the dialog but skips the balance refresh.
                try {
                    swiperefresh.setRefreshing(false);
                }catch (Exception e){
                    e.printStackTrace();
                }
                ((MainActivity) getActivity()).progressDialog.dismiss();
            }
        });
    }
}
