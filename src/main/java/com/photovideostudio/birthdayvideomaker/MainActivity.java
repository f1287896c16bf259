/*
 * The home screen wires four buttons to activities through one shared helper, and each tap starts
 * a new instance of that screen on top of this one. Back never finishes this activity itself;
 * leaving goes through the exit screen.
 */
package com.photovideostudio.birthdayvideomaker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bribera.slowfastmotionsvideo.MyCreationsActivity;
import com.funnyvideoapps.HappyBirthdayLyricalVideoMaker.R;
import com.photovideostudio.birthdayvideomaker.MoreApp.ExitActivity;
import com.photovideostudio.birthdayvideomaker.MoreApp.MoreAppActivity;
import com.pritenix.videomaker.Activity.ActivityMyVideo;
import com.pritenix.videomaker.Activity.ActivityTheme;

/**
 * The launcher: one entry for each of the themes, my videos, my creations and more apps screens.
 * Back opens the exit screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        open(R.id.btn_themes, ActivityTheme.class);
        open(R.id.btn_myvideo, ActivityMyVideo.class);
        open(R.id.btn_creations, MyCreationsActivity.class);
        open(R.id.btn_moreapps, MoreAppActivity.class);
    }

    /**
     * The class is captured as final so each button's listener opens its own screen.
     */
    private void open(int id, final Class<?> screen) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so this screen stays under the exit screen and is
        // shown again if the user picks no.
        startActivity(new Intent(this, ExitActivity.class));
    }
}
