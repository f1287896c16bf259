/*
 * Theme picker: sets the API endpoint paths, creates the storage folders, asks for storage
 * permission, loads a theme list over Retrofit into a two-column grid and shows a banner ad.
 * loadThemes either shows a blocking no-internet dialog whose retry calls loadThemes again, or
 * sends a request whose result is appended to themes and shown through a new VideoThemeAdapter.
 * The activity registers with the ConnectivityChecker singleton in onCreate and removes itself in
 * onDestroy; when a connection is reported it reloads only if an adapter exists and is empty. A
 * scroll listener reads the shared gridLayoutManager and updates isScrolling and pageNumber.
 */
package com.pritenix.videomaker.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.moreapps.AdManager;
import com.funnyvideoapps.HappyBirthdayLyricalVideoMaker.R;
import com.google.gson.Gson;
import com.network.state.ConnectivityChecker;
import app.net.connectivity.ThemeChangeListener;
import com.pritenix.videomaker.Adapter.VideoThemeAdapter;
import com.pritenix.videomaker.Api.ApiClient;
import app.network.response.ApiResponse;
import com.pritenix.videomaker.CommonClass.BaseActivity;
import app.model2.ProjectSettings;
import app.main.core.api.ApiConfig;
import com.pritenix.videomaker.Utils.AppUtils;
import app.audio.dialog.AppStorage;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityTheme extends BaseActivity implements ThemeChangeListener {
    public VideoThemeAdapter videoThemeAdapter;
    public ConnectivityChecker connectivityChecker;
    public GridLayoutManager gridLayoutManager;
    public List<ProjectSettings> themeResponseList;
    public ImageView backButton;
    public List<ProjectSettings> themes = new ArrayList<>();

    public RecyclerView categoryList;
    public Boolean canLoadMore = true;
    public Boolean isScrolling=false;
    public RelativeLayout noInternetLayout;

    public int pageNumber = 1;

    /**
     * Static, so the value is shared across instances; the scroll listener skips its paging check
     * when it equals "magic".
     */
    public static String defaultCategory = "trending";

    @SuppressLint({"Range"})
    public final void requestStoragePermission() {
        // Permission is requested only when both read and write are denied; if either one is
        // granted nothing is asked.
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_category);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The API paths must be set before setupListeners, because loadThemes builds the service
        // from getBaseUrl and passes getThemePath.
        ApiConfig.setBaseUrl("https://videoapi.example/");
        ApiConfig.setExtraPath("");
        ApiConfig.setCategoryPath("Home/GetCategory");
        ApiConfig.setThemePath("birthday-video-maker/birthdayvideomaker.php");


        this.categoryList = findViewById(R.id.rv_frame_list);
        this.noInternetLayout = findViewById(R.id.rv_no_internet);
        this.backButton =  findViewById(R.id.ImgBack);


        AppStorage.createDirectories();
        this.connectivityChecker = ConnectivityChecker.getInstance();


        // Registered here and removed in onDestroy so the checker stops calling this activity
        // after it is destroyed.
        this.connectivityChecker.addListener(this);
        setupListeners();

        requestStoragePermission();

        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });

        AdManager.getInstance().loadBannerAd(this, (LinearLayout) findViewById(R.id.banner_container));

    }

    public void setupListeners() {
        // Created before loadThemes but attached to the list only in onResponse; the scroll
        // listener reads it from the start.
        this.gridLayoutManager = new GridLayoutManager(this, 2);
        loadThemes();

        this.categoryList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Set when the user starts dragging and cleared by onScrolled once its end check
                // passes.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isScrolling = true;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {


                if (!defaultCategory.equals("magic")) {
                    int firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
                    int visibleItemCount = gridLayoutManager.getChildCount();
                    int totalItemCount = gridLayoutManager.getItemCount();

                    if (isScrolling) {
                        if (firstVisibleItem + totalItemCount == visibleItemCount) {
                            if (firstVisibleItem + totalItemCount >= visibleItemCount) {
                                isScrolling = false;
                                if (canLoadMore) {
                                    pageNumber++;
                                }
                            }
                        }
                    }
                }
            }
        });
    }



    public void showLoading() {

    }

    public void hideLoading() {


    }


    @SuppressLint({"WrongConstant"})
    public void loadThemes() {

        if (!AppUtils.isNetworkAvailable(this)) {
            // The offline layout is shown under a dialog that cannot be cancelled; it is hidden
            // again only by a successful response.
            noInternetLayout.setVisibility(View.VISIBLE);

            final Dialog dialog = new Dialog(ActivityTheme.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_nointernet);
            dialog.setCancelable(false);


            LinearLayout retryLayout = (LinearLayout) dialog.findViewById(R.id.dialog_ll);
            retryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Retry dismisses first, then runs the whole check again, which shows a new
                    // dialog if still offline.
                    loadThemes();
                }
            });
            dialog.show();
            dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back closes the dialog and leaves the screen; any other key is passed on.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        onBackPressed();
                        return true;
                    }
                    return false;
                }
            });
        } else {

            showLoading();

            String credentials = "api-user@mail.example" + ":" + "YOUR_API_PASSWORD";
            // The header value is "Basic " plus the Base64 of the user and password joined by a
            // colon; NO_WRAP keeps the encoding on one line, as a header requires.
            String basicAuth = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);

            // Enqueued asynchronously; Retrofit on Android delivers onResponse and onFailure on
            // the main thread, so they can touch views directly.
            ApiClient.getService(ApiConfig.getBaseUrl()).getThemes(ApiConfig.getThemePath(), basicAuth, "YOUR_API_KEY").enqueue(new Callback<ApiResponse<List<ProjectSettings>>>() {
                @Override
                public void onFailure(Call<ApiResponse<List<ProjectSettings>>> call, Throwable t) {
                    Log.d("error", t.toString());
                    // A failed call shows the same offline layout, but without the retry dialog.
                    noInternetLayout.setVisibility(View.VISIBLE);
                }

                @Override
                @SuppressLint({"WrongConstant"})
                public void onResponse(Call<ApiResponse<List<ProjectSettings>>> call, Response<ApiResponse<List<ProjectSettings>>> response) {
                    try {


                        hideLoading();
                        Log.d("Responsefdsfds", "" + new Gson().toJson(response.body()));


                        // Only 2xx responses are used; a null body makes the next lines throw,
                        // which the catch below absorbs.
                        if (response.isSuccessful()) {

                            noInternetLayout.setVisibility(View.GONE);
                            List<ProjectSettings> list  = response.body().getVideo();

                            themeResponseList = response.body().getVideo();


                            // themes keeps growing across calls, and every success builds a new
                            // adapter over the whole list.
                            themes.addAll(list);
                            categoryList.setLayoutManager(gridLayoutManager);
                            videoThemeAdapter = new VideoThemeAdapter(ActivityTheme.this, themes);
                            categoryList.setAdapter(videoThemeAdapter);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    @Override
    public void onConnectionChecked(boolean isConnected) {
        if (!isConnected) {
            return;
        }
        // A null adapter means no load has succeeded yet, so a reconnect does not reload in that
        // case.
        if (videoThemeAdapter != null && videoThemeAdapter.getItemCount() == 0) {
            loadThemes();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this activity from the checker's listener list directly, undoing addListener
        // from onCreate.
        this.connectivityChecker.listeners.remove(this);
    }
}
