/*
 * Shows one row per GameBox with its number and an editable points field, and writes whatever is
 * typed straight back into that GameBox. The holder watches its own EditText: each text change
 * looks up the row's GameBox by PanaMasterKey, stores the text in katamount, saves it, and reports
 * it to the callback with the tag "GAMEPOINT". setList changes only type, which decides whether
 * stored amounts are shown or every field is blanked.
 */
package com.app.Rm_Online.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.Rm_Online.R;
import com.app.Rm_Online.datamodel.GameBox;
import com.app.Rm_Online.interfaces.OnClickHomeScreenItem;

import java.util.List;

public class GameNumberAdapter extends RecyclerView.Adapter<GameNumberAdapter.GameNameHolder>  {


    Context context;
    private LayoutInflater mInflater;
    OnClickHomeScreenItem onClickHomeScreenItem;
    List<GameBox> gameBoxList;
    /**
     * An empty value means stored amounts are shown; any other value makes every bind blank the
     * points field.
     */
    String type = "";

    // data is passed into the constructor
    public GameNumberAdapter(Context context, OnClickHomeScreenItem onClickHomeScreenItem, List<GameBox> gameBoxList) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.onClickHomeScreenItem = onClickHomeScreenItem;
        this.gameBoxList = gameBoxList;
    }


    // inflates the row layout from xml when needed
    @Override
    public GameNameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.code_list_item, parent, false);
        return new GameNameHolder(view);
    }


    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(final GameNameHolder holder, final int position) {


        // A pananumber containing "-" is shown as "000" instead of its own text.
        if (gameBoxList.get(position).pananumber.contains("-")) {

            holder.code_num.setText("000");

        } else {

            holder.code_num.setText(gameBoxList.get(position).pananumber);
        }

        if (type.equals("")){

            // A stored "0" shows as an empty field rather than as "0".
            if (gameBoxList.get(position).katamount.equals("0")) {

                holder.points_edittext.setText("");

            } else {

                holder.points_edittext.setText(gameBoxList.get(position).katamount);
            }

        } else {

            // setText fires the holder's TextWatcher, so blanking here also stores an empty
            // katamount for each row that gets bound.
            holder.points_edittext.setText("");
        }
    }


    // total number of rows
    @Override
    public int getItemCount() {
        return gameBoxList.size();
    }


    public void setList(String type){

        this.type = type;

        notifyDataSetChanged();
    }


    // stores and recycles views as they are scrolled off screen
    public class GameNameHolder extends RecyclerView.ViewHolder implements TextWatcher {
        View itemView;
        TextView code_num;
        EditText points_edittext;
        public GameNameHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;

            code_num= (TextView) itemView.findViewById(R.id.code_num);
            points_edittext= (EditText) itemView.findViewById(R.id.points_edittext);
            // The holder registers itself as the watcher once, at creation, so the same watcher
            // serves whichever row the holder is later bound to.
            points_edittext.addTextChangedListener(this);
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // The row is found through the holder's position at the moment of the change, and the
            // GameBox is fetched again by key rather than taken from gameBoxList.
            GameBox gameBox = GameBox.getByPanaMasterKey(gameBoxList.get(getPosition()).PanaMasterKey);

            gameBox.katamount =  points_edittext.getText().toString();

            gameBox.save();
            // Reported after save(), with the position and the raw text, which may be empty.
            onClickHomeScreenItem.onClickOnGameNumber(context, getPosition(), "GAMEPOINT",points_edittext.getText().toString());

        }

        @Override
        public void afterTextChanged(Editable s) {

        }


    }

}
