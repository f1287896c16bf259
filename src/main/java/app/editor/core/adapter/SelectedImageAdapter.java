/*
 * Binds a list of ImageSelect items, shared by reference with the caller, to cells that show each
 * file loaded by Glide with a center crop. Removal is not done here: the cell reports its current
 * adapter position, and the listener changes images and then calls refresh() so the strip redraws.
 */
package app.editor.core.adapter;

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
 * The strip of picked images; each cell's remove button hands its position to the listener.
 */
public class SelectedImageAdapter extends RecyclerView.Adapter<SelectedImageAdapter.Holder> {

    public interface SelectedImageListener {
        void onImageDeselected(int currentPosition);
    }

    /**
     * Held by reference, not copied, so changes the owner makes to this list appear after
     * refresh().
     */
    public ArrayList<ImageSelect> images;
    public Context context;
    public SelectedImageListener listener;
    public boolean dragEnabled;

    public SelectedImageAdapter(ArrayList<ImageSelect> images, Context context, SelectedImageListener listener) {
        this.images = images;
        this.context = context;
        this.listener = listener;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    /**
     * Redraws every cell. This is needed after the shared list changes, because the adapter does
     * not watch the list.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView image;
        public View remove;

        public Holder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_selected);
            remove = view.findViewById(R.id.btn_remove);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        Glide.with(holder.image).load(new File(images.get(position).getPath())).centerCrop().into(holder.image);
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time rather than captured at bind, so it stays
                // right after items shift. It is RecyclerView.NO_POSITION (-1) while the cell is
                // being removed.
                listener.onImageDeselected(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
