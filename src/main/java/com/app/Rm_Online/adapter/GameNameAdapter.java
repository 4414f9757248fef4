/*
 * Lists DataModel entries by name as tappable cards. Each tap passes the context, the row position
 * and the tag "GAMENAME" to the OnClickHomeScreenItem given to the constructor. The callback gets
 * only the position, not the DataModel, so the receiver has to map it back to an entry. The array
 * is read as given and its length fixes the row count.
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
import com.app.Rm_Online.interfaces.OnClickHomeScreenItem;

public class GameNameAdapter extends RecyclerView.Adapter<GameNameAdapter.GameNameHolder> {


    Context context;
    DataModel[] game_name_list;
    private LayoutInflater mInflater;
    OnClickHomeScreenItem onClickHomeScreenItem;



    // data is passed into the constructor
    public GameNameAdapter(Context context, DataModel[] game_name_list, OnClickHomeScreenItem onClickHomeScreenItem) {
        this.context = context;
        this.game_name_list = game_name_list;
        this.mInflater = LayoutInflater.from(context);
        this.onClickHomeScreenItem = onClickHomeScreenItem;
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

        // The row text is the entry's name alone, although game_name_list_item is the same layout
        // GameListAdapter fills with a longer label.
        DataModel dataModel = game_name_list[position];
        holder.game_name_txt.setText(dataModel.name);


        // A new listener is set on each bind and replaces the one a recycled card carried, so a
        // tap reports the row that card currently shows.
        holder.game_name_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                onClickHomeScreenItem.onClickHomeScreenItem(context, position, "GAMENAME");


            }
        });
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
