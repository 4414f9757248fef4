/*
 * Declares the Retrofit calls for account handling: login, registration, profile update, the
 * market (bazar) list and the net balance lookup. Every POST is form-encoded and carries auth_key
 * next to its own fields. Replies come back as raw Gson trees for the caller to unpack.
 */
package com.app.Rm_Online.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface LoginAndSignup {

    @FormUrlEncoded
    @POST("api/login")
    Call<JsonObject> callLoginApi(@Field("auth_key") String auth_key,
                                  @Field("username") String username,
                                  @Field("password") String password);

    /**
     * Sends password and password_repeat as given, and nothing here checks that they match. The
     * bank account details go in the same request as the account itself.
     */
    @FormUrlEncoded
    @POST("api/register")
    Call<JsonObject> callRegisterApi(@Field("auth_key") String auth_key,
                                     @Field("username") String username,
                                     @Field("password") String password,
                                     @Field("password_repeat") String password_repeat,
                                     @Field("mobile_no") String mobile_no,
                                     @Field("account_type") String account_type,
                                     @Field("ac_no") String ac_no,
                                     @Field("bank_name") String bank_name,
                                     @Field("bank_ifsc") String bank_ifsc,
                                     @Field("ac_holder_name") String ac_holder_name);

    /**
     * Names the account by user_id and resends the whole profile, password pair included, rather
     * than only the fields that changed.
     */
    @FormUrlEncoded
    @POST("api/updateprofile")
    Call<JsonObject> callUpdateProfileApi(@Field("auth_key") String auth_key,
                                          @Field("username") String username,
                                          @Field("mobile_no") String mobile_no,
                                          @Field("account_type") String account_type,
                                          @Field("ac_no") String ac_no,
                                          @Field("bank_name") String bank_name,
                                          @Field("bank_ifsc") String bank_ifsc,
                                          @Field("ac_holder_name") String ac_holder_name,
                                          @Field("user_id") String user_id,
                                          @Field("password") String password,
                                          @Field("password_repeat") String password_repeat);

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("api/bazar")
    Call<JsonArray> getBazarMarket(@Field("auth_key") String auth_key);

    /**
     * The caller supplies the URL, including whatever identifies the user in its query.
     */
    @GET
    Call<JsonObject> getNetBalanceApi(@Url() String netbalance);
}
