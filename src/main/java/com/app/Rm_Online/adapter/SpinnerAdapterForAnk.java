/*
 * Spinner adapter over a list of strings that draws both the closed view and the drop-down rows
 * with the spinner_row layout. It colours heading entries red and shows "-5" as "000". getView and
 * getDropDownView both go through rowview, which reuses convertView and its tagged holder when
 * given and otherwise inflates a new row.
 */
package com.app.Rm_Online.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.app.Rm_Online.R;

import java.util.List;

public class SpinnerAdapterForAnk extends ArrayAdapter<String>{
    Context context;
    LayoutInflater flater;
    public SpinnerAdapterForAnk(Context context, int resource, int textViewResourceId, List<String> objects) {
        super(context, resource, textViewResourceId, objects);
        this.context = context ;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return rowview(convertView,position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return rowview(convertView,position);
    }

    private View rowview(View convertView , int position){

        viewHolder holder ;
        View rowview = convertView;

        if(rowview==null) {

            holder = new viewHolder();
            // The row is inflated with no parent, so layout params from the root of spinner_row
            // are not applied.
            flater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowview = flater.inflate(R.layout.spinner_row, null, false);
            holder.txtTitle = (TextView) rowview.findViewById(R.id.tvCust);
            // The holder is stored in the tag so a reused row skips the findViewById lookup.
            rowview.setTag(holder);
        }else{
            holder = (viewHolder) rowview.getTag();
        }

        // "Line Of N" entries are headings and are shown in red
        if(getItem(position).toString().equals("Line Of 1") || getItem(position).toString().equals("Line Of 2") || getItem(position).toString().equals("Line Of 3") ||
                getItem(position).toString().equals("Line Of 4") || getItem(position).toString().equals("Line Of 5") || getItem(position).toString().equals("Line Of 6") ||
                getItem(position).toString().equals("Line Of 7") || getItem(position).toString().equals("Line Of 8") || getItem(position).toString().equals("Line Of 9")){

            holder.txtTitle.setTextColor(context.getResources().getColor(R.color.red));

        }else {
            // Black is set explicitly so that a reused row last drawn as a heading does not stay
            // red.
            holder.txtTitle.setTextColor(context.getResources().getColor(R.color.black));

        }

        // The colour test above uses the raw item, so "-5" is drawn in black while its text is
        // replaced.
        if(getItem(position).toString().equals("-5")){
            holder.txtTitle.setText("000");
        }else {
            holder.txtTitle.setText(getItem(position).toString());
        }

        return rowview;
    }

    private class viewHolder {
        TextView txtTitle;
    }
}
