/*
 * Declares the Retrofit calls for game play and money movement. Most reads are GETs whose whole
 * URL, query string included, is built by the caller and passed through @Url, so one method can
 * reach any endpoint that returns the expected JSON shape. Writes are form-encoded POSTs. Three
 * methods post to the same gameplay endpoint with different field sets, so the server can only
 * tell the bet kinds apart by gamecodeid and by which fields arrive.
 */
package com.app.Rm_Online.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface AllGameRelatedApi {

    @GET
    Call<JsonArray> gameListApi(@Url() String gamelist);

    @GET
    Call<JsonObject> getSingleData(@Url() String netbalance);

    @GET
    Call<JsonArray> callMarketNewsApi(@Url() String marketnews);

    @GET
    Call<JsonObject> callNoticeApi(@Url() String marketnews);

    @GET
    Call<JsonObject> gameLedgerApiCall(@Url() String gameledger);

    /**
     * A single endpoint serves both deposits and withdrawals, and deposit_widthdro selects which.
     * The amount is sent as the string the caller passes, with no parsing or range check here.
     */
    @FormUrlEncoded
    @POST("api/wdeposit")
    Call<JsonObject> calldepositAndWithdrawalApi(@Field("request_amt") String request_amt,
                                                 @Field("user_id") String user_id,
                                                 @Field("deposit_widthdro") String deposit_widthdro,
                                                 @Field("auth_key") String auth_key,
                                                 @Field("narretion") String narretion);

    @GET
    Call<JsonArray> callAllUserDepositApi(@Url() String depositapi);

    /**
     * This gameplay variant sends an open and a close pana number together.
     */
    @FormUrlEncoded
    @POST("api/gameplay")
    Call<JsonObject> callFullGameApi(@Field("bazarid") String bazarid,
                                     @Field("user_id") String user_id,
                                     @Field("gamecodeid") String gamecodeid,
                                     @Field("auth_key") String auth_key,
                                     @Field("gameamount") String gameamount,
                                     @Field("PananumberClosePati") String PananumberClosePati,
                                     @Field("PananumberOpenPati") String PananumberOpenPati);

    /**
     * This gameplay variant sends an ank with a pati plus the caop and cpoa fields instead of the
     * open/close pana pair. The server reads the pati value under the PananumberPati field name.
     */
    @FormUrlEncoded
    @POST("api/gameplay")
    Call<JsonObject> callHalfGameApi(@Field("bazarid") String bazarid,
                                     @Field("user_id") String user_id,
                                     @Field("gamecodeid") String gamecodeid,
                                     @Field("auth_key") String auth_key,
                                     @Field("gameamount") String gameamount,
                                     @Field("PananumberAnk") String PananumberAnk,
                                     @Field("PananumberPati") String pati,
                                     @Field("caop") String caop,
                                     @Field("cpoa") String cpoa);

    /**
     * This gameplay variant sends specialcon and submit_game instead of any pana field.
     */
    @FormUrlEncoded
    @POST("api/gameplay")
    Call<JsonObject> callGamePlayApi(@Field("bazarid") String bazarid,
                                     @Field("user_id") String user_id,
                                     @Field("gamecodeid") String gamecodeid,
                                     @Field("auth_key") String auth_key,
                                     @Field("specialcon") String specialcon,
                                     @Field("gameamount") String gameamount,
                                     @Field("submit_game") String submit_game);

    /**
     * The caller builds the full URL, so any user or market filter must already be in its query
     * string.
     */
    @GET
    Call<JsonObject> playedGameApi(@Url() String playedgame);
}
