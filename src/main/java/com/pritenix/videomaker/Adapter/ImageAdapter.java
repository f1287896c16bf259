/*
 * Binds the shared list of picked images to arrange cells. A finger touching down on a cell's
 * handle becomes a drag request sent to the DragListener with that cell's holder. The adapter
 * never changes the list, so any reordering a drag causes has to be applied to images by other
 * code.
 */
package com.pritenix.videomaker.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.funnyvideoapps.HappyBirthdayLyricalVideoMaker.R;
import com.pritenix.videomaker.DragListener;
import com.pritenix.videomaker.GetsetClass.ImageSelect;

import java.io.File;
import java.util.ArrayList;

/**
 * One grid cell per picked image, with a handle that starts a drag when touched.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.Holder> {
    public Activity activity;
    public ArrayList<ImageSelect> images;
    public DragListener dragListener;

    public ImageAdapter(Activity activity, ArrayList<ImageSelect> images, DragListener dragListener) {
        this.activity = activity;
        this.images = images;
        this.dragListener = dragListener;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView image;
        public View handle;

        public Holder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_arrange);
            handle = view.findViewById(R.id.iv_drag_handle);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_image_arrange, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // Glide.with(activity) ties the load to the activity's lifecycle, so pending loads stop
        // when the activity is destroyed.
        Glide.with(activity).load(new File(images.get(position).getPath())).centerCrop().into(holder.image);
        holder.handle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Only ACTION_DOWN starts the drag, so later move and up events in the same
                // gesture do not call onStartDrag again.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    dragListener.onStartDrag(holder);
                }
                // Returning false leaves the event unconsumed, so the handle's own touch handling
                // still receives the gesture.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
