/*
 * Stores deposit and withdrawal requests locally through ActiveAndroid, one row per request, with
 * every value kept as a string. Rows are read and deleted per user_id, which lets one user's rows
 * be replaced without touching another's.
 */
package com.app.Rm_Online.datamodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;

import java.util.List;

@Table(name = "DepositAndWithdrawal")
public class DepositAndWithdrawal extends Model {
    @Expose
    @Column
    public String payment_id;
    @Expose
    @Column
    public String user_id;
    @Expose
    @Column
    public String request_amt;
    @Expose
    @Column
    public String narretion;
    @Expose
    @Column
    public String deposit_widthdro;
    @Expose
    @Column
    public String status;
    @Expose
    @Column
    public String request_date;

    /**
     * Matches the user_id text exactly and returns rows in table order. Nothing here sorts by
     * request_date.
     */
    public static List<DepositAndWithdrawal> getDepositAndByUserId(String userId) {
        return new Select()
                .from(DepositAndWithdrawal.class)
                .where("user_id=?", userId)
                .execute();
    }

    /**
     * Removes only this user's rows. Calling it with an id that has no rows deletes nothing.
     */
    public static void deleteBydwByUserId(String userId) {
        new Delete()
                .from(DepositAndWithdrawal.class)
                .where("user_id=?", userId)
                .execute();
    }
}
