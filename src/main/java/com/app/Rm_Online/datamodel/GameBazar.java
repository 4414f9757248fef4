/*
 * Caches the market (bazar) list in a local ActiveAndroid table. Each row holds the server's key,
 * name, number, open and close times and status flags, all as strings. Lookups go by
 * BazarMasterKey, the server's key, rather than by the local row id.
 */
package com.app.Rm_Online.datamodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;

import java.util.List;

@Table(name = "GameBazar")
public class GameBazar extends Model {

    @Expose
    @Column
    public String BazarMasterKey;
    @Expose
    @Column
    public String BazarMasterName;
    @Expose
    @Column
    public String BazarMasterNo;
    @Expose
    @Column
    public String open_time;
    @Expose
    @Column
    public String close_time;
    @Expose
    @Column
    public String market_open_close;
    @Expose
    @Column
    public String deleted;

    public static List<GameBazar> getAllBazar() {
        return new Select()
                .from(GameBazar.class)
                .execute();
    }

    /**
     * executeSingle returns the first matching row, or null when the key is not stored. If
     * duplicate keys were saved, which of them comes back is not fixed here.
     */
    public static GameBazar getBazarNameWithBazarId(String bazarId) {
        return new Select()
                .from(GameBazar.class)
                .where("BazarMasterKey=?", bazarId)
                .executeSingle();
    }

    /**
     * Removes every cached market row at once, with no filter.
     */
    public static void deleteBazar() {
        new Delete()
                .from(GameBazar.class)
                .execute();
    }
}
