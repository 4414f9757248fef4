/*
 * Runs the screen for submitting a half-sangam or full-sangam play with an amount. onCreate reads
 * the game name from the intent, and setUI clears the local GameBox table, shows a progress dialog
 * and, six seconds later, fetches the game data for that mode. The response callbacks replace the
 * stored GameBazar markets and GameBox rows, then fill the market grid and the two spinners from
 * those tables on the UI thread. The spinner listeners keep the current picks in spinner_ank_txt
 * and spinner_patti_txt, and the submit button checks the market, both picks and the amount before
 * a confirmation dialog sends the play. radio_btn_type decides which spinner gets the ank list and
 * the order of the keys sent, and a background thread refreshes the clock label every second until
 * onDestroy interrupts it.
 */
package com.app.Rm_Online;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.app.Rm_Online.adapter.GameMarketAdapter;
import com.app.Rm_Online.adapter.SpinnerAdapterForAnk;
import com.app.Rm_Online.api.AllGameRelatedApi;
import com.app.Rm_Online.api.ApiUtils;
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
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The class is its own listener for the back, chat and submit buttons, for market taps reported by
 * GameMarketAdapter through OnClickHomeScreenItem, and for pull-to-refresh, so all three paths end
 * in methods of this class.
 */
public class HalfFullSangumActivity extends BaseActivity implements View.OnClickListener, OnClickHomeScreenItem, SwipeRefreshLayout.OnRefreshListener {

