/*
 * Declares Retrofit calls for an address service: adding an address, fetching a user's saved
 * addresses, and fetching the zone list that an added address's zone_id can refer to. Each call
 * sends api_token as a URL query parameter and everything else as form-encoded body fields, and
 * hands back the raw Gson JsonObject for the caller to read.
 */
package com.app.Rm_Online.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AddAddressApi {


    /**
     * The route already carries its own query string, so Retrofit adds api_token after route=...
     * in the same URL. The default flag travels as a plain string, so the values it accepts are
     * set by the server.
     */
    @FormUrlEncoded
    @POST("index.php?route=api/ecyber/addressadd")
    Call<JsonObject> calladdaddressapi(@Query("api_token") String apiToken,
                                       @Field("app_id") String appId,
                                       @Field("user_id") String userId,
                                       @Field("firstname") String firstname,
                                       @Field("lastname") String lastname,
                                       @Field("company") String company,
                                       @Field("address_1") String address1,
                                       @Field("address_2") String address2,
                                       @Field("city") String city,
                                       @Field("postcode") String postcode,
                                       @Field("zone_id") String zone_id,
                                       @Field("default") String defaultaddress);

    @FormUrlEncoded
    @POST("index.php?route=api/ecyber/getaaddress")
    Call<JsonObject> callgetAllAddressApi(@Query("api_token") String apiToken,
                                          @Field("app_id") String appId,
                                          @Field("user_id") String userId);

    @FormUrlEncoded
    @POST("index.php?route=api/ecyber/getindiazone")
    Call<JsonObject> getStateApi(@Query("api_token") String apiToken,
                                 @Field("app_id") String appId,
                                 @Field("user_id") String userId);

}
