/*
 * Keeps one cached Retrofit and rebuilds it only when asked for a different base URL, so
 * alternating between two base URLs rebuilds on every switch. Each rebuild creates a new OkHttp
 * client, interceptor and callback executor, and every service made from that instance shares
 * them.
 */
package com.app.Rm_Online.api;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Retrofitbuilder {
    /**
     * Only the most recent instance is kept; null until the first getClient call.
     */
    private static Retrofit retrofit;

    /**
     * One Retrofit for the app. Its callbacks are posted to the main thread. When the system
     * property api.server (such as "http://127.0.0.1:8080") is set, every request goes to that
     * scheme, host and port instead of the ones its URL names.
     */
    public static Retrofit getClient(String baseUrl) {
        // The argument is compared with the string form of the parsed base URL, so it must be
        // written exactly in that form, trailing slash included, or the instance is rebuilt on
        // every call.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    // Read on each request, so setting the property later also redirects clients
                    // built earlier.
                    String server = System.getProperty("api.server");
                    if (server != null && !server.isEmpty()) {
                        // HttpUrl.get throws IllegalArgumentException for a value that is not an
                        // http or https URL.
                        HttpUrl target = HttpUrl.get(server);
                        // Only scheme, host and port change while path and query stay, so a value
                        // naming another host and port sends the same path and query there.
                        request = request.newBuilder().url(request.url().newBuilder()
                                .scheme(target.scheme()).host(target.host()).port(target.port()).build()).build();
                    }
                    return chain.proceed(request);
                }
            }).build();
            final Handler handler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable runnable) {
                            // Callbacks queue on the main looper and run after the current message
                            // finishes.
                            handler.post(runnable);
                        }
                    })
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
