/*
 * Fills a RecyclerView with one row per BazarNewsData entry, showing the market name and a result
 * line built from the entry's open and close values. Each value is parsed as a JSON object holding
 * "akar" and "pati" texts. A half whose parts are the text "null" is drawn with X placeholders,
 * and a row with nothing usable shows only placeholders. The list given to the constructor is kept
 * as is and read on every bind.
 */
package com.app.Rm_Online.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.Rm_Online.R;
import com.app.Rm_Online.datamodel.BazarNewsData;

import java.util.List;

import org.json.JSONObject;

public class DayndNightBazarAdapter extends RecyclerView.Adapter<DayndNightBazarAdapter.GameNameHolder> {


    Context context;
    private LayoutInflater mInflater;
    List<BazarNewsData> bazarNewsDataList;



    // data is passed into the constructor
    public DayndNightBazarAdapter(Context context, List<BazarNewsData> bazarNewsDataList) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.bazarNewsDataList = bazarNewsDataList;
    }


    // inflates the row layout from xml when needed
    @Override
    public GameNameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.day_night_bazar_item, parent, false);
        return new GameNameHolder(view);
    }


    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(final GameNameHolder holder, final int position) {

        holder.bazar_name_txt.setText(bazarNewsDataList.get(position).market_name);

        // The four parts start as null, so a failed parse or a missing key leaves them null, and
        // the check below then falls back to the placeholder.
        JSONObject jsonObjectOpen;
        JSONObject jsonObjectclose;
        String pati, akar;
        String paticlose, akarclose;
        pati = null;
        akar = null;
        paticlose = null;
        akarclose = null;

        try {

            // open is turned into text and parsed again, so any value whose toString is valid JSON
            // works. A parse error or a missing "akar" or "pati" is only logged.
            jsonObjectOpen= new JSONObject(bazarNewsDataList.get(position).open.toString());

            akar = jsonObjectOpen.getString("akar");
            pati = jsonObjectOpen.getString("pati");

        }catch (Exception e){

            e.printStackTrace();
        }


        try {

            // The close half is parsed on its own, so a bad close value does not discard the open
            // values already read.
            jsonObjectclose= new JSONObject(bazarNewsDataList.get(position).close.toString());

            akarclose = jsonObjectclose.getString("akar");
            paticlose = jsonObjectclose.getString("pati");

        }catch (Exception e){

            e.printStackTrace();
        }




        // missing values throw a NullPointerException and show the placeholder
        try {

            // Numbers are shown only when at least one part is neither the text "null" nor empty.
            // If all four are empty, the full placeholder is used.
            if ((((!pati.equals("null")) && !pati.isEmpty()) || ((!akar.equals("null")) && !akar.isEmpty()))
                    || (((!paticlose.equals("null")) && !paticlose.isEmpty()) || ((!akarclose.equals("null")) && !akarclose.isEmpty()))){


                // Only open pati is missing: akar "5", akarclose "4" and paticlose "220" give
                // "XXX-54-220".
                if (pati.equals("null") && !akar.equals("null") && !paticlose.equals("null") && !akarclose.equals("null")){

                    holder.bazar_news_num.setText("XXX-" + akar+akarclose+ "-"+ paticlose);
                }else   if (pati.equals("null") && akar.equals("null") && !paticlose.equals("null") && !akarclose.equals("null")){

                    // The whole open half is missing: akarclose "4" and paticlose "220" give
                    // "XXX-X 4-220".
                    holder.bazar_news_num.setText("XXX-X "+akarclose+ "-"+ paticlose);
                }else   if (!pati.equals("null") && !akar.equals("null") && !paticlose.equals("null") && akarclose.equals("null")){

                    // Only akarclose is missing: pati "123", akar "6" and paticlose "220" give
                    // "123-6X-220".
                    holder.bazar_news_num.setText(pati+"-"+akar + "X-"+ paticlose);

                }else   if (!pati.equals("null") && !akar.equals("null") && paticlose.equals("null") && akarclose.equals("null")){

                    // The whole close half is missing: pati "123" and akar "6" give "123-6 X-XXX".
                    holder.bazar_news_num.setText(pati+"-"+akar + " X-XXX");

                }
                else   if (pati.equals("null") && akar.equals("null") && !paticlose.equals("null") && !akarclose.equals("null")){

                    holder.bazar_news_num.setText("XXX-X"+" "+akarclose+ "-"+ paticlose);

                }
                else {
                    // Any other mix, including all four present, prints every part as it is, for
                    // example "123-6 4-220".
                    holder.bazar_news_num.setText(pati+"-"+akar +" "+ akarclose+ "-"+ paticlose);
                }

            } else {
                holder.bazar_news_num.setText("XXX-X X-XXX");
            }

        }catch (NullPointerException e){

            holder.bazar_news_num.setText("XXX-X X-XXX");
            e.printStackTrace();
        }

    }


    // total number of rows
    @Override
    public int getItemCount() {
        return bazarNewsDataList.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class GameNameHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView bazar_name_txt;
        TextView bazar_news_num;

        public GameNameHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            bazar_news_num= (TextView) itemView.findViewById(R.id.bazar_news_num);
            bazar_name_txt= (TextView) itemView.findViewById(R.id.bazar_name_txt);

        }
    }



}
