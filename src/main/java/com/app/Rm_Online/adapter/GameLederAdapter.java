/*
 * Lists GameLedger entries in a RecyclerView, one row each with a serial number starting at 1, the
 * entry's narration, and its amount followed by the currency text. setList swaps in a new list and
 * redraws every row. The row count always follows the current list.
 */
package com.app.Rm_Online.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.Rm_Online.R;
import com.app.Rm_Online.datamodel.GameLedger;

import java.util.List;

public class GameLederAdapter extends RecyclerView.Adapter<GameLederAdapter.UploadImageViewHolder> {


    private LayoutInflater mInflater;
    private List<GameLedger> gameLedgerListe;
    Context context;


    public GameLederAdapter(Context context, List<GameLedger> gameLedgerListe){
        this.context = context;
        this.gameLedgerListe = gameLedgerListe;
        this.mInflater = LayoutInflater.from(context);
    }



    public class UploadImageViewHolder extends RecyclerView.ViewHolder {

        View itemView;

        TextView serial_no_txt;

        TextView date_txt;

        TextView bazar_txt;



        public UploadImageViewHolder(final View view) {
            super(view);
            itemView = view;

            serial_no_txt= (TextView) itemView.findViewById(R.id.serial_no_txt);
            date_txt= (TextView) itemView.findViewById(R.id.date_txt);
            bazar_txt= (TextView) itemView.findViewById(R.id.bazar_txt);

        }
    }

    @Override
    public UploadImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType){

        View v = mInflater.inflate(R.layout.game_ledger_list_item, parent, false);
        return new UploadImageViewHolder(v);
    }



    @Override
    public void onBindViewHolder(UploadImageViewHolder holder, final int position) {

        try {

            holder.serial_no_txt.setText((position+1)+"");
            // The narration goes into bazar_txt and the amount into date_txt, so those views show
            // what is set here whatever their ids suggest.
            holder.bazar_txt.setText(gameLedgerListe.get(position).tr_narretion);
            // For example, a tr_amount of 250 shows as 250 followed by the R.string.rupess text.
            holder.date_txt.setText(gameLedgerListe.get(position).tr_amount+context.getResources().getString(R.string.rupess));


        } catch (Exception e) {

            e.printStackTrace();
        }


    }






    @Override
    public int getItemCount() {
        return gameLedgerListe.size();
    }


    /**
     * The held reference is replaced with the new list. notifyDataSetChanged then rebinds the
     * visible rows and re-reads the count.
     */
    public void setList(List<GameLedger> gameLedgerListe) {
        this.gameLedgerListe = gameLedgerListe;

        notifyDataSetChanged();
    }


}
