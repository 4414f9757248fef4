/*
 * Fills a RecyclerView with one row per DepositAndWithdrawal request. Each row shows a serial
 * number starting at 1, the request date, the narration, the deposit_widthdro text, a status word,
 * and the amount followed by the currency text from resources. Rows are read straight from the
 * list given to the constructor, and the row count follows that list's size.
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
import com.app.Rm_Online.datamodel.DepositAndWithdrawal;

import java.util.List;

public class DepositWithdrawalAdapter extends RecyclerView.Adapter<DepositWithdrawalAdapter.DepositWithdrwalHolder>  {


    /**
     * Kept so onBindViewHolder can read the currency string resource when it builds the amount
     * text.
     */
    Context context;
    List<DepositAndWithdrawal> depositAndWithdrawalList;
    private LayoutInflater mInflater;

    // data is passed into the constructor
    public DepositWithdrawalAdapter(Context context, List<DepositAndWithdrawal> depositAndWithdrawalList) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.depositAndWithdrawalList = depositAndWithdrawalList;
    }


    // inflates the row layout from xml when needed
    @Override
    public DepositWithdrwalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.deposit_withdrawal_list_item, parent, false);
        return new DepositWithdrwalHolder(view);
    }


    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(final DepositWithdrwalHolder holder, final int position) {



        // Any exception while binding is only logged. Views not yet set keep whatever a recycled
        // holder last showed.
        try {

            // position starts at 0, so the first row shows "1". Adding "" turns the number into
            // text for setText.
            holder.serial_no_txt.setText((position+1)+"");
            holder.date_txt.setText(depositAndWithdrawalList.get(position).request_date);
            holder.narration_txt.setText(depositAndWithdrawalList.get(position).narretion);
            holder.dw_txt.setText(depositAndWithdrawalList.get(position).deposit_widthdro);


            // "N" shows as pending and "C" as confirmed. Any other code, including an empty or
            // missing one, shows as rejected.
            if ("N".equals(depositAndWithdrawalList.get(position).status)){

                holder.status_txt.setText("Pending");
            }
            else     if ("C".equals(depositAndWithdrawalList.get(position).status)){

                holder.status_txt.setText("Confirm");
            }
            else {

                holder.status_txt.setText("Reject");
            }



            // The amount comes first and the R.string.rupess text is appended after it, so a
            // request_amt of 500 shows as 500 followed by that text.
            holder.amount_txt.setText(depositAndWithdrawalList.get(position).request_amt+context.getResources().getString(R.string.rupess));


        } catch (Exception e) {

            e.printStackTrace();
        }



    }

    // total number of rows
    @Override
    public int getItemCount() {

        // The size is read from the held list on each call, so items added to that same list
        // object appear once the adapter is notified.
        return depositAndWithdrawalList.size();
    }


    /**
     * Holds each row's views, looked up once when the row is inflated, so binding only has to set
     * text on them.
     */
    public class DepositWithdrwalHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView date_txt;
        TextView narration_txt;
        TextView serial_no_txt;
        TextView status_txt;
        TextView amount_txt;
        TextView dw_txt;
        LinearLayout linear_layout_top;


        public DepositWithdrwalHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            linear_layout_top= (LinearLayout) itemView.findViewById(R.id.linear_layout_top);
            date_txt= (TextView) itemView.findViewById(R.id.date_txt);
            serial_no_txt= (TextView) itemView.findViewById(R.id.serial_no_txt);
            narration_txt= (TextView) itemView.findViewById(R.id.narration_txt);
            status_txt= (TextView) itemView.findViewById(R.id.status_txt);
            amount_txt= (TextView) itemView.findViewById(R.id.amount_txt);
            dw_txt= (TextView) itemView.findViewById(R.id.dw_txt);


        }
    }





}
