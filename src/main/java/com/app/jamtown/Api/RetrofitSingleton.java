package com.app.jamtown.Api;

import android.os.Handler;
import android.os.Looper;

import com.app.jamtown.utils.Global;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gives the ApiService of the server named by the system property "jamtown.base_url", or of
 * Global.BASE_URL when it is unset. Callbacks run on the main thread.
 */
public class RetrofitSingleton {
    private static ApiService apiService;
    private static String baseUrl;

    public static ApiService getApiService() {
        String url = System.getProperty("jamtown.base_url", Global.BASE_URL);
        if (apiService == null || !url.equals(baseUrl)) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            apiService = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            mainHandler.post(command);
                        }
                    })
                    .build()
                    .create(ApiService.class);
            baseUrl = url;
        }
        return apiService;
    }
}
