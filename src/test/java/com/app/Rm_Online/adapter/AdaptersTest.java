/*
 * Checks each list adapter of the app one row at a time, with no activity or server: the text,
 * colours, visibility and click callbacks it produces. bind gives each row a detached RecyclerView
 * parent and calls createViewHolder and bindViewHolder directly. listener records every callback
 * as a string in clicks, so a test can compare the whole sequence. news and market build
 * BazarNewsData and GameBazar records. news writes the open and close results as small JSON
 * strings whose fields are either quoted strings or the literal null.
 */
package com.app.Rm_Online.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.Rm_Online.R;
import com.app.Rm_Online.datamodel.BazarNewsData;
import com.app.Rm_Online.datamodel.DataModel;
import com.app.Rm_Online.datamodel.DepositAndWithdrawal;
import com.app.Rm_Online.datamodel.GameBazar;
import com.app.Rm_Online.datamodel.GameBox;
import com.app.Rm_Online.datamodel.PlayedGame;
import com.app.Rm_Online.interfaces.OnClickHomeScreenItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * Wraps the application in AppTheme so rows are inflated with the app's theme attributes.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    /**
     * JUnit makes a new instance for each test, so this list starts empty in every test.
     */
    private final List<String> clicks = new ArrayList<>();
    private final OnClickHomeScreenItem listener = new OnClickHomeScreenItem() {
        @Override
        public void onClickHomeScreenItem(Context context, int position, String action_of_item) {
            // Recorded as position then action, for example 0 FAILED.
            clicks.add(position + " " + action_of_item);
        }

        @Override
        public void onClickOnGameNumber(Context context, int position, String amount, String game_num) {
            // Recorded as position, amount and number, for example 0 GAMEPOINT 15.
            clicks.add(position + " " + amount + " " + game_num);
        }
    };

    /**
     * The parent only supplies a context and layout parameters and is never laid out. Position
     * must therefore exist in the adapter's list, but no scrolling happens.
     */
    private <VH extends RecyclerView.ViewHolder> View bind(RecyclerView.Adapter<VH> adapter, int position) {
        RecyclerView parent = new RecyclerView(context);
        parent.setLayoutManager(new LinearLayoutManager(context));
        VH holder = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private int color(int id) {
        // Resolves a colour resource to the int that the views report, so the two can be compared
        // directly.
        return context.getResources().getColor(id);
    }

    private static BazarNewsData news(String openPati, String openAkar, String closePati, String closeAkar) {
        BazarNewsData news = new BazarNewsData();
        news.market_name = "Morning Star";
        // The arguments are pasted in unchanged. Passing "123" with its quotes gives
        // {"pati":"123",...}, and passing null gives a JSON null.
        news.open = "{\"pati\":" + openPati + ",\"akar\":" + openAkar + "}";
        news.close = "{\"pati\":" + closePati + ",\"akar\":" + closeAkar + "}";
        return news;
    }

    private static GameBazar market(String open, String openTime, String closeTime) {
        GameBazar market = new GameBazar();
        market.BazarMasterName = "Day Market";
        market.market_open_close = open;
        // Times are written as H:mm or HH:mm, and 0:0 stands for a time that is not set.
        market.open_time = openTime;
        market.close_time = closeTime;
        return market;
    }

    @Test
    public void resultNotificationRows() {
        ResultNotificationAdapter adapter = new ResultNotificationAdapter(context, Arrays.asList(
                news("\"123\"", "\"6\"", "\"789\"", "\"4\""), news("\"123\"", "\"6\"", "null", "null"),
                news("null", "null", "\"250\"", "\"7\""), news("null", "\"5\"", "\"250\"", "\"7\""),
                news("null", "null", "null", "null")));
        assertEquals("Morning Star", text(bind(adapter, 0), R.id.bazar_name_txt));
        // The open pati and akar are joined as 123-6, then comes a space, then the close part as
        // akar-pati, 4-789.
        assertEquals("123-6 4-789", text(bind(adapter, 0), R.id.bazar_news_num));
        // With no close result, the text keeps the trailing space after the open part.
        assertEquals("123-6 ", text(bind(adapter, 1), R.id.bazar_news_num));
        assertEquals("7-250", text(bind(adapter, 2), R.id.bazar_news_num));
        // An open akar with no open pati goes directly in front of the close part, so 5 and 7-250
        // give 57-250.
        assertEquals("57-250", text(bind(adapter, 3), R.id.bazar_news_num));
        View undeclared = bind(adapter, 4);
        // A row with no result is hidden, though its text is still the XXX placeholder.
        assertEquals(View.GONE, undeclared.getVisibility());
        assertEquals("XXX-X X-XXX", text(undeclared, R.id.bazar_news_num));
        // Binding one holder to the hidden row and then to a full row shows that visibility is set
        // again on every bind.
        ResultNotificationAdapter.GameNameHolder recycled = adapter.createViewHolder(new FrameLayout(context), 0);
        adapter.bindViewHolder(recycled, 4);
        adapter.bindViewHolder(recycled, 0);
        assertEquals(View.VISIBLE, recycled.itemView.getVisibility());
    }

    @Test
    public void dayAndNightResultFormats() {
        BazarNewsData unreadable = news("null", "null", "null", "null");
        // Not valid JSON, used to show that an unreadable open value also gets the placeholder.
        unreadable.open = "not json";
        DayndNightBazarAdapter adapter = new DayndNightBazarAdapter(context, Arrays.asList(
                news("\"123\"", "\"6\"", "\"789\"", "\"4\""), news("\"123\"", "\"6\"", "null", "null"),
                news("null", "\"5\"", "\"250\"", "\"7\""), news("null", "null", "\"250\"", "\"7\""),
                news("\"123\"", "\"6\"", "\"250\"", "null"), news("null", "null", "null", "null"), unreadable));
        assertEquals("123-6 4-789", text(bind(adapter, 0), R.id.bazar_news_num));
        // Unlike ResultNotificationAdapter, this adapter fills a missing half with X placeholders.
        assertEquals("123-6 X-XXX", text(bind(adapter, 1), R.id.bazar_news_num));
        assertEquals("XXX-57-250", text(bind(adapter, 2), R.id.bazar_news_num));
        assertEquals("XXX-X 7-250", text(bind(adapter, 3), R.id.bazar_news_num));
        // A close pati with no close akar puts X in the akar place, with no space after the open
        // part.
        assertEquals("123-6X-250", text(bind(adapter, 4), R.id.bazar_news_num));
        assertEquals("XXX-X X-XXX", text(bind(adapter, 5), R.id.bazar_news_num));
        assertEquals("XXX-X X-XXX", text(bind(adapter, 6), R.id.bazar_news_num));
    }

    @Test
    public void closedMarketFailsAndPickedMarketIsGreen() {
        GameMarketAdapter adapter = new GameMarketAdapter(context, Arrays.asList(
                market("0", "10:00", "11:30"), market("1", "10:00", "11:30"), market("1", "10:00", "11:30")), listener);
        View closed = bind(adapter, 0);
        // Market 0 has market_open_close 0 and is drawn in colorPrimary with a white name.
        assertEquals(color(R.color.colorPrimary), ((CardView) closed).getCardBackgroundColor().getDefaultColor());
        assertEquals(Color.WHITE, ((TextView) closed.findViewById(R.id.game_name_txt)).getCurrentTextColor());
        closed.performClick();
        bind(adapter, 1).performClick();
        // A closed market reports FAILED and an open one MARKET, each with its position.
        assertEquals(Arrays.asList("0 FAILED", "1 MARKET"), clicks);

        // Passes the adapter's own list back with index 1, which marks market 1 as the picked one.
        adapter.setList(adapter.gameBazarList, 1);
        assertEquals(color(R.color.green_color), ((CardView) bind(adapter, 1)).getCardBackgroundColor().getDefaultColor());
        View other = bind(adapter, 2);
        // Another open market gets a white card, with its time text in green.
        assertEquals(Color.WHITE, ((CardView) other).getCardBackgroundColor().getDefaultColor());
        assertEquals(color(R.color.green_color), ((TextView) other.findViewById(R.id.market_time_txt)).getCurrentTextColor());
    }

    @Test
    public void timesShowAsTwelveHourAndUnsetTimesBlank() {
        GameTimingAdapter timing = new GameTimingAdapter(context, Arrays.asList(
                market("1", "09:05", "13:05"), market("1", "10:00", "0:0"), market("1", "0:0", "late")));
        View row = bind(timing, 0);
        // 13:05 becomes 01:05 PM, and 09:05 keeps its leading zero with AM.
        assertEquals("09:05 AM", text(row, R.id.open_time_txt));
        assertEquals("01:05 PM", text(row, R.id.close_time_txt));
        View unsetClose = bind(timing, 1);
        // A 0:0 close time blanks only the close field; the open time still shows.
        assertEquals("", text(unsetClose, R.id.close_time_txt));
        assertEquals("10:00 AM", text(unsetClose, R.id.open_time_txt));
        View unsetOpen = bind(timing, 2);
        // A 0:0 open time together with an unreadable close time blanks both fields.
        assertEquals("", text(unsetOpen, R.id.open_time_txt));
        assertEquals("", text(unsetOpen, R.id.close_time_txt));

        GameMarketAdapter markets = new GameMarketAdapter(context, Arrays.asList(
                market("1", "10:00", "18:30"), market("1", "10:00", "0:0")), listener);
        // The market row shows the close time, so 18:30 becomes 06:30 PM, and a 0:0 close time
        // leaves it blank.
        assertEquals("06:30 PM", text(bind(markets, 0), R.id.market_time_txt));
        assertEquals("", text(bind(markets, 1), R.id.market_time_txt));
    }

    @Test
    public void timingRowsAlternateColours() {
        GameTimingAdapter timing = new GameTimingAdapter(context, Arrays.asList(
                market("1", "09:05", "13:05"), market("1", "09:05", "13:05")));
        // The background alternates by position: row 0 gets the even colour and row 1 the odd one.
        assertEquals(color(R.color.table_data_row_even), ((android.graphics.drawable.ColorDrawable)
                bind(timing, 0).getBackground()).getColor());
        assertEquals(color(R.color.table_data_row_odd), ((android.graphics.drawable.ColorDrawable)
                bind(timing, 1).getBackground()).getColor());
    }

    @Test
    public void requestStatusesAndAmounts() {
        List<DepositAndWithdrawal> requests = new ArrayList<>();
        // N, C and R become Pending, Confirm and Reject, and a null status also shows Reject.
        for (String status : new String[]{"N", "C", "R", null}) {
            DepositAndWithdrawal request = new DepositAndWithdrawal();
            request.status = status;
            request.request_amt = "100";
            requests.add(request);
        }
        DepositWithdrawalAdapter adapter = new DepositWithdrawalAdapter(context, requests);
        assertEquals("Pending", text(bind(adapter, 0), R.id.status_txt));
        assertEquals("Confirm", text(bind(adapter, 1), R.id.status_txt));
        View rejected = bind(adapter, 2);
        assertEquals("Reject", text(rejected, R.id.status_txt));
        // The serial number is position plus one, so position 2 shows 3.
        assertEquals("3", text(rejected, R.id.serial_no_txt));
        // The amount is request_amt followed by the rupess string.
        assertEquals("100" + context.getString(R.string.rupess), text(rejected, R.id.amount_txt));
        View missing = bind(adapter, 3);
        assertEquals("Reject", text(missing, R.id.status_txt));
        assertEquals("100" + context.getString(R.string.rupess), text(missing, R.id.amount_txt));
    }

    @Test
    public void playedAmountsAreFlattenedToLines() {
        PlayedGame object = new PlayedGame();
        object.playamount = "{\"12\":\"10\",\"34\":\"20\"}";
        PlayedGame array = new PlayedGame();
        array.playamount = "[]";
        PlayedGameAdapter adapter = new PlayedGameAdapter(context, new DataModel[0], Arrays.asList(object, array));
        View row = bind(adapter, 0);
        // Each key=value pair of the playamount object ends with a newline: 12=10, then 34=20.
        assertEquals("12=10\n34=20\n", text(row, R.id.game_code_txt));
        assertEquals(View.GONE, row.findViewById(R.id.play_amt_txt).getVisibility());
        // An empty JSON array gives a lone newline.
        assertEquals("\n", text(bind(adapter, 1), R.id.game_code_txt));
    }

    @Test
    public void spinnerHeadersAreRedAndMinusFiveShowsZeros() {
        SpinnerAdapterForAnk adapter = new SpinnerAdapterForAnk(context, R.layout.spinner_row, R.id.tvCust,
                Arrays.asList("--Select--", "Line Of 3", "-5"));
        // The closed view of entry 0 is black, while the drop-down view of Line Of 3 is red.
        assertEquals(color(R.color.black), ((TextView) adapter.getView(0, null, null)).getCurrentTextColor());
        assertEquals(color(R.color.red), ((TextView) adapter.getDropDownView(1, null, null)).getCurrentTextColor());
        // The entry -5 is displayed as 000, but getItem still returns -5.
        assertEquals("000", ((TextView) adapter.getView(2, null, null)).getText().toString());
        assertEquals("-5", adapter.getItem(2));
    }

    @Test
    public void editedPointsAreSavedAndClearedOnRequest() {
        for (String number : new String[]{"5", "1-2"}) {
            GameBox box = new GameBox();
            box.PanaMasterKey = "key" + number;
            box.pananumber = number;
            box.katamount = "0";
            box.save();
        }
        GameNumberAdapter adapter = new GameNumberAdapter(context, listener, GameBox.getAllGameBox());
        View row = bind(adapter, 0);
        // A stored katamount of 0 shows as an empty points field.
        assertEquals("", text(row, R.id.points_edittext));
        assertEquals("000", text(bind(adapter, 1), R.id.code_num));
        ((EditText) row.findViewById(R.id.points_edittext)).setText("15");
        assertEquals("15", GameBox.getByPanaMasterKey("key5").katamount);
        assertEquals("0 GAMEPOINT 15", clicks.get(clicks.size() - 1));

        // CLEAR empties katamount in storage. The list is then reloaded so that bind reads the
        // cleared records.
        adapter.setList("CLEAR");
        adapter.gameBoxList = GameBox.getAllGameBox();
        assertEquals("", text(bind(adapter, 0), R.id.points_edittext));
        assertEquals("", GameBox.getByPanaMasterKey("key5").katamount);
    }

    @Test
    public void gameRateLabelDropsTheDot() {
        GameListAdapter adapter = new GameListAdapter(context, new DataModel[]{
                new DataModel("Open", "Single", "9.5"), new DataModel("Close", "Jodi", null)});
        // The dot in the rate is dropped, so 9.5 becomes 95, and a null rate leaves nothing
        // between the colon and the bracket.
        assertEquals("Single:95(Open)", text(bind(adapter, 0), R.id.game_name_txt));
        assertEquals("Jodi:(Close)", text(bind(adapter, 1), R.id.game_name_txt));
    }
}
