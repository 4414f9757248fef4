/*
 * Hands out Retrofit service proxies for the two interfaces, each created from the client that
 * Retrofitbuilder.getClient returns for BASE_URL.
 */
package com.app.Rm_Online.api;

public class ApiUtils {

    public static final String BASE_URL = "https://backend.example/";

    public static LoginAndSignup getLoginAndSignup() {
        return Retrofitbuilder.getClient(BASE_URL).create(LoginAndSignup.class);
    }

    public static AllGameRelatedApi callGamerelatedApi() {
        return Retrofitbuilder.getClient(BASE_URL).create(AllGameRelatedApi.class);
    }
}
