/*
 * Shows the promoted apps using the same loader as the more-apps screen, then offers yes and no.
 */
package com.photovideostudio.birthdayvideomaker.MoreApp;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.funnyvideoapps.HappyBirthdayLyricalVideoMaker.R;

import app.moreapps.ExitAppAdapter;

/**
 * Lists the promoted apps and asks to leave: yes closes the app, no goes back.
 */
public class ExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        RecyclerView list = findViewById(R.id.rv_exitapps);
        list.setLayoutManager(new LinearLayoutManager(this));
        // If apps.json cannot be read, an empty list is shown, because loadApps returns an empty
        // list on an IOException.
        list.setAdapter(new ExitAppAdapter(this, MoreAppActivity.loadApps(this)));
        findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity() also closes the activities below this one in the task,
                // including the home screen.
                finishAffinity();
            }
        });
        findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() closes only this screen and returns to the one that opened it.
                finish();
            }
        });
    }
}
