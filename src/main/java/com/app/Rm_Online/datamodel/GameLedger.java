/*
 * Caches ledger transactions locally through ActiveAndroid. Each row holds ids, type, amount,
 * narration, date, status and who added it, all as strings. The table is read whole and cleared
 * whole. user_id is stored, but no helper filters on it, so rows for every stored user come back
 * together.
 */
package com.app.Rm_Online.datamodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;

import java.util.List;

@Table(name = "GameLedger")
public class GameLedger extends Model {
    @Expose
    @Column
    public String tr_id;
    @Expose
    @Column
    public String user_id;
    @Expose
    @Column
    public String tr_type;
    @Expose
    @Column
    public String khel_id;
    @Expose
    @Column
    public String tr_amount;
    @Expose
    @Column
    public String tr_narretion;
    @Expose
    @Column
    public String insert_type;
    @Expose
    @Column
    public String tr_date;
    @Expose
    @Column
    public String status;
    @Expose
    @Column
    public String added_by;

    /**
     * Returns all rows in table order, with no sorting by tr_date. Amounts stay strings that the
     * caller must parse.
     */
    public static List<GameLedger> getAllGameLedger() {
        return new Select()
                .from(GameLedger.class)
                .execute();
    }

    /**
     * Clears every GameLedger row.
     */
    public static void deleteGameLedger() {
        new Delete()
                .from(GameLedger.class)
                .execute();
    }
}
