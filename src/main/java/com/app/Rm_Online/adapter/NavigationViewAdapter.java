/*
 * Shows an array of DataModel entries as navigation rows with an icon and a label, and sends taps
 * to an OnClickNavigation callback. onCreateViewHolder inflates list_view_item_row, the holder
 * finds the icon and label views, and onBindViewHolder fills them from data[position] and attaches
 * a click listener. The row count is the array length.
 */
package com.app.Rm_Online.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.Rm_Online.R;
import com.app.Rm_Online.datamodel.DataModel;
import com.app.Rm_Online.interfaces.OnClickNavigation;

public class NavigationViewAdapter extends RecyclerView.Adapter<NavigationViewAdapter.UploadImageViewHolder> {

    DataModel[] data=null;
    Context context;
    private LayoutInflater mInflater;
    OnClickNavigation onClickNavigation;



    public NavigationViewAdapter(Context context,DataModel[] data, OnClickNavigation onClickNavigation) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.onClickNavigation = onClickNavigation;
        this.data=data;

    }


    @Override
    public UploadImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view=mInflater.inflate(R.layout.list_view_item_row,parent,false);
        return new UploadImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UploadImageViewHolder holder, final int position) {

        // Any exception while filling the row is only logged, so the row keeps whatever a recycled
        // holder last showed.
        try {
            DataModel dataModel = data[position];
            holder.imageViewIcon.setImageResource(dataModel.icon);
            holder.textViewName.setText(dataModel.name);
        } catch(Exception e) {
            e.printStackTrace();
        }

        // A new listener is set on every bind so that the position it captures matches the row
        // just bound; the callback receives the adapter's context and that bind-time position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickNavigation.onClickNavigationItem(context,position);

            }
        });


    }

    @Override
    public int getItemCount() {
        // Throws if the constructor was given a null array.
        return data.length;
    }


    public class UploadImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout linear_layout_navi;
        View itemView;
        TextView textViewName;
        ImageView imageViewIcon;

        public UploadImageViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            // Only the icon and label are looked up here.
            imageViewIcon = itemView.findViewById(R.id.imageViewIcon);
            textViewName =  itemView.findViewById(R.id.textViewName);

        }


        @Override
        public void onClick(View view) {

            view.getId();

        }

        public void onClickListner() {
        }


    }



}
