/*
 * Drives a betting screen for one game type, chosen by the "GAMENAME" intent extra: it fetches
 * that game's markets and number boxes, stores them through GameBazar and GameBox, then shows them
 * in two grids. Tapping a market sets market_id and tapping a number box adds its PanaMasterKey to
 * gamePointsList, which recomputes the total from the amounts stored on each GameBox. Submit
 * checks that a market and at least one box are selected, then shows a confirmation dialog whose
 * OK button sends the bets with the game id saved under "GAMECODEID" by the last fetch. A
 * background thread refreshes a clock label each second until onDestroy interrupts it, and
 * swipe-to-refresh repeats the fetch and clears the selection.
 */
package com.app.Rm_Online;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.Rm_Online.adapter.GameMarketAdapter;
import com.app.Rm_Online.adapter.GameNumberAdapter;
import com.app.Rm_Online.api.AllGameRelatedApi;
import com.app.Rm_Online.api.ApiUtils;
import com.app.Rm_Online.api.LoginAndSignup;
import com.app.Rm_Online.datamodel.GameBazar;
import com.app.Rm_Online.datamodel.GameBox;
import com.app.Rm_Online.datamodel.UserDetail;
import com.app.Rm_Online.helper.PreferencesManager;
import com.app.Rm_Online.interfaces.OnClickHomeScreenItem;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class SingleGameActivity extends BaseActivity implements View.OnClickListener,OnClickHomeScreenItem,SwipeRefreshLayout.OnRefreshListener {
    FloatingActionButton fab;
    ImageButton back_img_btn,whats_app_img_btn;
    TextView app_name_txt,total_amt_text,balance_txt,marqueeText;
    /**
     * game_name is read once in onCreate and chooses the request in setUI. market_id stays "0"
     * until a market is tapped, and submit treats "0" as no market selected.
     */
    String game_name,market_id = "0";
    RecyclerView recycler_view_market,recycler_view_game_num;
    GameMarketAdapter gameMarketAdapter;
    /**
     * Holds the bazar rows read back from storage; onClickHomeScreenItem reloads it before
     * indexing it with the tapped position.
     */
    List<GameBazar> gameBazarList;
    /**
     * Filled from GameBox.getAllGameBox() when the number grid is built; onClickOnGameNumber looks
     * up the tapped box here by position.
     */
    List<GameBox> gameBoxList;
    GameNumberAdapter gameNumberAdapter;
    AllGameRelatedApi allGameRelatedApi;
    /**
     * PanaMasterKey values of the tapped boxes, kept free of duplicates after every tap; amounts
     * are not held here but read back from the matching GameBox each time.
     */
    List<String> gamePointsList;
    Button submit_btn,deposit,withdeawal;
    NestedScrollView nested_scroll_view;
    TextView timer_txt;
    SwipeRefreshLayout swiperefresh;
    LoginAndSignup loginAndSignup;
    /**
     * Runs CountDownRunner; onDestroy interrupts it, which is the only thing that ends its loop.
     */
    Thread clockThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: views must be bound and the API clients created before setUI sends a
        // request whose callbacks use them, and gamePointsList must exist before any number tap
        // arrives.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_game);
        viewByID();
        loginAndSignup= ApiUtils.getLoginAndSignup();
        onClickListner();
        // Must be non-null before setUI runs, because a switch on a null String throws
        // NullPointerException.
        game_name = getIntent().getStringExtra("GAMENAME");
        allGameRelatedApi = ApiUtils.callGamerelatedApi();
        gamePointsList = new ArrayList<>();
        swiperefresh.setOnRefreshListener(this);
        try {
            // The clock thread is started here and never restarted, so one thread lives for the
            // activity's whole lifetime.
            clockThread = new Thread(new CountDownRunner());
            clockThread.start();
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        // Posting the scroll makes it run after the first layout pass, so the nested scroll view
        // opens at its top rather than wherever focus placed it.
        nested_scroll_view.post(new Runnable() {
            public void run() {
                nested_scroll_view.scrollTo(0, 0);
            }
        });
        showMarqueeText();
        setUI();
    }

    @Override
    public void onRefresh() {
        // Reloads markets and boxes for the same game; the selected keys and shown total are reset
        // because the stored boxes are deleted and rebuilt by the fetch. market_id is left as it
        // was.
        setUI();
        gamePointsList.clear();
        total_amt_text.setText("0");
    }

    /**
     * Posts the clock update to the UI thread, since CountDownRunner calls this from its
     * background thread and views may only be changed on the UI thread.
     */
    public void doWork() {
        runOnUiThread(new Runnable() {
            public void run() {
                try{
                    Calendar cal = Calendar.getInstance();
                    // "hh:mm:ss a" gives a 12-hour time with an AM/PM marker, so 14:05:09 is shown
                    // as "02:05:09 PM".
                    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss a");
                    String formattedDate = sdf.format(cal.getTime());
                    timer_txt.setText(formattedDate);
                }catch (Exception e){
                    e.getMessage();
                }
            }
        });}
    /**
     * Loops until its thread is interrupted, updating the clock and then sleeping one second.
     */
    class CountDownRunner implements Runnable{
        @Override
        public void run(){

            while(!Thread.currentThread().isInterrupted()){
                try {
                    doWork();
                    Thread.sleep(1000);
                }catch(InterruptedException e){
                    // An interrupt during sleep throws and clears the interrupted flag; setting it
                    // again here lets the while condition see it and end the loop.
                    Thread.currentThread().interrupt();
                }catch(Exception e){
                }
            }
        }
    }
    /**
     * setUI is called from onCreate and onRefresh, both on the UI thread, so runOnUiThread runs
     * the progress call at once, before the request is queued.
     */
    private void setUI(){
        runOnUiThread(new Runnable() {
            public void run() {
                setProgressforSignup("Please Wait...");
            }
        });
        // Each listed game name sends one request: "Single" uses game 3, "Jodi" uses game 52, and
        // the three Patti names share one loader with ids 16, 17 and 12. Any other name sends no
        // request.
        switch (game_name){
            case "Single":
                app_name_txt.setText(game_name);
                callSingleData();
                break;
            case "Jodi":
                app_name_txt.setText(game_name);
                callJodiApi();
                break;
            case "Single Patti":
                app_name_txt.setText(game_name);
                callSinglePatiApi("16");
                break;
            case "Double Patti":
                app_name_txt.setText(game_name);
                callSinglePatiApi("17");
                break;
            case "Triple Patti":
                app_name_txt.setText(game_name);
                callSinglePatiApi("12");
                break;
        }
    }
    /**
     * The deposit and withdrawal buttons get their own listeners in viewByID; these four views all
     * go through the shared onClick switch.
     */
    private void onClickListner(){
        fab.setOnClickListener(this);
        back_img_btn.setOnClickListener(this);
        whats_app_img_btn.setOnClickListener(this);
        submit_btn.setOnClickListener(this);
    }
    /**
     * Every view field used elsewhere is assigned here, so this must run before any listener is
     * set or any text is written.
     */
    private void viewByID(){
        fab = (FloatingActionButton)findViewById(R.id.call_fab_btn);
        back_img_btn = (ImageButton)findViewById(R.id.back_img_btn);
        app_name_txt = (TextView)findViewById(R.id.app_name_txt);
        recycler_view_market = (RecyclerView)findViewById(R.id.recycler_view_market);
        recycler_view_game_num = (RecyclerView)findViewById(R.id.recycler_view_game_num);
        submit_btn = (Button)findViewById(R.id.submit_btn);
        whats_app_img_btn = (ImageButton)findViewById(R.id.whats_app_img_btn);
        timer_txt  = (TextView)findViewById(R.id.timer_txt);
        balance_txt = (TextView)findViewById(R.id.balance_txt);
        nested_scroll_view = (NestedScrollView)findViewById(R.id.nested_scroll_view);
        swiperefresh = (SwipeRefreshLayout)findViewById(R.id.swiperefresh);
        total_amt_text = (TextView)findViewById(R.id.total_amt_text);
        marqueeText = (TextView)findViewById(R.id.marqueeText);
        deposit = (Button)findViewById(R.id.deposit);
        withdeawal = (Button)findViewById(R.id.withdeawal);

        deposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWhatsapp("Sir I want to deposit money\n");
            }
        });

        withdeawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWhatsapp("Sir I want to withdrawal money\n");
            }
        });
    }
    /**
     * Reads the "NOTICETEXT" preference; an empty value hides the marquee, otherwise the text is
     * shown and focus requested on the view.
     */
    private void showMarqueeText(){
        Log.e("testing","NOTICETEXT----------"+PreferencesManager.getPreferenceByKey(this,"NOTICETEXT"));
        if(PreferencesManager.getPreferenceByKey(this,"NOTICETEXT").isEmpty()){
            marqueeText.setVisibility(View.GONE);
        }else {
            marqueeText.setText(PreferencesManager.getPreferenceByKey(this,"NOTICETEXT"));
            // Requesting focus is what lets a marquee TextView start scrolling its text.
            marqueeText.requestFocus();
        }

    }
    @Override
    public void onClick(View v) {
        // Dispatches clicks from the four views registered in onClickListner by their view id.
        switch (v.getId()){
            case R.id.whats_app_img_btn:
                openWhatsapp("Hello");
                break;
            case R.id.call_fab_btn:
                callPhoneIntent();
                break;
            case R.id.back_img_btn:
                onBackPressed();
                break;
            case R.id.submit_btn:
                // This object collects the bet fields, but the request is later built from
                // separate arguments in messageAlertDialogBoxForConfirMation; only jsonArray is
                // handed on.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("bazarid",market_id);
                jsonObject.addProperty("user_id", UserDetail.getUser().user_id);
                jsonObject.addProperty("auth_key",AUTH_KEY);
                jsonObject.addProperty("gamecodeid",PreferencesManager.getPreferenceByKey(this,"PreferencesManager"));
                jsonObject.addProperty("specialcon","0");
                jsonObject.addProperty("gameamount",total_amt_text.getText().toString());
                JsonArray jsonArray = new JsonArray();
                // Builds one array entry per selected key whose stored katamount is non-empty; for
                // example keys with amounts "10" and "" give a one-element array holding that
                // box's pananumber, PanaMasterKey and points "10".
                for (int i = 0;i < gamePointsList.size();i++ ){
                    if(!GameBox.getByPanaMasterKey(gamePointsList.get(i).toString()).katamount.isEmpty()){
                        JsonObject jsonObject1 = new JsonObject();
                        jsonObject1.addProperty("pananumber",GameBox.getByPanaMasterKey(gamePointsList.get(i).toString()).pananumber);
                        jsonObject1.addProperty("PanaMasterKey",GameBox.getByPanaMasterKey(gamePointsList.get(i).toString()).PanaMasterKey);
                        jsonObject1.addProperty("points",GameBox.getByPanaMasterKey(gamePointsList.get(i).toString()).katamount);
                        jsonArray.add(jsonObject1);
                    }

                }
                // Market is checked before points, so with neither selected only the market
                // message is shown.
                if(market_id.equals("0")){
                    messageAlertDialogBox(this,"Please select market","failed");
                }else if(gamePointsList.size() == 0){
                    messageAlertDialogBox(this,"Please select game points","failed");
                }else {
                    // The bets go through a confirmation dialog first; the array is passed as a
                    // string and sent unchanged if OK is pressed.
                    messageAlertDialogBoxForConfirMation(this,jsonArray.toString());
                }
                break;
        }
    }

    @Override
    public void onClickHomeScreenItem(Context context, int position, String action_of_item) {
        // The list is reloaded from storage, so position is assumed to match the order the adapter
        // shows.
        gameBazarList = GameBazar.getAllBazar();
        if(action_of_item.equals("MARKET")){
            // Stores the tapped market's BazarMasterKey as the market for submit, then passes the
            // position to the adapter's setList.
            market_id = gameBazarList.get(position).BazarMasterKey;
            gameMarketAdapter.setList(gameBazarList,position);
        }else if(action_of_item.equals("FAILED")){
            // "FAILED" shows the market closed message and leaves the current market_id as it was.
            messageAlertDialogBox(context, context.getResources().getString(R.string.market_closed),"failed");
        }
    }

    @Override
    public void onClickOnGameNumber(Context context, int position, String amount, String game_num) {
        gamePointsList.add(gameBoxList.get(position).PanaMasterKey);
        Set<String> noDupes = new HashSet<String>();
        // Passing through a HashSet drops repeated keys but also loses the tap order, so the list
        // order after this line is not defined.
        noDupes.addAll(gamePointsList); //add the Arraylist to the set which will remove all the duplicate elemnts
        gamePointsList.clear();//clear your arraylist
        gamePointsList.addAll(noDupes);//add back the items in the set to the arraylist.
        // Example: selected boxes with katamount "10" and "25", and A tapped a second time, leave
        // two keys and a total of 35; a box with empty katamount stays selected but adds 0.
        int amount_total = 0;
        try {
            for (int i = 0 ; i< gamePointsList.size();i++) {
                if(!GameBox.getByPanaMasterKey(gamePointsList.get(i).toString()).katamount.equals("")){
                    amount_total = amount_total + Integer.parseInt(GameBox.getByPanaMasterKey(gamePointsList.get(i).toString()).katamount);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        total_amt_text.setText(amount_total+"");
    }

    /**
     * Builds the market grid with two columns the first time and only swaps in the reloaded list
     * on later fetches, so the same adapter keeps serving the same click listener.
     */
    private void setMarketAdapter(){
        gameBazarList = GameBazar.getAllBazar();
        recycler_view_market.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recycler_view_market.setLayoutManager(gridLayoutManager);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Nested scrolling is turned off so the enclosing NestedScrollView scrolls the whole
            // page instead of the grid scrolling on its own; the call exists only from Lollipop
            // on, hence the version check.
            recycler_view_market.setNestedScrollingEnabled(false);
        }
        if(gameMarketAdapter == null) {
            gameMarketAdapter = new GameMarketAdapter(this, gameBazarList,this);
            recycler_view_market.setAdapter(gameMarketAdapter);
        }else {
            // On later fetches -1 is passed as the position instead of a real row index.
            gameMarketAdapter.setList(gameBazarList,-1);
        }

    }
    /**
     * Unlike the market grid, a new number adapter is created on every fetch, so it always shows
     * the freshly saved boxes.
     */
    private void setGameNumberAdapter(){
        gameBoxList = GameBox.getAllGameBox();
        recycler_view_game_num.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recycler_view_game_num.setLayoutManager(gridLayoutManager);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            recycler_view_game_num.setNestedScrollingEnabled(false);
        }
        Log.e("testing","gameMarketAdapter"+gameMarketAdapter);
        gameNumberAdapter = new GameNumberAdapter(this,this,gameBoxList);
        recycler_view_game_num.setAdapter(gameNumberAdapter);
        // Dismisses the progress dialog shown in setUI; this and the fetch onFailure handlers are
        // where this class dismisses it after a fetch.
        progressDialog.dismiss();
    }
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The shown balance is refreshed from the saved "NETBALANCE" preference every time the
            // screen returns to the front; any error leaves the old text.
            setNetBalance(PreferencesManager.getPreferenceByKey(this,"NETBALANCE"),balance_txt);
        }catch (Exception e){}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the clock loop; without this the thread would keep posting updates to a destroyed
        // activity.
        clockThread.interrupt();
    }
    /**
     * Loads the "Single" game (id 3 in the path) and replaces the stored markets and boxes with
     * the response.
     */
    private void callSingleData(){
        // excludeFieldsWithoutExposeAnnotation makes Gson fill only the GameBox fields marked with
        // @Expose and ignore the rest of each JSON object.
        final Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();
        allGameRelatedApi.getSingleData("https://games.example/api/playgamestart/3?cv=1.6").enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() == null) {
                    // A response without a body, such as an HTTP error status, is routed to
                    // onFailure so the same cleanup and message apply.
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    // Old rows are deleted before saving new ones so markets and boxes from a
                    // previous game or fetch do not mix in; if deletion throws, the old rows
                    // remain next to the new ones.
                    GameBazar.deleteBazar();
                    GameBox.deleteAllGameBox();
                }catch (Exception e){
                    e.printStackTrace();
                }
                JsonObject jsonObject = response.body();
                JsonArray BazarListItems = jsonObject.getAsJsonArray("BazarListItems");
                // Each market must have all five string fields; the JSON "open" value is stored as
                // market_open_close.
                for(int i = 0;i < BazarListItems.size();i++){
                    JsonObject jsonObject1 = BazarListItems.get(i).getAsJsonObject();
                    GameBazar gameBazar = new GameBazar();
                    gameBazar.BazarMasterName = jsonObject1.get("BazarMasterName").getAsString();
                    gameBazar.open_time = jsonObject1.get("open_time").getAsString();
                    gameBazar.close_time = jsonObject1.get("close_time").getAsString();
                    gameBazar.BazarMasterKey = jsonObject1.get("BazarMasterKey").getAsString();
                    gameBazar.market_open_close = jsonObject1.get("open").getAsString();
                    gameBazar.save();
                }
                // The game id saved here is what the confirmation dialog later sends as the game
                // code, so a bet always uses the id of the most recent fetch.
                PreferencesManager.setPreferenceByKey(SingleGameActivity.this,"GAMECODEID",jsonObject.get("gameid").getAsString());
                JsonObject gamebox = jsonObject.getAsJsonObject("gamebox");
                try {
                    // getAsJsonArray gives null when a group is missing, so size() throws; each
                    // group has its own try so a missing group skips only that group. Groups "0"
                    // to "9" are saved in that order.
                    JsonArray gamebox_0 = gamebox.getAsJsonArray("0");
                    for(int i = 0;i < gamebox_0.size();i++){
                        JsonObject jsonObject1 = gamebox_0.get(i).getAsJsonObject();
                        GameBox gameBox = gson.fromJson(jsonObject1.toString(),GameBox.class);
                        gameBox.save();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try{
                    JsonArray gamebox_1 = gamebox.getAsJsonArray("1");
                    for(int i = 0;i < gamebox_1.size();i++){
                        JsonObject jsonObject1 = gamebox_1.get(i).getAsJsonObject();
                        GameBox gameBox = gson.fromJson(jsonObject1.toString(),GameBox.class);
                        gameBox.save();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try{
                    JsonArray gamebox_2 = gamebox.getAsJsonArray("2");
                    for(int i = 0;i < gamebox_2.size();i++){
                        JsonObject jsonObject1 = gamebox_2.get(i).getAsJsonObject();
                        GameBox gameBox = gson.fromJson(jsonObject1.toString(),GameBox.class);
                        gameBox.save();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try{
                    JsonArray gamebox_3 = gamebox.getAsJsonArray("3");
                    for(int i = 0;i < gamebox_3.size();i++){
                        JsonObject jsonObject1 = gamebox_3.get(i).getAsJsonObject();
                        GameBox gameBox = gson.fromJson(jsonObject1.toString(),GameBox.class);
                        gameBox.save();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try{
                    JsonArray gamebox_4 = gamebox.getAsJsonArray("4");
                    for(int i = 0;i < gamebox_4.size();i++){
                        JsonObject jsonObject1 = gamebox_4.get(i).getAsJsonObject();
                        GameBox gameBox = gson.fromJson(jsonObject1.toString(),GameBox.class);
                        gameBox.save();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try{
                    JsonArray gamebox_5 = gamebox.getAsJsonArray("5");
                    for(int i = 0;i < gamebox_5.size();i++){
                        JsonObject jsonObject1 = gamebox_5.get(i).getAsJsonObject();
                        GameBox gameBox = gson.fromJson(jsonObject1.toString(),GameBox.class);
                        gameBox.save();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try{
                    JsonArray gamebox_6 = gamebox.getAsJsonArray("6");
                    for(int i = 0;i < gamebox_6.size();i++){
                        JsonObject jsonObject1 = gamebox_6.get(i).getAsJsonObject();
                        GameBox gameBox = gson.fromJson(jsonObject1.toString(),GameBox.class);
                        gameBox.save();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try{
                    JsonArray gamebox_7 = gamebox.getAsJsonArray("7");
                    for(int i = 0;i < gamebox_7.size();i++){
                        JsonObject jsonObject1 = gamebox_7.get(i).getAsJsonObject();
                        GameBox gameBox = gson.fromJson(jsonObject1.toString(),GameBox.class);
                        gameBox.save();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try{
                    JsonArray gamebox_8 = gamebox.getAsJsonArray("8");
                    for(int i = 0;i < gamebox_8.size();i++){
                        JsonObject jsonObject1 = gamebox_8.get(i).getAsJsonObject();
                        GameBox gameBox = gson.fromJson(jsonObject1.toString(),GameBox.class);
                        gameBox.save();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try{
                    JsonArray gamebox_9 = gamebox.getAsJsonArray("9");
                    for(int i = 0;i < gamebox_9.size();i++){
                        JsonObject jsonObject1 = gamebox_9.get(i).getAsJsonObject();
                        GameBox gameBox = gson.fromJson(jsonObject1.toString(),GameBox.class);
                        gameBox.save();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Posting keeps the adapter work on the UI thread whatever thread delivers this
                // callback; the market grid is built before the number grid, which also dismisses
                // the progress dialog.
                runOnUiThread(new Runnable() {
                    public void run() {
                        setMarketAdapter();
                        setGameNumberAdapter();
                    }
                });
                try {
                    // Stops the pull-to-refresh spinner for both the first load and a swipe
                    // refresh.
                    swiperefresh.setRefreshing(false);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Dismisses the progress dialog and stops the spinner so the screen is usable
                // again, then shows a connectivity message; any error here is only printed.
                t.printStackTrace();
                try {
                    progressDialog.dismiss();
                    swiperefresh.setRefreshing(false);
                    Toast.makeText(SingleGameActivity.this, "Please check your internet connectivity", Toast.LENGTH_SHORT).show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Loads the "Jodi" game (id 52 in the path); the market handling matches callSingleData but
     * the boxes come from the single group "10".
     */
    private void callJodiApi(){
        final Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();
        allGameRelatedApi.getSingleData("https://games.example/api/playgamestart/52?cv=1.6").enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() == null) {
                    // A missing body goes through onFailure, as in callSingleData.
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    // Old rows are cleared first so only this game's boxes are shown.
                    GameBazar.deleteBazar();
                    GameBox.deleteAllGameBox();
                }catch (Exception e){
                    e.printStackTrace();
                }
                JsonObject jsonObject = response.body();
                JsonArray BazarListItems = jsonObject.getAsJsonArray("BazarListItems");
                for(int i = 0;i < BazarListItems.size();i++){
                    JsonObject jsonObject1 = BazarListItems.get(i).getAsJsonObject();
                    GameBazar gameBazar = new GameBazar();
                    gameBazar.BazarMasterName = jsonObject1.get("BazarMasterName").getAsString();
                    gameBazar.open_time = jsonObject1.get("open_time").getAsString();
                    gameBazar.close_time = jsonObject1.get("close_time").getAsString();
                    gameBazar.BazarMasterKey = jsonObject1.get("BazarMasterKey").getAsString();
                    gameBazar.market_open_close = jsonObject1.get("open").getAsString();
                    gameBazar.save();
                }
                // Overwrites the saved game code with the "Jodi" game id, which the next bet will
                // send.
                PreferencesManager.setPreferenceByKey(SingleGameActivity.this,"GAMECODEID",jsonObject.get("gameid").getAsString());
                JsonObject gamebox = jsonObject.getAsJsonObject("gamebox");
                try {
                    // If group "10" is missing the exception is printed and no boxes are saved, so
                    // the number grid comes up empty.
                    JsonArray gamebox_10 = gamebox.getAsJsonArray("10");
                    for(int i = 0;i < gamebox_10.size();i++){
                        JsonObject jsonObject1 = gamebox_10.get(i).getAsJsonObject();
                        GameBox gameBox = gson.fromJson(jsonObject1.toString(),GameBox.class);
                        gameBox.save();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Builds both grids on the UI thread; the number grid step also dismisses the
                // progress dialog.
                runOnUiThread(new Runnable() {
                    public void run() {
                        setMarketAdapter();
                        setGameNumberAdapter();
                    }
                });
                try {
                    swiperefresh.setRefreshing(false);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                t.printStackTrace();
                try {
                    progressDialog.dismiss();
                    swiperefresh.setRefreshing(false);
                    Toast.makeText(SingleGameActivity.this, "Please check your internet connectivity", Toast.LENGTH_SHORT).show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Loads one of the three Patti games, with gameID taken from setUI ("16", "17" or "12"), and
     * stores its markets and boxes like callSingleData.
     */
    private void callSinglePatiApi(String gameID){
        final Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();
        allGameRelatedApi.getSingleData("https://games.example/api/playgamestart/"+gameID+"?cv=1.6").enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() == null) {
                    // A missing body goes through onFailure, as in the other loaders.
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    // Clears earlier markets and boxes so a switch between Patti types does not
                    // leave old boxes in the grid.
                    GameBazar.deleteBazar();
                    GameBox.deleteAllGameBox();
                }catch (Exception e){
                    e.printStackTrace();
                }
                JsonObject jsonObject = response.body();
                JsonArray BazarListItems = jsonObject.getAsJsonArray("BazarListItems");
                for(int i = 0;i < BazarListItems.size();i++){
                    JsonObject jsonObject1 = BazarListItems.get(i).getAsJsonObject();
                    GameBazar gameBazar = new GameBazar();
                    gameBazar.BazarMasterName = jsonObject1.get("BazarMasterName").getAsString();
                    gameBazar.open_time = jsonObject1.get("open_time").getAsString();
                    gameBazar.close_time = jsonObject1.get("close_time").getAsString();
                    gameBazar.BazarMasterKey = jsonObject1.get("BazarMasterKey").getAsString();
                    gameBazar.market_open_close = jsonObject1.get("open").getAsString();
                    gameBazar.save();
                }
                // Saves this Patti game's id as the code sent with the next bet.
                PreferencesManager.setPreferenceByKey(SingleGameActivity.this,"GAMECODEID",jsonObject.get("gameid").getAsString());
                JsonObject gamebox = jsonObject.getAsJsonObject("gamebox");
                // Groups are read from "1" to "9" and then "0", so group 0 is saved last, unlike
                // callSingleData which saves it first; each group is skipped on its own if
                // missing.
                try{
                    JsonArray gamebox_1 = gamebox.getAsJsonArray("1");
                    for(int i = 0;i < gamebox_1.size();i++){
                        JsonObject jsonObject1 = gamebox_1.get(i).getAsJsonObject();
                        GameBox gameBox = gson.fromJson(jsonObject1.toString(),GameBox.class);
                        gameBox.save();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try{
                    JsonArray gamebox_2 = gamebox.getAsJsonArray("2");
                    for(int i = 0;i < gamebox_2.size();i++){
                        JsonObject jsonObject1 = gamebox_2.get(i).getAsJsonObject();
                        GameBox gameBox = gson.fromJson(jsonObject1.toString(),GameBox.class);
                        gameBox.save();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try{
                    JsonArray gamebox_3 = gamebox.getAsJsonArray("3");
                    for(int i = 0;i < gamebox_3.size();i++){
                        JsonObject jsonObject1 = gamebox_3.get(i).getAsJsonObject();
                        GameBox gameBox = gson.fromJson(jsonObject1.toString(),GameBox.class);
                        gameBox.save();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try{
                    JsonArray gamebox_4 = gamebox.getAsJsonArray("4");
                    for(int i = 0;i < gamebox_4.size();i++){
                        JsonObject jsonObject1 = gamebox_4.get(i).getAsJsonObject();
                        GameBox gameBox = gson.fromJson(jsonObject1.toString(),GameBox.class);
                        gameBox.save();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try{
                    JsonArray gamebox_5 = gamebox.getAsJsonArray("5");
                    for(int i = 0;i < gamebox_5.size();i++){
                        JsonObject jsonObject1 = gamebox_5.get(i).getAsJsonObject();
                        GameBox gameBox = gson.fromJson(jsonObject1.toString(),GameBox.class);
                        gameBox.save();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try{
                    JsonArray gamebox_6 = gamebox.getAsJsonArray("6");
                    for(int i = 0;i < gamebox_6.size();i++){
                        JsonObject jsonObject1 = gamebox_6.get(i).getAsJsonObject();
                        GameBox gameBox = gson.fromJson(jsonObject1.toString(),GameBox.class);
                        gameBox.save();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try{
                    JsonArray gamebox_7 = gamebox.getAsJsonArray("7");
                    for(int i = 0;i < gamebox_7.size();i++){
                        JsonObject jsonObject1 = gamebox_7.get(i).getAsJsonObject();
                        GameBox gameBox = gson.fromJson(jsonObject1.toString(),GameBox.class);
                        gameBox.save();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try{
                    JsonArray gamebox_8 = gamebox.getAsJsonArray("8");
                    for(int i = 0;i < gamebox_8.size();i++){
                        JsonObject jsonObject1 = gamebox_8.get(i).getAsJsonObject();
                        GameBox gameBox = gson.fromJson(jsonObject1.toString(),GameBox.class);
                        gameBox.save();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try{
                    JsonArray gamebox_9 = gamebox.getAsJsonArray("9");
                    for(int i = 0;i < gamebox_9.size();i++){
                        JsonObject jsonObject1 = gamebox_9.get(i).getAsJsonObject();
                        GameBox gameBox = gson.fromJson(jsonObject1.toString(),GameBox.class);
                        gameBox.save();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try{
                    JsonArray gamebox_0 = gamebox.getAsJsonArray("0");
                    for(int i = 0;i < gamebox_0.size();i++){
                        JsonObject jsonObject1 = gamebox_0.get(i).getAsJsonObject();
                        GameBox gameBox = gson.fromJson(jsonObject1.toString(),GameBox.class);
                        gameBox.save();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Builds both grids on the UI thread once every group has been saved.
                runOnUiThread(new Runnable() {
                    public void run() {
                        setMarketAdapter();
                        setGameNumberAdapter();
                    }
                });
                try {
                    swiperefresh.setRefreshing(false);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                t.printStackTrace();
                try {
                    progressDialog.dismiss();
                    swiperefresh.setRefreshing(false);
                    Toast.makeText(SingleGameActivity.this, "Please check your internet connectivity", Toast.LENGTH_SHORT).show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Sends the confirmed bets; games_list is the JSON array string built in onClick, and the
     * other values are passed through in the order the API method takes them.
     */
    private void callPlayGameApi(String market_id, String user_id,String gamecodeID,String authkey,String specialcon,String amount,String games_list){
        allGameRelatedApi.callGamePlayApi(market_id,user_id,gamecodeID,authkey,specialcon,amount,games_list).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() == null) {
                    // A missing body is handled by onFailure, which shows a server connection
                    // message.
                    onFailure(call, new HttpException(response));
                    return;
                }
                JsonObject jsonObject = response.body();
                // Only a "status" of exactly "OK" counts as success; any other value shows the
                // server's "message" as a failure.
                if(jsonObject.get("status").getAsString().equals("OK")){
                    messageAlertDialogBoxSubmit(SingleGameActivity.this,jsonObject.get("message").getAsString(),"success",gameNumberAdapter);
                    // After a successful bet the balance is fetched again so balance_txt shows the
                    // new amount.
                    callNetBalanceApi(SingleGameActivity.this,balance_txt);
                }else {
                    // Both outcomes use messageAlertDialogBoxSubmit with the number adapter, so
                    // the dialog code from the base class can act on the shown boxes.
                    messageAlertDialogBoxSubmit(SingleGameActivity.this,jsonObject.get("message").getAsString(),"failed",gameNumberAdapter);
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                t.printStackTrace();
                // The error dialog is shown before the progress dialog is dismissed and the
                // spinner stopped.
                messageAlertDialogBox(SingleGameActivity.this,"Unable To Establish Connection With Server","failed");
                try {
                    progressDialog.dismiss();
                    swiperefresh.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Shows a yes/no dialog for the pending bet; alert_dialog_new is a field kept outside this
     * class and is replaced by each new dialog, so its buttons close the latest one.
     */
    public void messageAlertDialogBoxForConfirMation(Context context, final String jsonArray) {
        AlertDialog.Builder alert_dialog_box_builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.alert_dialog_box_custom_for_confirm, null);
        // Back-button cancelling is turned off, but setCanceledOnTouchOutside(true) below still
        // lets a tap outside close the dialog without sending anything.
        alert_dialog_box_builder.setCancelable(false);
        alert_dialog_box_builder.setView(view);
        TextView msg_txt = (TextView) view.findViewById(R.id.msg_txt);
        TextView ok_txt = (TextView) view.findViewById(R.id.ok_txt);
        TextView cancel_txt = (TextView) view.findViewById(R.id.cancel_txt);
        ImageView done_img_btn = (ImageView) view.findViewById(R.id.done_img_btn);
        LinearLayout linear_layout_header = (LinearLayout) view.findViewById(R.id.linear_layout_header);

        msg_txt.setText("Are You Sure Confirm Your Game ?");
        linear_layout_header.setBackgroundColor(context.getResources().getColor(R.color.light_green));
        done_img_btn.setVisibility(View.VISIBLE);
        cancel_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; the selection and total stay as they were.
                alert_dialog_new.dismiss();
            }
        });
        ok_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setProgressforSignup("Please wait....");
                // Values are read when OK is pressed, not when the dialog opened: market_id, the
                // saved "GAMECODEID" and the shown total go out with the array captured when the
                // dialog was built.
                callPlayGameApi(market_id,UserDetail.getUser().user_id,PreferencesManager.getPreferenceByKey(SingleGameActivity.this,"GAMECODEID"),AUTH_KEY,"0",total_amt_text.getText().toString(),jsonArray);
                alert_dialog_new.dismiss();
            }
        });
        alert_dialog_new = alert_dialog_box_builder.create();
        alert_dialog_new.setCanceledOnTouchOutside(true);
        alert_dialog_new.show();
    }

}
