/*
 * Shows a fixed array of DataModel entries as text rows of the form costfor:comm_value(name), with
 * every dot removed from comm_value. No click handling is set on these rows. The array is read as
 * given, so its length fixes the row count.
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
import com.app.Rm_Online.datamodel.DataModel;

public class GameListAdapter extends RecyclerView.Adapter<GameListAdapter.GameNameHolder>  {


    Context context;
    DataModel[] game_name_list;
    private LayoutInflater mInflater;



    // data is passed into the constructor
    public GameListAdapter(Context context, DataModel[] game_name_list) {
        this.context = context;
        this.game_name_list = game_name_list;
        this.mInflater = LayoutInflater.from(context);
    }


    // inflates the row layout from xml when needed
    @Override
    public GameNameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.game_name_list_item, parent, false);
        return new GameNameHolder(view);
    }


    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(final GameNameHolder holder, final int position) {

        // Starts empty so that a null comm_value shows as nothing, for example "x:(y)". The
        // NullPointerException it raises is swallowed below.
        String comm_value = "";
        DataModel dataModel = game_name_list[position];



        try {

            // Every dot is removed first and the result is then trimmed: " 9.5 " becomes " 95 "
            // and then "95".
            comm_value = dataModel.comm_value.replace(".","").trim();

        }catch (Exception e){

        }
        // costfor "x", comm_value "95" and name "y" give "x:95(y)".
        holder.game_name_txt.setText(dataModel.costfor + ":" + comm_value + "(" +dataModel.name+ ")");




    }


    // total number of rows
    @Override
    public int getItemCount() {
        return game_name_list.length;
    }


    // stores and recycles views as they are scrolled off screen
    public class GameNameHolder extends RecyclerView.ViewHolder {
        View itemView;
        CardView game_name_cardview;
        TextView game_name_txt;

        public GameNameHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;

            game_name_cardview= (CardView) itemView.findViewById(R.id.game_name_cardview);
            game_name_txt= (TextView) itemView.findViewById(R.id.game_name_txt);
        }
    }



}
