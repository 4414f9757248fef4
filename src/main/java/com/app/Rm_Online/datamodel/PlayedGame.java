/*
 * Caches played-game history locally through ActiveAndroid. Each row holds the server's bet fields
 * as strings: user, market and code ids, stake, status, win values, net amount and dates. It also
 * carries the market and code names, so no join with GameBazar is needed to show them.
 */
package com.app.Rm_Online.datamodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;

import java.util.List;

@Table(name = "PlayedGame")
public class PlayedGame extends Model {

    @Expose
    @Column
    public String khel_id;
    @Expose
    @Column
    public String user_id;
    @Expose
    @Column
    public String bazar_id;
    @Expose
    @Column
    public String code_id;
    @Expose
    @Column
    public String playamount;
    @Expose
    @Column
    public String game_status;
    @Expose
    @Column
    public String win_akar;
    @Expose
    @Column
    public String win_pati;
    @Expose
    @Column
    public String gamewin;
    @Expose
    @Column
    public String net_amount;
    @Expose
    @Column
    public String game_date;
    @Expose
    @Column
    public String BazarMasterName;
    @Expose
    @Column
    public String CodeMasterName;
    @Expose
    @Column
    public String date_time;
    @Expose
    @Column
    public String CodeMasterNo;
    @Expose
    @Column
    public String input_number;
    @Expose
    @Column
    public String game_code;

    /**
     * Returns every stored game for all users, in table order. playamount and net_amount are
     * strings, so any totals need parsing by the caller.
     */
    public static List<PlayedGame> getAllPlayedGame() {
        return new Select()
                .from(PlayedGame.class)
                .execute();
    }

    /**
     * Clears all rows, whatever their user_id.
     */
    public static void deletePlayedGame() {
        new Delete()
                .from(PlayedGame.class)
                .execute();
    }
}
