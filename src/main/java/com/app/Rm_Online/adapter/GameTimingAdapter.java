/*
 * Shows one RecyclerView row per GameBazar record, with the market name and its close and open
 * times turned from 24-hour "HH:mm" text into 12-hour "hh:mm aa" text. onCreateViewHolder inflates
 * game_timing_list_item, GameNameHolder looks up the text views and background layout once, and
 * onBindViewHolder fills them for each position. Rows alternate between two background colours by
 * position.
 */
package com.app.Rm_Online.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.Rm_Online.R;
import com.app.Rm_Online.datamodel.GameBazar;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class GameTimingAdapter extends RecyclerView.Adapter<GameTimingAdapter.GameNameHolder> {

    Context context;
    List<GameBazar> gameTimeList;
    private LayoutInflater mInflater;

    public GameTimingAdapter(Context context,List<GameBazar> gameTimeList) {
        this.context = context;
        this.gameTimeList = gameTimeList;
        mInflater = LayoutInflater.from(context);
    }



    @Override
    public GameNameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=mInflater.inflate(R.layout.game_timing_list_item,parent,false);
        return new GameNameHolder(view);
    }

    @Override
    public void onBindViewHolder(GameNameHolder holder, final int position) {

        holder.market_name_txt.setText(gameTimeList.get(position).BazarMasterName);

        // Both formatters are built again on every bind. df parses and dff prints, so "14:05"
        // becomes "02:05 PM", with the AM/PM text following the default locale.
        DateFormat df = new SimpleDateFormat("HH:mm");
        DateFormat dff = new SimpleDateFormat("hh:mm aa");

        // "0:0" marks a time that is not set
        if(gameTimeList.get(position).close_time.equals("0:0")){
            // The text is cleared explicitly because a recycled holder may still show a previous
            // row's time.
            holder.close_time_txt.setText("");
        }else {
            try {
                String time = dff.format(df.parse(gameTimeList.get(position).close_time));
                holder.close_time_txt.setText(time);
            } catch (ParseException e) {
                holder.close_time_txt.setText("");
                e.printStackTrace();
            }
        }

        // Open time follows the same rules as close time: "0:0" or unparseable text shows nothing.
        if(gameTimeList.get(position).open_time.equals("0:0")){
            holder.open_time_txt.setText("");
        }else {

            try {
                String time = dff.format(df.parse(gameTimeList.get(position).open_time));
                holder.open_time_txt.setText(time);
            } catch (ParseException e) {
                holder.open_time_txt.setText("");
                e.printStackTrace();
            }
        }

        // Position 0, 2, 4 get the even colour and 1, 3, 5 the odd one; both branches set a colour
        // so a recycled row never keeps the wrong one.
        if (position % 2 == 0){
            holder.linear_layout_top.setBackgroundColor(context.getResources().getColor(R.color.table_data_row_even));
        } else {
            holder.linear_layout_top.setBackgroundColor(context.getResources().getColor(R.color.table_data_row_odd));
        }


    }

    @Override
    public int getItemCount() {
        // The row count is the size of the list passed to the constructor, which is stored without
        // copying.
        return gameTimeList.size();
    }


    public class GameNameHolder extends RecyclerView.ViewHolder {

        View itemView;
        TextView market_name_txt,close_time_txt,open_time_txt;
        LinearLayout linear_layout_top;

        public GameNameHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            market_name_txt = itemView.findViewById(R.id.market_name_txt);
            open_time_txt = itemView.findViewById(R.id.open_time_txt);
            close_time_txt = itemView.findViewById(R.id.close_time_txt);

            linear_layout_top = itemView.findViewById(R.id.linear_layout_top);

        }
    }
}
