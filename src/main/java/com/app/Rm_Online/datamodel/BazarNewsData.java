/*
 * Caches market names with their open and close values in a local ActiveAndroid table. Static
 * helpers read all rows, fetch one row by its local id, and wipe the table.
 */
package com.app.Rm_Online.datamodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;

import java.util.List;

@Table(name = "BazarNewsData")
public class BazarNewsData extends Model {
    @Expose
    @Column
    public String market_name;
    @Expose
    @Column
    public String open;
    @Expose
    @Column
    public String close;


    public static List<BazarNewsData> getAllBazarNews() {
        return new Select()
                .from(BazarNewsData.class)
                .execute();
    }

    /**
     * Matches on ActiveAndroid's auto-assigned Id column, not on any market field, so bazarId must
     * be a local row id. Returns the single match, or null when none exists.
     */
    public static BazarNewsData getBazarNameWithBazarId(String bazarId) {
        return new Select()
                .from(BazarNewsData.class)
                .where("Id=?", bazarId)
                .executeSingle();
    }

    public static void deleteBazarNewsData() {
        new Delete()
                .from(BazarNewsData.class)
                .execute();
    }

}
