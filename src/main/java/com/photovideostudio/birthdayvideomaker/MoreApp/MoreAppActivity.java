/*
 * Holds the ad unit ids as mutable public statics that other code reads, and shows a vertical list
 * of promoted apps parsed from a bundled asset. loadApps is static so ExitActivity can reuse it
 * without opening this screen.
 */
package com.photovideostudio.birthdayvideomaker.MoreApp;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.funnyvideoapps.HappyBirthdayLyricalVideoMaker.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.moreapps.AppItem;
import app.moreapps.MoreAppAdapter;

/**
 * Lists the promoted apps, and holds the ad ids AdManager reads (placeholders, no real keys).
 */
public class MoreAppActivity extends AppCompatActivity {

    /**
     * These fields are not final, so code elsewhere can replace the ids. A change lasts until the
     * process ends.
     */
    public static String admobAppId = "admob-app-id-placeholder";
    public static String admobInterstitialId1 = "admob-interstitial-1";
    public static String admobInterstitialId2 = "admob-interstitial-2";
    public static String admobInterstitialId3 = "admob-interstitial-3";
    public static String admobInterstitialId4 = "admob-interstitial-4";
    public static String admobInterstitialId5 = "admob-interstitial-5";
    public static String fbInterstitialId1 = "fb-interstitial-1";
    public static String fbInterstitialId2 = "fb-interstitial-2";
    public static String fbInterstitialId3 = "fb-interstitial-3";
    public static String fbInterstitialId4 = "fb-interstitial-4";
    public static String fbInterstitialId5 = "fb-interstitial-5";
    public static String appnextPlacementId1 = "appnext-placement-1";
    public static String appnextPlacementId2 = "appnext-placement-2";
    public static String admobNativeId = "admob-native";
    public static String fbNativeId = "fb-native";
    public static String admobBannerId = "admob-banner";
    public static String fbBannerId = "fb-banner";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);
        RecyclerView list = findViewById(R.id.rv_moreapps);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The asset is parsed on the main thread each time this screen is created.
        list.setAdapter(new MoreAppAdapter(this, loadApps(this)));
    }

    /** The promoted apps, from the data file shipped with the app (assets/apps.json). */
    public static List<AppItem> loadApps(Context context) {
        // The reader decodes the asset as UTF-8 explicitly. The try-with-resources closes the
        // asset stream on both success and failure.
        try (Reader reader = new InputStreamReader(context.getAssets().open("apps.json"), StandardCharsets.UTF_8)) {
            // The anonymous TypeToken subclass keeps the generic List<AppItem> type at runtime, so
            // Gson builds AppItem objects rather than maps. An empty file makes Gson return null
            // rather than an empty list.
            return new Gson().fromJson(reader, new TypeToken<List<AppItem>>() {
            }.getType());
        } catch (IOException e) {
            e.printStackTrace();
            // Only an IOException gives the empty list. Malformed JSON makes Gson throw its own
            // unchecked exception, which is not caught here.
            return new ArrayList<>();
        }
    }
}
