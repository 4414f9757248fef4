/*
 * Shows one row per PlayedGame record with a 1-based serial number, date, market name, net amount
 * and the played codes taken from the record's playamount text. onCreateViewHolder inflates
 * played_game_list_item and the holder looks up each field once. onBindViewHolder fills the fields
 * in two separate try blocks, so a failure in the plain fields does not stop the codes from being
 * shown, and the reverse. The row count comes from playedGameList.
 */
package com.app.Rm_Online.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.Rm_Online.R;
import com.app.Rm_Online.datamodel.DataModel;
import com.app.Rm_Online.datamodel.PlayedGame;

import java.util.List;

public class PlayedGameAdapter extends RecyclerView.Adapter<PlayedGameAdapter.GameNameHolder> {

    Context context;
    DataModel[] game_name_list ;
    private LayoutInflater mInflater;
    List<PlayedGame> playedGameList;

    public PlayedGameAdapter(Context context,DataModel[] game_name_list,List<PlayedGame> playedGameList) {
        this.context = context;
        this.game_name_list = game_name_list;
        mInflater = LayoutInflater.from(context);
        this.playedGameList = playedGameList;
    }



    @Override
    public GameNameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=mInflater.inflate(R.layout.played_game_list_item,parent,false);
        return new GameNameHolder(view);
    }

    @Override
    public void onBindViewHolder(GameNameHolder holder, final int position) {

        // Every row gets a white background; no alternating colours are used here.
        holder.linear_layout_top.setBackgroundColor(context.getResources().getColor(R.color.white));

        try {

            // Position 0 shows "1", position 1 shows "2", and so on.
            holder.serial_no_txt.setText(""+ (position + 1));
            holder.date_txt.setText(playedGameList.get(position).game_date);
            holder.bazar_txt.setText(playedGameList.get(position).BazarMasterName);
            // The play amount view is hidden on every row.
            holder.play_amt_txt.setVisibility(View.GONE);
            holder.net_amt_txt.setText(playedGameList.get(position).net_amount);

        }
        catch (Exception e){
            e.printStackTrace();
        }

        try {

            Log.d("testing","playamount"+playedGameList.get(position).playamount);

            // flatten the JSON-like text into "key=value" lines
            String input = playedGameList.get(position).playamount.replace("{","").replace("}","").replace("[","").replace("]","");
            // Example: {"12":"10","34":"20"} loses its brackets to give "12":"10","34":"20",
            // splits into "12":"10" and "34":"20", and each piece loses its quotes and turns
            // colons into "=", giving the lines "12=10" and "34=20". A comma inside a value would
            // also split it.
            String[] elements = input.split(",");
            for (int i=0; i<elements.length; i++) {
                // The first piece replaces the text left by a recycled holder and later pieces are
                // appended. An empty playamount still gives one empty piece, so the view shows a
                // single blank line.
                if(i == 0){
                    holder.game_code_txt.setText(elements[i].replace("\"","").replace(":","=") + "\n");
                }else{
                    holder.game_code_txt.append(elements[i].replace("\"","").replace(":","=") + "\n");
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        return playedGameList.size();
    }


    public class GameNameHolder extends RecyclerView.ViewHolder {

        View itemView;
        TextView serial_no_txt,date_txt,bazar_txt,game_code_txt,net_amt_txt,play_amt_txt;
        LinearLayout linear_layout_top;

        public GameNameHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            linear_layout_top = itemView.findViewById(R.id.linear_layout_top);

            date_txt = itemView.findViewById(R.id.date_txt);
            serial_no_txt = itemView.findViewById(R.id.serial_no_txt);
            bazar_txt = itemView.findViewById(R.id.bazar_txt);
            game_code_txt = itemView.findViewById(R.id.game_code_txt);
            net_amt_txt = itemView.findViewById(R.id.net_amt_txt);
            play_amt_txt = itemView.findViewById(R.id.play_amt_txt);

        }
    }
}
