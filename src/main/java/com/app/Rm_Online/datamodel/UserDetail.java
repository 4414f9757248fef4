package com.app.Rm_Online.datamodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

@Table(name = "UserDetail")
public class UserDetail extends Model {

    @Column
    public String user_id;
    @Column
    public String agent_id;
    @Column
    public String distb_id;
    @Column
    public String user_type;
    @Column
    public String language;
    @Column
    public String username;
    @Column
    public String first_name;
    @Column
    public String last_name;
    @Column
    public String email;
    @Column
    public String mobile_no;
    @Column
    public String created;
    @Column
    public String updated;
    @Column
    public String bank_name;
    @Column
    public String bank_ifsc;
    @Column
    public String ac_no;
    @Column
    public String ac_holder_name;
    @Column
    public String account_type;
    @Column
    public String give_comm;
    @Column
    public String validation_code;
    @Column
    public String user_commission;


    /**
     * Takes the first row with no filter, so it assumes at most one stored user. Returns null when
     * the table is empty.
     */
    public static UserDetail getUser() {
        return new Select()
                .from(UserDetail.class)
                .executeSingle();
    }

    /**
     * Returns null when no row has this user_id.
     */
    public static UserDetail getUserByUserId(String userId) {
        return new Select()
                .from(UserDetail.class)
                .where("user_id=?", userId)
                .executeSingle();
    }
}
