/*
 * Shows one album's ImageSelect items, and the selected mark's visibility comes from each item's
 * isSelected() flag at bind time. Toggling is left to the listener: it gets the tapped position,
 * changes the item and notifies the adapter so the mark is redrawn.
 */
package app.main.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.funnyvideoapps.HappyBirthdayLyricalVideoMaker.R;
import com.pritenix.videomaker.GetsetClass.ImageSelect;

import java.io.File;
import java.util.ArrayList;

/**
 * The images of one album; a picked image shows a mark over it. A tap hands the image's
 * position to the listener.
 */
public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.Holder> {

    public interface ImageClickListener {
        void onImageSelected(int currentPosition);
    }

    public ArrayList<ImageSelect> images;
    public Context context;
    public ImageClickListener listener;

    public ImageGridAdapter(ArrayList<ImageSelect> images, Context context, ImageClickListener listener) {
        this.images = images;
        this.context = context;
        this.listener = listener;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView image;
        public View selectedMark;

        public Holder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_image);
            selectedMark = view.findViewById(R.id.tv_selected_mark);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ImageSelect image = images.get(position);
        // Both GONE and VISIBLE are set on every bind because recycled cells keep the last item's
        // state. Setting only VISIBLE would leave marks on unpicked images.
        holder.selectedMark.setVisibility(image.isSelected() ? View.VISIBLE : View.GONE);
        Glide.with(holder.image).load(new File(image.getPath())).centerCrop().into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is taken at tap time, so it stays right after inserts or removals.
                // It is NO_POSITION (-1) while the cell is being removed.
                listener.onImageSelected(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
