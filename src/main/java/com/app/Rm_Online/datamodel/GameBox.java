/*
 * Keeps pana entries locally in an ActiveAndroid table, each with PanaMasterKey, pananumber,
 * amount and katamount stored as strings. Single-row lookups go by key or by pana number. List
 * lookups go by katamount alone, or by katamount together with amount.
 */
package com.app.Rm_Online.datamodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;

import java.util.List;

@Table(name = "GameBox")
public class GameBox extends Model {

    @Expose
    @Column
    public String PanaMasterKey;
    @Expose
    @Column
    public String amount;
    @Expose
    @Column
    public String katamount;
    @Expose
    @Column
    public String pananumber;

    public static List<GameBox> getAllGameBox() {
        return new Select()
                .from(GameBox.class)
                .execute();
    }

    /**
     * Wipes every entry in one statement; there is no per-key delete.
     */
    public static void deleteAllGameBox() {
        new Delete()
                .from(GameBox.class)
                .execute();
    }


    /**
     * Returns the first row whose PanaMasterKey matches, or null when there is none.
     */
    public static GameBox getByPanaMasterKey(String id) {
        return new Select()
                .from(GameBox.class)
                .where("PanaMasterKey=?", id)
                .executeSingle();
    }

    /**
     * Compares katamount as text, so "5" and "05" do not match each other.
     */
    public static List<GameBox> getByPointsPosition(String katamount) {
        return new Select()
                .from(GameBox.class)
                .where("katamount=?", katamount)
                .execute();
    }

    /**
     * The second argument is matched against the amount column; there is no separate type column.
     * Example: getByPointsPositionAndType("2", "x") returns the rows whose katamount is "2" and
     * whose amount is "x".
     */
    public static List<GameBox> getByPointsPositionAndType(String katamount, String gameType) {
        return new Select()
                .from(GameBox.class)
                .where("katamount=? and amount=?", katamount, gameType)
                .execute();
    }

    /**
     * Returns the first row with this pana number, or null. A second row with the same number
     * would never be reached through this method.
     */
    public static GameBox getByPanaNumber(String panaNumber) {
        return new Select()
                .from(GameBox.class)
                .where("pananumber=?", panaNumber)
                .executeSingle();
    }
}
