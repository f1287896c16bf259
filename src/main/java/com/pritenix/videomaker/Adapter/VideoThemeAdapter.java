/*
 * Binds ProjectSettings themes to grid cells, loading each thumbnail from its URL with Glide. A
 * tap writes the theme into both static fields of BaseActivity before starting the video view
 * screen, replacing any earlier choice.
 */
package com.pritenix.videomaker.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model2.ProjectSettings;

import com.bumptech.glide.Glide;
import com.funnyvideoapps.HappyBirthdayLyricalVideoMaker.R;
import com.pritenix.videomaker.Activity.ActivityVideoView;
import com.pritenix.videomaker.CommonClass.BaseActivity;

import java.util.List;

/**
 * The themes in a grid: each cell shows the theme's thumbnail and title; a tap makes it the
 * current effect and opens its preview.
 */
public class VideoThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public List<ProjectSettings> themes;

    public VideoThemeAdapter(Activity activity, List<ProjectSettings> themes) {
        this.activity = activity;
        this.themes = themes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_theme, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Declared final so the click listener captures the theme from this bind. A recycled cell
        // gets a fresh listener with its new theme.
        final ProjectSettings theme = themes.get(position);
        ImageView thumb = holder.itemView.findViewById(R.id.iv_theme_thumb);
        TextView title = holder.itemView.findViewById(R.id.tv_theme_title);
        title.setText(theme.getTitle());
        Glide.with(activity).load(theme.getThumbnailUrl()).into(thumb);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are set before startActivity, so they are ready when the next screen
                // reads them. A non-null currentEffect marks this as a theme preview rather than a
                // saved video.
                BaseActivity.currentEffect = theme;
                BaseActivity.projectSettings = theme;
                activity.startActivity(new Intent(activity, ActivityVideoView.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }
}
