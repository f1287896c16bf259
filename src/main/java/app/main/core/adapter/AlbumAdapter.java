/*
 * Shows AlbumModel entries from a list shared with the caller. Each bind reads the album's image
 * list for both the count and the cover, so the cell shows the album's first image. A tap reports
 * only a position, and the listener looks the album up itself.
 */
package app.main.core.adapter;

import android.content.Context;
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

import app.model2.AlbumModel;

/**
 * One cell per album: its first image, its folder name and how many images it holds. A tap
 * hands the album's position to the listener.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.Holder> {

    public interface AlbumPickListener {
        void onAlbumSelected(int index);
    }

    public Context context;
    public ArrayList<AlbumModel> albums;
    public AlbumPickListener listener;

    public AlbumAdapter(Context context, ArrayList<AlbumModel> albums, AlbumPickListener listener) {
        this.context = context;
        this.albums = albums;
        this.listener = listener;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView name;
        public TextView count;

        public Holder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_album);
            name = view.findViewById(R.id.tv_album_name);
            count = view.findViewById(R.id.tv_album_count);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        AlbumModel album = albums.get(position);
        holder.name.setText(album.getBucket());
        holder.count.setText(String.valueOf(album.getImages().size()));
        // get(0) needs a non-empty album. Albums built by AlbumLoader.loadAlbums() always hold at
        // least one image.
        Glide.with(holder.image).load(new File(album.getImages().get(0).getPath())).centerCrop().into(holder.image);
        // A new click listener is set on each bind, replacing the one left from the view's
        // previous item when the cell is recycled.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at click time, so it follows moves. It is RecyclerView.NO_POSITION (-1)
                // while the cell is being removed.
                listener.onAlbumSelected(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }
}
