/*
 * Binds a list of videos to rows showing each file's name and a center-cropped thumbnail that
 * Glide loads from its path, and passes taps to a listener by position. The adapter keeps a
 * reference to the caller's list rather than a copy, so later changes to that list show only after
 * a notify call.
 */
package video.creations.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.funnyvideoapps.HappyBirthdayLyricalVideoMaker.R;

import java.util.ArrayList;

/**
 * The rows of My creations: the video's thumbnail (a frame Glide takes from the file) and its
 * name. A tap hands the row's position to the listener.
 */
public class CreationsAdapter extends RecyclerView.Adapter<CreationsAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public Context context;
    public ArrayList<CreationItem> items;
    public OnItemClickListener listener;

    public CreationsAdapter(Context context, ArrayList<CreationItem> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching, because RecyclerView adds the row itself; the parent is
        // still passed so the row's layout params apply.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_creation, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        CreationItem item = items.get(position);
        holder.name.setText(item.getName());
        Glide.with(context).load(item.getPath()).centerCrop().into(holder.thumb);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Reads the position at tap time rather than the one captured at bind, so a row
                // that has moved since binding reports where it is now.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public TextView name;

        public ViewHolder(View view) {
            super(view);
            thumb = view.findViewById(R.id.iv_creation_thumb);
            name = view.findViewById(R.id.tv_creation_name);
        }
    }
}
