/*
 * Shows GameBazar markets as grid cards with the market name and its close time in 12-hour form. A
 * market whose market_open_close is "0" is drawn in the primary colour with white text and reports
 * "FAILED" to the OnClickHomeScreenItem callback when tapped; any other market reports "MARKET".
 * setList replaces the list and sets pos, the open market drawn green as selected, then redraws
 * every row.
 */
package com.app.Rm_Online.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.Rm_Online.R;
import com.app.Rm_Online.datamodel.GameBazar;
import com.app.Rm_Online.interfaces.OnClickHomeScreenItem;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GameMarketAdapter extends RecyclerView.Adapter<GameMarketAdapter.GameNameHolder> {


    Context context;
    List<GameBazar> gameBazarList;
    private LayoutInflater mInflater;
    OnClickHomeScreenItem onClickHomeScreenItem;
    /**
     * -1 matches no row, so no open market is highlighted until setList supplies a position.
     */
    int pos = -1;



    // data is passed into the constructor
    public GameMarketAdapter(Context context, List<GameBazar> gameBazarList, OnClickHomeScreenItem onClickHomeScreenItem) {
        this.context = context;
        this.gameBazarList = gameBazarList;
        this.mInflater = LayoutInflater.from(context);
        this.onClickHomeScreenItem = onClickHomeScreenItem;
    }


    // inflates the row layout from xml when needed
    @Override
    public GameNameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.demo_recyclerview_grid_layout, parent, false);
        return new GameNameHolder(view);
    }


    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(final GameNameHolder holder, final int position) {

        holder.game_name_txt.setText(gameBazarList.get(position).BazarMasterName);

        // close_time is parsed here only to check its form. A ParseException skips this early
        // colour change, but the block below sets the same colour again for a market marked "0".
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        try {
            formatter.parse(gameBazarList.get(position).close_time);
            if (gameBazarList.get(position).market_open_close.equals("0")){


                holder.game_market_cardview.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));

            }


        } catch (ParseException e) {
            e.printStackTrace();
        }


        // The callback gets the position captured when the row was bound, plus a tag the receiver
        // can branch on.
        holder.game_market_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (gameBazarList.get(position).market_open_close.equals("0")) {

                    onClickHomeScreenItem.onClickHomeScreenItem(context, position, "FAILED");

                } else {

                    onClickHomeScreenItem.onClickHomeScreenItem(context, position,"MARKET");
                }



            }
        });


        if (gameBazarList.get(position).market_open_close.equals("0")){


            holder.game_market_cardview.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            holder.game_name_txt.setTextColor(context.getResources().getColor(R.color.white));
            holder.market_time_txt.setTextColor(context.getResources().getColor(R.color.white));

        } else {

            // Both branches set the card and text colours on every bind, because a recycled card
            // may still carry the green or primary colours of another row.
            if (pos == position) {

                holder.game_market_cardview.setCardBackgroundColor(context.getResources().getColor(R.color.green_color));
                holder.game_name_txt.setTextColor(context.getResources().getColor(R.color.white));
                holder.market_time_txt.setTextColor(context.getResources().getColor(R.color.white));

            } else {
                holder.game_market_cardview.setCardBackgroundColor(context.getResources().getColor(R.color.white));
                holder.game_name_txt.setTextColor(context.getResources().getColor(R.color.green_color));
                holder.market_time_txt.setTextColor(context.getResources().getColor(R.color.green_color));
            }

        }


        DateFormat originalFormat = new SimpleDateFormat("HH:mm");
        DateFormat targetFormat = new SimpleDateFormat("hh:mm aa");
        Date date1 = null;



        // "0:0" counts as no close time and shows blank, and any other text that fails to parse
        // also shows blank. "18:30" becomes "06:30 PM" under an English locale.
        if (gameBazarList.get(position).close_time.equals("0:0")){

            holder.market_time_txt.setText("");
        }else {
            try {
                date1 = originalFormat.parse(gameBazarList.get(position).close_time);
                String formattedDate = targetFormat.format(date1);
                holder.market_time_txt.setText(formattedDate);
            } catch (ParseException e) {
                holder.market_time_txt.setText("");
                e.printStackTrace();
            }

        }

    }


    // total number of rows
    @Override
    public int getItemCount() {
        return gameBazarList.size();
    }


    /**
     * pos is compared with each row position on every bind. Passing -1 clears the highlight.
     */
    public void setList(List<GameBazar> gameBazarList, int pos){

        this.gameBazarList = gameBazarList;
        this.pos = pos;
        notifyDataSetChanged();
    }



    // stores and recycles views as they are scrolled off screen
    public class GameNameHolder extends RecyclerView.ViewHolder {

        View itemView;
        CardView game_market_cardview;
        TextView game_name_txt;
        TextView market_time_txt;

        public GameNameHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            game_market_cardview = (CardView) itemView.findViewById(R.id.game_market_cardview);
            game_name_txt = (TextView) itemView.findViewById(R.id.game_name_txt);
            market_time_txt = (TextView) itemView.findViewById(R.id.market_time_txt);
        }
    }


}
