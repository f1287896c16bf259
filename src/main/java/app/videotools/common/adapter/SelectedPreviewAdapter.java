/*
 * Binds a shared list of ImageSelect items to single-image cells, loading each file path with
 * Picasso. Unlike the other image adapters, it inflates with the stored context instead of the
 * parent's. Taps report the cell's current position so the listener can act on the list itself.
 */
package app.videotools.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.funnyvideoapps.HappyBirthdayLyricalVideoMaker.R;
import com.pritenix.videomaker.GetsetClass.ImageSelect;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * A horizontal strip of the picked images; a tap reports the image's position.
 */
public class SelectedPreviewAdapter extends RecyclerView.Adapter<SelectedPreviewAdapter.Holder> {

    public interface OnPreviewClickListener {
        void onItemClick(int position);
    }

    public ArrayList<ImageSelect> images;
    public Context context;
    public OnPreviewClickListener listener;

    public SelectedPreviewAdapter(ArrayList<ImageSelect> images, Context context, OnPreviewClickListener listener) {
        this.images = images;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater uses the constructor's context, so the theme comes from that context. The
        // parent is still passed so the cell gets layout params from the RecyclerView without
        // being attached.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_selected_preview, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        Picasso.with(context).load(new File(images.get(position).getPath())).into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is NO_POSITION (-1) if the cell is in the middle of being removed.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView image;

        public Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imgPreview);
        }
    }
}
