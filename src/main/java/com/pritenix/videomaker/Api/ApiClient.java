/*
 * Builds a Retrofit service with a Gson converter for the theme list. The path is passed on each
 * call through @Url, so one service can reach different paths under the base URL.
 */
package com.pritenix.videomaker.Api;

import android.os.Handler;
import android.os.Looper;

import app.model2.ProjectSettings;
import app.network.response.ApiResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The theme API over Retrofit with Gson. Callbacks come on the main thread, as Retrofit gives
 * them on a device.
 */
public class ApiClient {

    public interface ApiService {
        @GET
        Call<ApiResponse<List<ProjectSettings>>> getThemes(@Url String path, @Header("Authorization") String auth, @Query("key") String key);
    }

    public static ApiService getService(String baseUrl) {
        // Passing handler::post as the callback executor runs every enqueued call's callback on
        // the main thread. Retrofit's builder throws if baseUrl does not end in '/'.
        final Handler handler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(handler::post)
                .build()
                .create(ApiService.class);
    }
}
