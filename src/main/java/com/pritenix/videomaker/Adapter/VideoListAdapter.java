/*
 * Uses two view types based on the list's items: 0 for a null entry, which is inflated as an empty
 * slot and left unbound, and 1 for a video path. Cells are plain ViewHolders, so the thumbnail and
 * name views are looked up on each bind.
 */
package com.pritenix.videomaker.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.funnyvideoapps.HappyBirthdayLyricalVideoMaker.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The saved videos in a grid: each video cell shows the video's frame and its file name; a null
 * item is an empty slot.
 */
public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public ArrayList<String> videoList;
    public ArrayList<String> selectedList;

    public VideoListAdapter(Activity activity, ArrayList<String> videoList, ArrayList<String> selectedList) {
        this.activity = activity;
        this.videoList = videoList;
        this.selectedList = selectedList;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a list of [path, null] gives types 1 and 0, so RecyclerView keeps separate
        // recycle pools and a slot view is never bound as a video.
        return videoList.get(position) == null ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.item_video_slot : R.layout.item_video_list;
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String path = videoList.get(position);
        if (path == null) {
            // There is nothing to set for an empty slot; its layout is shown as inflated.
            return;
        }
        ImageView thumb = holder.itemView.findViewById(R.id.iv_video_thumb);
        TextView name = holder.itemView.findViewById(R.id.tv_video_name);
        name.setText(new File(path).getName());
        // Glide decodes a frame from the video file to use as the thumbnail.
        Glide.with(activity).load(new File(path)).into(thumb);
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }
}