    TextView app_name_txt,timer_txt,balance_txt;
    ImageButton back_img_btn,whats_app_img_btn;
    Spinner spinner_patti,spinner_ank;
    /**
     * spinner_patti_list is built once by setSpinnerForPatti and reused while it is non-empty;
     * spinner_ank_list is rebuilt from the GameBox table on every initSpinnerForAnk call.
     */
    List<String> spinner_patti_list,spinner_ank_list;
    EditText amount_edittext;
    RadioGroup radio_grp_ank_patti;
    SwipeRefreshLayout swiperefresh;
    RecyclerView recycler_view_market;
    List<GameBazar> gameBazarList;
    /**
     * Scratch list that initSpinnerForAnk and setSpinnerForPatti both overwrite with query
     * results; nothing reads it between calls.
     */
    List<GameBox> gameBoxList;
    GameMarketAdapter gameMarketAdapter;
    /**
     * The value "0" means no market has been chosen yet. onClick refuses to submit while it holds
     * "0", and onClickHomeScreenItem replaces it with the BazarMasterKey of the tapped market. A
     * refresh does not reset it.
     */
    String market_id = "0";
    /**
     * Holds either ATOP or PTOA and starts as ATOP. The radio group sets it. It picks which
     * spinner receives the ank list, which validation message is shown, and the order and flags
     * that the confirm dialog passes to callHalfGameApi.
     */
    String radio_btn_type = "ATOP";
    /**
     * Read from the GAMENAME intent extra. Only "Half Sangam" and "Full Sangam" start a load in
     * setUI, and the "Full Sangam" checks throughout switch the labels, the spinner contents and
     * the submit call.
     */
    String game_name;
    Button submit_btn,deposit,withdeawal;
    AllGameRelatedApi allGameRelatedApi;
    /**
     * An empty string means no valid pick. The spinner listeners reset it to empty for the
     * placeholder and for group header entries, and onClick treats empty as not selected.
     */
    String spinner_patti_txt = "";
    String spinner_ank_txt="";
    android.support.v7.widget.CardView radio_btn_cardview;
    TextView txt_two,txt_one;
    /**
     * Runs CountDownRunner. It is started in onCreate and interrupted in onDestroy.
     */
    Thread clockThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_half_full_sangum);

        // The views must be bound before onClickListner, setUI and the listeners below use them.
        findViewBYID();
        onClickListner();
        // game_name is needed before setUI runs, because setUI switches on it.
        game_name = getIntent().getStringExtra("GAMENAME");
        // The API client is assigned before setUI schedules the delayed fetch that uses it.
        allGameRelatedApi = ApiUtils.callGamerelatedApi();
        app_name_txt.setText(getIntent().getStringExtra("GAMENAME"));
        setUI();
        // set timer
        try {
            // Starts the clock loop. Each tick posts doWork to the UI thread, so the label updates
            // roughly once a second until the thread is interrupted.
            clockThread = new Thread(new CountDownRunner());
            clockThread.start();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Switching mode moves the lists between the spinners. initSpinnerForAnk puts the ank list
        // on spinner_ank for ATOP and on spinner_patti for PTOA, and setSpinnerForPatti puts the
        // patti list on the other spinner. The labels swap so each label names what its spinner
        // now holds.
        radio_grp_ank_patti.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i){
                    // ATOP: the first row holds the ank list and the second row holds the patti
                    // list.
                    case R.id.radio_first:
                        radio_btn_type = "ATOP";
                        txt_one.setText("Ank :");
                        txt_two.setText("Patti :");
                        initSpinnerForAnk();
                        setSpinnerForPatti();
                        break;
                    // PTOA: the rows are reversed, so spinner_ank carries the patti list and
                    // spinner_patti carries the ank list.
                    case R.id.radio_second:
                        radio_btn_type = "PTOA";
                        txt_one.setText("Patti :");
                        txt_two.setText("Ank :");
                        initSpinnerForAnk();
                        setSpinnerForPatti();
                        break;
                }
            }
        });
        // Stores the text of the chosen entry, then blanks it if it is not a real pick. What
        // counts as a real pick depends on which list the spinner holds in the current mode.
        spinner_ank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spinner_ank_txt = adapterView.getAdapter().getItem(i).toString();
                // In Full Sangam, and in PTOA mode, this spinner holds the patti list built by
                // setSpinnerForPatti, so its "Line Of" group headers are blanked like the
                // placeholder. For example, choosing "Line Of 3" in PTOA leaves spinner_ank_txt
                // empty, and submit then asks for a Patti.
                if (game_name.equals("Full Sangam")) {
                    if (spinner_ank_txt.equals("Line Of 1") || spinner_ank_txt.equals("Line Of 2")|| spinner_ank_txt.equals("Line Of 3")
                            || spinner_ank_txt.equals("Line Of 4")|| spinner_ank_txt.equals("Line Of 5")|| spinner_ank_txt.equals("Line Of 6")
                            || spinner_ank_txt.equals("Line Of 7")|| spinner_ank_txt.equals("Line Of 8")|| spinner_ank_txt.equals("Line Of 9")
                            || spinner_ank_txt.equals("--Select--")) {
                        spinner_ank_txt = "";
                    }
                }else if(radio_btn_type.equals("PTOA")){
                    if (spinner_ank_txt.equals("Line Of 1") || spinner_ank_txt.equals("Line Of 2")|| spinner_ank_txt.equals("Line Of 3")
                            || spinner_ank_txt.equals("Line Of 4")|| spinner_ank_txt.equals("Line Of 5")|| spinner_ank_txt.equals("Line Of 6")
                            || spinner_ank_txt.equals("Line Of 7")|| spinner_ank_txt.equals("Line Of 8")|| spinner_ank_txt.equals("Line Of 9")
                            || spinner_ank_txt.equals("--Select--")) {
                        spinner_ank_txt = "";
                    }
                }
                else{
                    // In ATOP mode this spinner holds the ank list from initSpinnerForAnk, which
                    // adds only the placeholder, so only "--Select--" is blanked.
                    if (spinner_ank_txt.equals("--Select--")) {
                        spinner_ank_txt = "";
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Stores the chosen entry of the patti-side spinner. The placeholder and the "Line Of 1"
        // to "Line Of 9" headers always blank the value, whichever list the spinner holds.
        spinner_patti.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spinner_patti_txt = adapterView.getAdapter().getItem(i).toString();

                if(spinner_patti_txt.equals("Line Of 1") || spinner_patti_txt.equals("Line Of 2")|| spinner_patti_txt.equals("Line Of 3")
                        ||spinner_patti_txt.equals("Line Of 4")|| spinner_patti_txt.equals("Line Of 5")|| spinner_patti_txt.equals("Line Of 6")
                        ||spinner_patti_txt.equals("Line Of 7")|| spinner_patti_txt.equals("Line Of 8")|| spinner_patti_txt.equals("Line Of 9")
                        || spinner_patti_txt.equals("--Select--") ){
                    spinner_patti_txt = "";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Wires the buttons handled by onClick and the refresh listener; the deposit and withdrawal
     * buttons get their own listeners in findViewBYID.
     */
    private void onClickListner() {
        back_img_btn.setOnClickListener(this);
        whats_app_img_btn.setOnClickListener(this);
        swiperefresh.setOnRefreshListener(this);
        submit_btn.setOnClickListener(this);
    }

    /**
     * Binds every view field by id. It also attaches the deposit and withdrawal listeners, which
     * call the inherited openWhatsapp helper with a fixed request text.
     */
    private void findViewBYID() {
        app_name_txt = (TextView) findViewById(R.id.app_name_txt);
        back_img_btn = (ImageButton) findViewById(R.id.back_img_btn);
        spinner_patti = (Spinner) findViewById(R.id.spinner_patti);
        spinner_ank = (Spinner) findViewById(R.id.spinner_ank);
        amount_edittext = (EditText) findViewById(R.id.amount_edittext);
        radio_grp_ank_patti = (RadioGroup) findViewById(R.id.radio_grp_ank_patti);
        swiperefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        recycler_view_market = (RecyclerView) findViewById(R.id.recycler_view_market);
        timer_txt = (TextView) findViewById(R.id.timer_txt);
        balance_txt = (TextView) findViewById(R.id.balance_txt);
        radio_btn_cardview = (android.support.v7.widget.CardView)findViewById(R.id.radio_btn_cardview);
        txt_one = (TextView)findViewById(R.id.txt_one);
        txt_two = (TextView)findViewById(R.id.txt_two);
        whats_app_img_btn = (ImageButton)findViewById(R.id.whats_app_img_btn);
        submit_btn = (Button)findViewById(R.id.submit_btn);
        deposit = (Button)findViewById(R.id.deposit);
        withdeawal = (Button)findViewById(R.id.withdeawal);

        deposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    openWhatsapp("Sir I want to deposit money\n");
            }
        });
        withdeawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWhatsapp("Sir I want to withdrawal money\n");

            }
        });
    }
    /**
     * Routes the buttons registered in onClickListner: back finishes through onBackPressed, chat
     * opens with "Hello", and submit runs the validation chain.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img_btn:
                onBackPressed();
                break;
            case R.id.whats_app_img_btn:
                openWhatsapp("Hello");
                break;
            case R.id.submit_btn:
                Log.e("testing","SUBMIT BUTTON===="+spinner_patti_txt);
                // The checks run in the order market, first pick, second pick, amount, and stop at
                // the first failure, so each tap shows at most one message. Only when all four
                // pass does the confirmation dialog open.
                if (market_id.equals("0")) {
                    messageAlertDialogBox(this, "Please Select Market", "failed");
                } else if(spinner_ank_txt.equals("")){
                            if(game_name.equals("Full Sangam")) {
                                messageAlertDialogBox(this, "Please Select Close Patti", "failed");
                            }
                            else if(radio_btn_type.equals("PTOA")){
                                messageAlertDialogBox(this, "Please Select Patti", "failed");
                            }
                            else {
                                messageAlertDialogBox(this, "Please Select Ank", "failed");
                            }
                        }else if(spinner_patti_txt.equals("")) {
                             // spinner_patti holds the ank list in PTOA mode, so the message is
                             // swapped there.
                             messageAlertDialogBox(this, radio_btn_type.equals("PTOA") ? "Please Select Ank" : "Please Select Patti", "failed");
                            } else if (amount_edittext.getText().toString().isEmpty()) {
                             messageAlertDialogBox(this, "Please fill Amount", "failed");
                             }
                            else {
                    messageAlertDialogBoxForConfirMation(this);
                }
                break;
        }
    }
    /**
     * Shows a custom confirm dialog with a green header. OK shows a progress dialog, queues the
     * matching submit call built from the current picks and amount, and then closes the dialog;
     * Cancel just closes it. The dialog is kept in alert_dialog_new so both click handlers can
     * dismiss it.
     */
    public void messageAlertDialogBoxForConfirMation(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.alert_dialog_box_custom_for_confirm, null);
        builder.setCancelable(false);
        builder.setView(dialogView);
        TextView msg_txt = (TextView) dialogView.findViewById(R.id.msg_txt);
        TextView ok_txt = (TextView) dialogView.findViewById(R.id.ok_txt);
        TextView cancel_txt = (TextView) dialogView.findViewById(R.id.cancel_txt);
        ImageView done_img_btn = (ImageView)dialogView.findViewById(R.id.done_img_btn);
        LinearLayout linear_layout_header = (LinearLayout) dialogView.findViewById(R.id.linear_layout_header);
        msg_txt.setText("Are You Sure Confirm Your Game ?");
        linear_layout_header.setBackgroundColor(context.getResources().getColor(R.color.light_green));
        done_img_btn.setVisibility(View.VISIBLE);
        cancel_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refers to the dialog that this method stored in alert_dialog_new after building
                // it.
                alert_dialog_new.dismiss();
            }
        });
        ok_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                   // The progress dialog opened here is dismissed by the callbacks of
                   // callFullGameApi or callHalfGameApi.
                   setProgressforSignup("Please wait....");
                    // Each pick is turned into its PanaMasterKey by looking up the chosen text
                    // with GameBox.getByPanaNumber. The game id string is "54" for Full Sangam and
                    // "53" for both half modes, the same values setUI uses for loading.
                    if (game_name.equals("Full Sangam")) {
                        Log.e("testing","FULL GAME spinner_ank_txt"+spinner_ank_txt);
                        Log.e("testing","FULL GAME spinner_patti_txt"+spinner_patti_txt);
                            // Full Sangam sends the spinner_ank pick (labelled Close Patti) as the
                            // first key and the spinner_patti pick (labelled Open Patti) as the
                            // second.
                            callFullGameApi(market_id, UserDetail.getUser().user_id, "54",
                            AUTH_KEY, amount_edittext.getText().toString(),
                            GameBox.getByPanaNumber(spinner_ank_txt).PanaMasterKey,
                                GameBox.getByPanaNumber(spinner_patti_txt).PanaMasterKey);
                        } else if (radio_btn_type.equals("PTOA")) {
                                // In PTOA the spinners are swapped, so spinner_patti_txt holds the
                                // ank and goes in the ank-key slot, while spinner_ank_txt holds
                                // the patti and goes in the patti-key slot. The trailing flags are
                                // "0","1" here and "1","0" in ATOP.
                                callHalfGameApi(market_id,
                           UserDetail.getUser().user_id,
                          "53", AUTH_KEY, amount_edittext.getText().toString(),
                             GameBox.getByPanaNumber(spinner_patti_txt).PanaMasterKey,
                               GameBox.getByPanaNumber(spinner_ank_txt).PanaMasterKey, "0", "1");
                         }
                   else {
                              callHalfGameApi(market_id, UserDetail.getUser().user_id,
                             "53", AUTH_KEY, amount_edittext.getText().toString(),
                              GameBox.getByPanaNumber(spinner_ank_txt).PanaMasterKey, GameBox.getByPanaNumber(spinner_patti_txt).PanaMasterKey,
                             "1", "0");
                           }
                           // The dialog closes as soon as the request is queued, not when the
                           // reply arrives.
                           alert_dialog_new.dismiss();
            }
        });

        alert_dialog_new = builder.create();
        // This is applied after create, so a tap outside still closes the dialog even though the
        // builder was set not cancelable.
        alert_dialog_new.setCanceledOnTouchOutside(true);
        alert_dialog_new.show();
    }
    @Override
    public void onRefresh() {
        setUI();
        amount_edittext.setHint("0");
    }
    /**
     * Called from the clock thread, so the label update is posted to the UI thread. The pattern
     * gives a 12-hour time with seconds and marker, for example "03:07:45 PM".
     */
    public void doWork() {
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat df = new SimpleDateFormat("hh:mm:ss a");
                    String formattedDate = df.format(c.getTime());
                    timer_txt.setText(formattedDate);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
    }
    /**
     * Starts a reload for the current game name. The GameBox table is emptied first, so the fetch
     * that follows saves rows into an empty table rather than adding them to rows from an earlier
     * load.
     */
    private void setUI() {
        //////////// DELETE DATA ///////////////////
        try{
            GameBox.deleteAllGameBox();
        }catch (Exception e){
            e.printStackTrace();
        }
        // setUI is called from onCreate and onRefresh, both on the UI thread, where runOnUiThread
        // runs the Runnable at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setProgressforSignup("Please Wait...");
            }
        });
        // Only these two names schedule a fetch. Each one posts the call to a Handler created on
        // the UI thread, which runs it after 6000 ms while the progress dialog stays visible.
        switch (game_name) {
            case "Half Sangam":
                app_name_txt.setText(game_name);
                Log.e("testing","RADIO BTN TYPE========"+radio_btn_type);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The half load parses both the ank groups and the patti groups.
                        callHalfFullSangumApi("53");
                    }
                }, 6000);

                break;
            // Full Sangam needs no mode choice: both spinners get the patti list, so the radio
            // card is hidden and the labels become Close Patti and Open Patti.
            case "Full Sangam":
                app_name_txt.setText(game_name);
                txt_one.setText("Close Patti");
                txt_two.setText("Open Patti");
                radio_btn_cardview.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callFullSangamApi("54");
                    }
                }, 6000);
                break;
        }
    }

    /**
     * Loads the full-sangam data for pati_id. It replaces the stored markets, saves the ten patti
     * groups tagged "gameboxfull" with amount set to the group digit, then refreshes the market
     * grid and the patti spinners. The half load does the same and also stores the ank groups.
     */
    private void callFullSangamApi(String pati_id) {
            // With excludeFieldsWithoutExposeAnnotation, Gson fills only the GameBox fields marked
            // with @Expose from each JSON element.
            Gson gson = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .create();
            allGameRelatedApi.getSingleData("https://gameserver.example/api/playgamestart/" + pati_id).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // A missing body, as Retrofit gives for a non-2xx status, is sent to onFailure
                    // wrapped in an HttpException. The progress dialog and refresh indicator then
                    // end the same way as on a network error.
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    // Old markets are deleted before the new ones are saved, so the grid shows
                    // only this response's list.
                    try {
                        GameBazar.deleteBazar();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    JsonObject jobj = response.body();
                    // Each entry of BazarListItems becomes one GameBazar row; the JSON key "open"
                    // is stored in market_open_close.
                    JsonArray jArray = jobj.getAsJsonArray("BazarListItems");
                    for (int i = 0; i < jArray.size(); i++) {
                        JsonObject jsonObject = jArray.get(i).getAsJsonObject();
                        GameBazar gameBazar = new GameBazar();
                        gameBazar.BazarMasterName = jsonObject.get("BazarMasterName").getAsString();
                        gameBazar.open_time = jsonObject.get("open_time").getAsString();
                        gameBazar.close_time = jsonObject.get("close_time").getAsString();
                        gameBazar.BazarMasterKey = jsonObject.get("BazarMasterKey").getAsString();
                        gameBazar.market_open_close = jsonObject.get("open").getAsString();
                        gameBazar.save();
                    }
                    // The response's gameid is stored under the GAMECODEID preference for code
                    // that reads it elsewhere.
                    PreferencesManager.setPreferenceByKey(HalfFullSangumActivity.this, "GAMECODEID", jobj.get("gameid").getAsString());
                    //                GAME BOX 0 TO 9
                    final JsonObject gamebox = jobj.getAsJsonObject("gamebox");
                    try {
                        JsonArray jsonArray = gamebox.getAsJsonArray("1");
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                            GameBox gameBox = gson.fromJson(jsonObject.toString(), GameBox.class);
                            // The "gameboxfull" tag keeps these rows apart from the "gamebox" and
                            // "gameboxAnk" rows of the half load. amount holds the group digit,
                            // and setSpinnerForPatti queries by this tag and the digit string.
                            gameBox.katamount = "gameboxfull";
                            gameBox.amount = "1";
                            gameBox.save();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        JsonArray jsonArray = gamebox.getAsJsonArray("2");
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                            GameBox gameBox = gson.fromJson(jsonObject.toString(), GameBox.class);
                            gameBox.katamount = "gameboxfull";
                            gameBox.amount = "2";
                            gameBox.save();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        JsonArray jsonArray = gamebox.getAsJsonArray("3");
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                            GameBox gameBox = gson.fromJson(jsonObject.toString(), GameBox.class);
                            gameBox.katamount = "gameboxfull";
                            gameBox.amount = "3";
                            gameBox.save();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        JsonArray jsonArray = gamebox.getAsJsonArray("4");
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                            GameBox gameBox = gson.fromJson(jsonObject.toString(), GameBox.class);
                            gameBox.katamount = "gameboxfull";
                            gameBox.amount = "4";
                            gameBox.save();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        JsonArray jsonArray = gamebox.getAsJsonArray("5");
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                            GameBox gameBox = gson.fromJson(jsonObject.toString(), GameBox.class);
                            gameBox.katamount = "gameboxfull";
                            gameBox.amount = "5";
                            gameBox.save();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        JsonArray jsonArray = gamebox.getAsJsonArray("6");
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                            GameBox gameBox = gson.fromJson(jsonObject.toString(), GameBox.class);
                            gameBox.katamount = "gameboxfull";
                            gameBox.amount = "6";
                            gameBox.save();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        JsonArray jsonArray = gamebox.getAsJsonArray("7");
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                            GameBox gameBox = gson.fromJson(jsonObject.toString(), GameBox.class);
                            gameBox.katamount = "gameboxfull";
                            gameBox.amount = "7";
                            gameBox.save();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        JsonArray jsonArray = gamebox.getAsJsonArray("8");
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                            GameBox gameBox = gson.fromJson(jsonObject.toString(), GameBox.class);
                            gameBox.katamount = "gameboxfull";
                            gameBox.amount = "8";
                            gameBox.save();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        JsonArray jsonArray = gamebox.getAsJsonArray("9");
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                            GameBox gameBox = gson.fromJson(jsonObject.toString(), GameBox.class);
                            gameBox.katamount = "gameboxfull";
                            gameBox.amount = "9";
                            gameBox.save();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        JsonArray jsonArray = gamebox.getAsJsonArray("0");
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                            GameBox gameBox = gson.fromJson(jsonObject.toString(), GameBox.class);
                            gameBox.katamount = "gameboxfull";
                            gameBox.amount = "0";
                            gameBox.save();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Only setSpinnerForPatti runs here, because in Full Sangam both spinners take
                    // the patti list and no ank rows were saved.
                    HalfFullSangumActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setMarketAdapter();
                            setSpinnerForPatti();
                        }
                    });
                    // The progress dialog shown by setUI closes once parsing ends, whether or not
                    // every group was found.
                    progressDialog.dismiss();
                    try {
                        swiperefresh.setRefreshing(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    t.printStackTrace();
                    try {
                        progressDialog.dismiss();
                        swiperefresh.setRefreshing(false);
                        Toast.makeText(HalfFullSangumActivity.this, "Please check your internet connectivity", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

    }
    /**
     * Loads the half-sangam data for pati_id. It replaces the stored markets, saves the ank groups
     * tagged "gameboxAnk" and the patti groups tagged "gamebox" with their digit, then rebuilds
     * the grid and both spinners for the current mode. The request is queued from a runOnUiThread
     * block.
     */
    private void callHalfFullSangumApi(final String pati_id) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Gson gson = new GsonBuilder()
                        .excludeFieldsWithoutExposeAnnotation()
                        .create();
                allGameRelatedApi.getSingleData("https://gameserver.example/api/playgamestart/" + pati_id).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A null body goes through onFailure, so the dialog and refresh indicator
                        // close and the string resource message is shown.
                        if (response.body() == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        try {
                            // Markets are cleared first so the stored list reflects only this
                            // response.
                            GameBazar.deleteBazar();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        JsonObject jobj = response.body();
                        JsonArray jArray = jobj.getAsJsonArray("BazarListItems");
                        for (int i = 0; i < jArray.size(); i++) {
                            JsonObject jsonObject = jArray.get(i).getAsJsonObject();
                            GameBazar gameBazar = new GameBazar();
                            gameBazar.BazarMasterName = jsonObject.get("BazarMasterName").getAsString();
                            gameBazar.open_time = jsonObject.get("open_time").getAsString();
                            gameBazar.close_time = jsonObject.get("close_time").getAsString();
                            gameBazar.BazarMasterKey = jsonObject.get("BazarMasterKey").getAsString();
                            gameBazar.market_open_close = jsonObject.get("open").getAsString();
                            gameBazar.save();
                        }
                        // The gameid from this response overwrites the GAMECODEID preference.
                        PreferencesManager.setPreferenceByKey(HalfFullSangumActivity.this, "GAMECODEID", jobj.get("gameid").getAsString());
                        //                  GAME BOX ANK 0 TO 9
                        final JsonObject gameboxAnk = jobj.getAsJsonObject("gameboxAnk");
                        try {
                            JsonArray jsonArray = gameboxAnk.getAsJsonArray("1");
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                GameBox gameBox = gson.fromJson(jsonObject.toString(), GameBox.class);
                                gameBox.katamount = "gameboxAnk";
                                gameBox.save();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            JsonArray jsonArray = gameboxAnk.getAsJsonArray("2");
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                GameBox gameBox = gson.fromJson(jsonObject.toString(), GameBox.class);
                                gameBox.katamount = "gameboxAnk";
                                gameBox.save();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            JsonArray jsonArray = gameboxAnk.getAsJsonArray("3");
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                GameBox gameBox = gson.fromJson(jsonObject.toString(), GameBox.class);
                                gameBox.katamount = "gameboxAnk";
                                gameBox.save();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            JsonArray jsonArray = gameboxAnk.getAsJsonArray("4");
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                GameBox gameBox = gson.fromJson(jsonObject.toString(), GameBox.class);
                                gameBox.katamount = "gameboxAnk";
                                gameBox.save();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            JsonArray jsonArray = gameboxAnk.getAsJsonArray("5");
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                GameBox gameBox = gson.fromJson(jsonObject.toString(), GameBox.class);
                                gameBox.katamount = "gameboxAnk";
                                gameBox.save();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            JsonArray jsonArray = gameboxAnk.getAsJsonArray("6");
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                GameBox gameBox = gson.fromJson(jsonObject.toString(), GameBox.class);
                                gameBox.katamount = "gameboxAnk";
                                gameBox.save();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            JsonArray jsonArray = gameboxAnk.getAsJsonArray("7");
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                GameBox gameBox = gson.fromJson(jsonObject.toString(), GameBox.class);
                                gameBox.katamount = "gameboxAnk";
                                gameBox.save();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            JsonArray jsonArray = gameboxAnk.getAsJsonArray("8");
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                GameBox gameBox = gson.fromJson(jsonObject.toString(), GameBox.class);
                                gameBox.katamount = "gameboxAnk";
                                gameBox.save();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            JsonArray jsonArray = gameboxAnk.getAsJsonArray("9");
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                GameBox gameBox = gson.fromJson(jsonObject.toString(), GameBox.class);
                                gameBox.katamount = "gameboxAnk";
                                gameBox.save();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            JsonArray jsonArray = gameboxAnk.getAsJsonArray("0");
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                GameBox gameBox = gson.fromJson(jsonObject.toString(), GameBox.class);
                                gameBox.katamount = "gameboxAnk";
                                gameBox.save();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

//                GAME BOX 0 TO 9
                        final JsonObject gamebox = jobj.getAsJsonObject("gamebox");
                        try {
                            JsonArray jsonArray = gamebox.getAsJsonArray("1");
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                GameBox gameBox = gson.fromJson(jsonObject.toString(), GameBox.class);
                                gameBox.katamount = "gamebox";
                                gameBox.amount = "1";
                                gameBox.save();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            JsonArray jsonArray = gamebox.getAsJsonArray("2");
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                GameBox gameBox = gson.fromJson(jsonObject.toString(), GameBox.class);
                                gameBox.katamount = "gamebox";
                                gameBox.amount = "2";
                                gameBox.save();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            JsonArray jsonArray = gamebox.getAsJsonArray("3");
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                GameBox gameBox = gson.fromJson(jsonObject.toString(), GameBox.class);
                                gameBox.katamount = "gamebox";
                                gameBox.amount = "3";
                                gameBox.save();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            JsonArray jsonArray = gamebox.getAsJsonArray("4");
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                GameBox gameBox = gson.fromJson(jsonObject.toString(), GameBox.class);
                                gameBox.katamount = "gamebox";
                                gameBox.amount = "4";
                                gameBox.save();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            JsonArray jsonArray = gamebox.getAsJsonArray("5");
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                GameBox gameBox = gson.fromJson(jsonObject.toString(), GameBox.class);
                                gameBox.katamount = "gamebox";
                                gameBox.amount = "5";
                                gameBox.save();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            JsonArray jsonArray = gamebox.getAsJsonArray("6");
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                GameBox gameBox = gson.fromJson(jsonObject.toString(), GameBox.class);
                                gameBox.katamount = "gamebox";
                                gameBox.amount = "6";
                                gameBox.save();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            JsonArray jsonArray = gamebox.getAsJsonArray("7");
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                GameBox gameBox = gson.fromJson(jsonObject.toString(), GameBox.class);
                                gameBox.katamount = "gamebox";
                                gameBox.amount = "7";
                                gameBox.save();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            JsonArray jsonArray = gamebox.getAsJsonArray("8");
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                GameBox gameBox = gson.fromJson(jsonObject.toString(), GameBox.class);
                                gameBox.katamount = "gamebox";
                                gameBox.amount = "8";
                                gameBox.save();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            JsonArray jsonArray = gamebox.getAsJsonArray("9");
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                GameBox gameBox = gson.fromJson(jsonObject.toString(), GameBox.class);
                                gameBox.katamount = "gamebox";
                                gameBox.amount = "9";
                                gameBox.save();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            JsonArray jsonArray = gamebox.getAsJsonArray("0");
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                GameBox gameBox = gson.fromJson(jsonObject.toString(), GameBox.class);
                                gameBox.katamount = "gamebox";
                                gameBox.amount = "0";
                                gameBox.save();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // initSpinnerForAnk runs before setSpinnerForPatti. Each places its list
                        // on the spinner chosen by radio_btn_type at that moment.
                        HalfFullSangumActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setMarketAdapter();
                                initSpinnerForAnk();
                                setSpinnerForPatti();
                            }
                        });
                        progressDialog.dismiss();
                        try {
                            swiperefresh.setRefreshing(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        t.printStackTrace();
                        try {
                            progressDialog.dismiss();
                            swiperefresh.setRefreshing(false);
                            // The error text comes from the connection_error string resource,
                            // unlike the full load, which uses a fixed message.
                            Toast.makeText(HalfFullSangumActivity.this, getResources().getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
    /**
     * Shows the stored markets in a two-column grid. The first call creates the adapter with this
     * activity as its click callback; later calls hand the fresh list to setList with -1 in place
     * of the tapped position that onClickHomeScreenItem passes.
     */
    private void setMarketAdapter() {
        gameBazarList = GameBazar.getAllBazar();
        recycler_view_market.setVisibility(View.VISIBLE);
        // setHasFixedSize tells the RecyclerView that item changes will not alter its own size,
        // which lets it skip some layout passes.
        recycler_view_market.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recycler_view_market.setLayoutManager(layoutManager);
        // Nested scrolling is turned off only on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            recycler_view_market.setNestedScrollingEnabled(false);
        }
        if (gameMarketAdapter == null) {
            gameMarketAdapter = new GameMarketAdapter(this, gameBazarList, this);
            recycler_view_market.setAdapter(gameMarketAdapter);
        } else {
            gameMarketAdapter.setList(gameBazarList, -1);
        }
    }
    @Override
    public void onClickHomeScreenItem(Context context, int position, String click_type) {
        gameBazarList = GameBazar.getAllBazar();
        if (click_type.equals("MARKET")) {
            market_id = gameBazarList.get(position).BazarMasterKey;
            gameMarketAdapter.setList(gameBazarList, position);
        } else if(click_type.equals("FAILED")) {
            messageAlertDialogBox(context, context.getResources().getString(R.string.market_closed), "failed");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try{
            setNetBalance(PreferencesManager.getPreferenceByKey(this,"NETBALANCE"),balance_txt);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clockThread.interrupt();
    }

    /**
     * Loops until its thread is interrupted, posting doWork and then sleeping one second. An
     * interrupt during sleep raises InterruptedException, which clears the interrupt flag. The
     * catch sets the flag again so the while condition sees it and the loop exits; without that,
     * the clock would keep running. Any other exception is ignored and the loop continues.
     */
    class CountDownRunner implements Runnable {
        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    doWork();
                    Thread.sleep(1000); // Pause of 1 Second
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                } catch (Exception e) {
                }
            }
        }
    }
    /**
     * Builds the ank list as "--Select--" followed by the pananumber of every "gameboxAnk" row.
     * For example, ten stored rows give eleven entries, with the placeholder at index 0. The list
     * goes on spinner_ank in ATOP mode and on spinner_patti in PTOA mode.
     */
    private void initSpinnerForAnk() {
        spinner_ank_list = new ArrayList<>();
        spinner_ank_list.add("--Select--");
        gameBoxList = GameBox.getByPointsPosition("gameboxAnk");
        // k runs from 1 to size and reads index k - 1, so every row is added once, in query order.
        for (int k = 1; k <= gameBoxList.size(); k++) {
            spinner_ank_list.add(gameBoxList.get(k - 1).pananumber);
        }
        SpinnerAdapterForAnk adapterForAnk = new SpinnerAdapterForAnk(this, R.layout.spinner_row, R.id.tvCust, spinner_ank_list);
        adapterForAnk.setDropDownViewResource(R.layout.spinner_row);
        if (radio_btn_type.equals("ATOP")) {
            spinner_ank.setAdapter(adapterForAnk);
            try{
                spinner_ank.setPrompt("--Select--");
            }catch (Exception e){
                e.printStackTrace();
            }

        } else {
            spinner_patti.setAdapter(adapterForAnk);
            try{
                spinner_patti.setPrompt("--Select--");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the patti list from the ten digit groups the first time it is needed. Later calls wrap
     * the existing list in a new adapter, so after a refresh or a mode switch the patti entries
     * are not re-read from GameBox. The tag is "gameboxfull" for Full Sangam and "gamebox"
     * otherwise.
     */
    private void setSpinnerForPatti() {
        // spinner_patti_list is null until first use. size() then throws, and the catch creates
        // the empty list, which sends the code down the build branch.
        try{
            Log.d("testing","spinner_patti_list==="+spinner_patti_list.size());
        }catch (Exception e){
            spinner_patti_list = new ArrayList<>();
        }
        Log.e("testing","spinner_patti_list==="+spinner_patti_list.size());
        if(spinner_patti_list.size() == 0) {
        // There are ten passes for groups 0 to 9. Pass 0 starts the list with the placeholder
        // followed by the group-0 numbers; passes 1 to 9 add a "Line Of j" header followed by that
        // group's numbers. Example: with 3 rows in every group, the list ends with 1 + 3 + 9 × 4 =
        // 40 entries.
        for (int j = 0; j <10; j++) {
            gameBoxList = new ArrayList<>();
            if (game_name.equals("Full Sangam")) {
                // When group j has rows, every pass assigns the same query result, so gameBoxList
                // ends up holding the rows of group j; it stays empty when the group has none.
                for (int l=0; l < GameBox.getByPointsPositionAndType("gameboxfull", String.valueOf(j)).size(); l++) {
                    gameBoxList = GameBox.getByPointsPositionAndType("gameboxfull", String.valueOf(j));
                }
            } else {
                // For the half game, this reads the "gamebox" rows saved by callHalfFullSangumApi
                // for digit j.
                for (int m = 0; m < GameBox.getByPointsPositionAndType("gamebox", String.valueOf(j)).size(); m++) {
                    gameBoxList = GameBox.getByPointsPositionAndType("gamebox", String.valueOf(j));
                }
            }
            Log.d("testing","GAMEBOXLISTSIZE "+j+" "+gameBoxList.size());
            // The list is created on pass 0, so every build starts from a fresh list.
            if (j == 0) {
                spinner_patti_list = new ArrayList<>();
                spinner_patti_list.add("--Select--");
            } else {
                spinner_patti_list.add("Line Of " + j);
            }
            for (int k = 1; k <= gameBoxList.size(); k++) {
                spinner_patti_list.add(gameBoxList.get(k - 1).pananumber);
            }
            // A new adapter is set on every pass. Each one wraps the same growing list, and the
            // one set on the last pass covers all ten groups.
            SpinnerAdapterForAnk spinnerAdapterForPatti = new SpinnerAdapterForAnk(this, R.layout.spinner_row, R.id.tvCust, spinner_patti_list);
            spinnerAdapterForPatti.setDropDownViewResource(R.layout.spinner_row);
            // Full Sangam shares one adapter between both spinners. In the half game the patti
            // list goes to whichever spinner initSpinnerForAnk did not use: spinner_ank in PTOA
            // and spinner_patti in ATOP.
            if (game_name.equals("Full Sangam")) {
                spinner_patti.setAdapter(spinnerAdapterForPatti);
                spinner_ank.setAdapter(spinnerAdapterForPatti);
            } else {
                if (radio_btn_type.equals("PTOA")) {
                    spinner_ank.setAdapter(spinnerAdapterForPatti);
                } else {
                    spinner_patti.setAdapter(spinnerAdapterForPatti);
                }
            }
          }
         }else{
            // The reuse branch applies the same spinner choice as the build branch, using the
            // already-built list.
            SpinnerAdapterForAnk spinnerAdapterForPatti = new SpinnerAdapterForAnk(this, R.layout.spinner_row, R.id.tvCust, spinner_patti_list);
            spinnerAdapterForPatti.setDropDownViewResource(R.layout.spinner_row);
            if (game_name.equals("Full Sangam")) {
                spinner_patti.setAdapter(spinnerAdapterForPatti);
                spinner_ank.setAdapter(spinnerAdapterForPatti);
            } else {
                if (radio_btn_type.equals("PTOA")) {
                    spinner_ank.setAdapter(spinnerAdapterForPatti);
                } else {
                    spinner_patti.setAdapter(spinnerAdapterForPatti);
                }
            }
        }
    }
    /**
     * Required by OnClickHomeScreenItem; this screen ignores game-number clicks.
     */
    @Override
    public void onClickOnGameNumber(Context context, int position, String number_id, String position_name) {
    }
    /**
     * Submits a half-sangam play. On status "OK" it shows the server message as a success, clears
     * the inputs and refreshes the balance label. Any other status shows the server message as a
     * failure. Either way the progress dialog from the confirm step is dismissed.
     */
    private void callHalfGameApi(String mkt_txt, String user_id, String gameid,
                                 String auth_key, String amt, String ank_key_txt, String patti_key_txt,
                                 String patti_open, String patti_close) {
        allGameRelatedApi.callHalfGameApi(mkt_txt, user_id, gameid, auth_key, amt,
                ank_key_txt, patti_key_txt, patti_open, patti_close).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A missing body goes to onFailure, which closes the progress dialog but shows no
                // message, so the user just sees the dialog disappear.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                JsonObject jsonObject = response.body();
                // The status must equal "OK" exactly; any other value counts as a rejection.
                if (jsonObject.get("status").getAsString().equals("OK")) {
                    messageAlertDialogBox(HalfFullSangumActivity.this, jsonObject.get("message").getAsString(), "success");
                    setEmptyFields();
                    callNetBalanceApi(HalfFullSangumActivity.this,balance_txt);
                } else {
                    messageAlertDialogBox(HalfFullSangumActivity.this, jsonObject.get("message").getAsString(), "failed");
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                t.printStackTrace();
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
     * Submits a full-sangam play with the two patti keys and handles the reply exactly as
     * callHalfGameApi does, but has no open/close flags.
     */
    private void callFullGameApi(String mkt_txt, String user_id, String gameid, String auth_key,
                                 String amt, String ank_key_txt, String patti_key_txt) {
        allGameRelatedApi.callFullGameApi(mkt_txt, user_id, gameid, auth_key, amt,
                ank_key_txt, patti_key_txt).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                JsonObject jsonObject = response.body();
                Log.e("testing", "RESULT ON PLAY GAME API====" + jsonObject);
                if (jsonObject.get("status").getAsString().equals("OK")) {
                    messageAlertDialogBox(HalfFullSangumActivity.this, jsonObject.get("message").getAsString(), "success");
                    setEmptyFields();
                    callNetBalanceApi(HalfFullSangumActivity.this,balance_txt);
                } else {
                    messageAlertDialogBox(HalfFullSangumActivity.this, jsonObject.get("message").getAsString(), "failed");
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                t.printStackTrace();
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
     * Clears the amount and moves both spinners to index 0, which is the "--Select--" placeholder
     * in every list built here. When the selection changes, the spinner listeners reset the stored
     * picks to empty.
     */
    private void setEmptyFields() {
        amount_edittext.setText("");
        spinner_patti.setSelection(0);
        spinner_ank.setSelection(0);
    }
}
