/*
 * Shows a fixed block of instructions: the text held in the field is set once on the layout's
 * TextView when the view is created, with no network call or user input.
 */
package com.app.Rm_Online.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.Rm_Online.R;

public class HowToPlayFragment extends Fragment {
    View rootView;
    TextView how_to_play_txt;
    /**
     * Tabs and newlines in the text are kept as typed, so the breaks on screen follow the \n
     * markers.
     */
    String text="How to play Description 1.\tFirst of all Kindly Deposit money to our a/c. \n" +
            "2.\tminimum deposit of Rs 500s., below 500rs. will not be accepted .\n" +
            "3.Minimum withdrawal 1000/- 4.\tSecondly the amount of money you deposit accordingly the points will be added to your corresponding ID\n\n" +
            "1 Rs.==1 POINT\n" +
            "**minimum amount to bet is Rs. 1.\n" +
            "4.The game you played and got lucky enough to win it then accordingly your points will be increased.\n" +
            "5.If you wish to encash the points of your ID then kindly call or message us and your money will be transferred to your account as soon as possible . \n" +
            "\n" +
            "\n" +
            "whithdrowal time 8-1 morning **In case of any inconvenience regarding the transaction of money OR further query then you can contact us on the following numbers";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.how_to_play_game_txt, container, false);
        how_to_play_txt= (TextView)rootView.findViewById(R.id.how_to_play_txt);
        // Set on every view creation, so a recreated view shows the same text.
        how_to_play_txt.setText(text);
        return rootView;
    }
}
