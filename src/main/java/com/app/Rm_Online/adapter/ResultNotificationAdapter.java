/*
 * Shows a market name and a result number for each BazarNewsData record and hides rows whose
 * result is not declared. On each bind, the open and close fields are turned into text and parsed
 * as JSON objects, and their "akar" and "pati" values are read. The four values then select one of
 * several dash-joined display patterns. onCreateViewHolder inflates result_notification_list_item
 * and the holder keeps the two text views.
 */
package com.app.Rm_Online.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.Rm_Online.R;
import com.app.Rm_Online.datamodel.BazarNewsData;

import java.util.List;

import org.json.JSONObject;

public class ResultNotificationAdapter extends RecyclerView.Adapter<ResultNotificationAdapter.GameNameHolder> {

    Context context;
    private LayoutInflater mInflater;
    List<BazarNewsData> bazarNewsDataList;

    public ResultNotificationAdapter(Context context, List<BazarNewsData> bazarNewsDataList) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.bazarNewsDataList = bazarNewsDataList;
    }



    @Override
    public GameNameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=mInflater.inflate(R.layout.result_notification_list_item,parent,false);
        return new GameNameHolder(view);
    }

    @Override
    public void onBindViewHolder(GameNameHolder holder, final int position) {

        holder.bazar_name_txt.setText(bazarNewsDataList.get(position).market_name);
        // A recycled holder may have been hidden for an undeclared result.
        holder.itemView.setVisibility(View.VISIBLE);

        // Each value stays null if its JSON parse fails or its key is missing, and this is handled
        // by the NullPointerException catch below.
        String open_akar = null,open_pati = null,close_akar = null,close_pati = null;

        try {
            // The field is converted to text and parsed again, so {"akar":"5","pati":"140"} gives
            // akar "5" and pati "140".
            JSONObject jsonObject = new JSONObject(bazarNewsDataList.get(position).open.toString());
            open_akar = jsonObject.getString("akar");
            open_pati = jsonObject.getString("pati");
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            JSONObject jsonObject2 = new JSONObject(bazarNewsDataList.get(position).close.toString());
            close_akar = jsonObject2.getString("akar");
            close_pati = jsonObject2.getString("pati");
        }catch (Exception e){
            e.printStackTrace();
        }


        // undeclared results arrive as the text "null"; a missing value ends in the catch below
        try {

            if(open_pati.equals("null") && open_akar.equals("null") && close_pati.equals("null") && close_akar.equals("null")){
                // A hidden row is still counted by getItemCount; it only takes no space on screen.
                holder.itemView.setVisibility(View.GONE);
                holder.bazar_news_num.setText("XXX-X X-XXX");
            }else if(open_pati.equals("null") && !open_akar.equals("null") && !close_pati.equals("null") && !close_akar.equals("null")) {
                // Example: open pati "null", open akar "5", close akar "7" and close pati "359"
                // give "57-359".
                holder.bazar_news_num.setText(open_akar + close_akar + "-" + close_pati);
            }else if(!open_pati.equals("null") && !open_akar.equals("null") && !close_pati.equals("null") && close_akar.equals("null")){
                // Example: 140, 5, 359 with close akar "null" give "140-5-359".
                holder.bazar_news_num.setText(open_pati + "-" + open_akar + "-" + close_pati);
            }else if(!open_pati.equals("null") && !open_akar.equals("null") && close_pati.equals("null") && close_akar.equals("null")){
                // Only the open half is declared, so "140" and "5" give "140-5" with a trailing
                // space.
                holder.bazar_news_num.setText(open_pati + "-" + open_akar + " ");
            }else if(open_pati.equals("null") && open_akar.equals("null") && !close_pati.equals("null") && !close_akar.equals("null")){
                // Only the close half is declared, so close akar "7" and close pati "359" give
                // "7-359".
                holder.bazar_news_num.setText(close_akar + "-" + close_pati);
            }else{
                // When all four values are declared, the result is "140-5 7-359". A mix not
                // matched above is joined the same way and can show the word null.
                holder.bazar_news_num.setText(open_pati + "-" + open_akar + " " +close_akar + "-" +close_pati);
            }

        }catch (NullPointerException e){
            // Thrown when a null value reaches an equals call. The row is then hidden, as for a
            // fully undeclared result.
            holder.itemView.setVisibility(View.GONE);
            holder.bazar_news_num.setText("XXX-X X-XXX");
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        return bazarNewsDataList.size();
    }


    public class GameNameHolder extends RecyclerView.ViewHolder {

        View itemView;
        TextView bazar_name_txt,bazar_news_num;


        public GameNameHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            bazar_news_num = itemView.findViewById(R.id.bazar_news_num);
            bazar_name_txt = itemView.findViewById(R.id.bazar_name_txt);

        }
    }
}
