/*
 * Builds one Retrofit instance on first use and hands that same instance to every later caller.
 * The base URL is read only during that first build, so the property must be set before the first
 * getClient call; later changes have no effect. Gson converts the JSON, and callbacks are
 * delivered on the main thread.
 */
package com.cynotix.myservice.rest;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestClient {

    /**
     * The API's base address is a setting, so a run can point it at a local server.
     */
    public static final String BASE_URL_PROPERTY = "api.base.url";
    private static Retrofit retrofit;

    public static synchronized Retrofit getClient() {
        // Synchronizing on the class keeps two threads from both seeing null and building two
        // clients.
        if (retrofit == null) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty(BASE_URL_PROPERTY, "http://localhost:8080/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    // Callbacks run on the main thread, where the views may be touched.
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            // Handler.post always queues the callback on the main looper, even
                            // when called from it. The callback runs after the current message,
                            // and under Robolectric only when the tests idle that looper.
                            mainHandler.post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
