/*
 * Stores the signed-in user's profile in a local ActiveAndroid table and builds it from the
 * server's JSON. fromUserDetails only fills a new, unsaved object, so it must be saved through the
 * model before either getter can find it. getUser reads whichever single row comes first, which
 * fits one stored user at a time. getUserByUserId picks by the server id.
 */
package com.app.Rm_Online.datamodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.JsonObject;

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
     * Returns null when the table is empty, for example before any user has been saved.
     */
    public static UserDetail getUser() {
        return new Select()
                .from(UserDetail.class)
                .executeSingle();
    }

    /**
     * Matches the server's user id held in user_id, not the local row Id.
     */
    public static UserDetail getUserByUserId(String userId) {
        return new Select()
                .from(UserDetail.class)
                .where("user_id=?", userId)
                .executeSingle();
    }

    /**
     * Builds a user from the server's "userdetails" object, as sign-up and login receive it.
     */
    public static UserDetail fromUserDetails(JsonObject userdetails) {
        UserDetail userDetail = new UserDetail();
        // Gson's get returns null for a missing key, so getAsString then throws. A JSON null value
        // throws as well. Any absent required field therefore aborts the whole build.
        userDetail.user_id = userdetails.get("id").getAsString();
        userDetail.first_name = userdetails.get("first_name").getAsString();

        // email alone is optional: a missing or null email is caught and logged, and the field
        // stays null.
        try {
            userDetail.email = userdetails.get("email").getAsString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // agent_id, distb_id, user_type, language, last_name, created, updated, give_comm,
        // validation_code and user_commission are never set here and remain null.
        userDetail.username = userdetails.get("username").getAsString();
        userDetail.bank_name = userdetails.get("bank_name").getAsString();
        userDetail.bank_ifsc = userdetails.get("bank_ifsc").getAsString();
        userDetail.ac_no = userdetails.get("ac_no").getAsString();
        userDetail.ac_holder_name = userdetails.get("ac_holder_name").getAsString();
        userDetail.mobile_no = userdetails.get("mobile_no").getAsString();
        userDetail.account_type = userdetails.get("account_type").getAsString();
        return userDetail;
    }
}
