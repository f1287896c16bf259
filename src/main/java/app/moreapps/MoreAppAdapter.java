/*
 * Binds a list of AppItem entries to RecyclerView rows for MoreAppActivity, with the same row
 * layout and behaviour as the exit screen's adapter. Each row shows a name, a background chosen
 * from four gradients by position, and a Glide-loaded logo. A tap on the row or the logo fires an
 * ACTION_VIEW intent for the item's URL, and a failure to start it is caught and reported with a
 * toast.
 */
package app.moreapps;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.funnyvideoapps.HappyBirthdayLyricalVideoMaker.R;
import com.photovideostudio.birthdayvideomaker.MoreApp.MoreAppActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;

public class MoreAppAdapter extends RecyclerView.Adapter<MoreAppAdapter.MoreAppViewHolder> {

    public LayoutInflater inflater;
    public List<AppItem> items;
    public MoreAppActivity activity;

    /**
     * Keeps the caller's list itself rather than a copy, and creates the inflater from the
     * activity once for all rows.
     */
    public MoreAppAdapter(MoreAppActivity activity, List<AppItem> list) {
        this.activity = activity;
        this.items = list;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public MoreAppAdapter.MoreAppViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false, because RecyclerView attaches rows itself.
        return new MoreAppViewHolder(inflater.inflate(R.layout.list_appstore1, parent, false));
    }

    @Override
    public void onBindViewHolder(final MoreAppAdapter.MoreAppViewHolder holder, final int position) {

        holder.txtname.setText(items.get(position).getName());

        // Position modulo 4 picks the gradient. For example, position 6 gives 2 and gets
        // gradiant3, and position 8 gives 0 and gets gradiant1.
        if (position % 4 == 0) {
            holder.llmain.setBackgroundResource(R.drawable.gradiant1);
        } else if (position % 4 == 1) {
            holder.llmain.setBackgroundResource(R.drawable.gradiant2);
        } else if (position % 4 == 2) {
            holder.llmain.setBackgroundResource(R.drawable.gradiant3);
        } else if (position % 4 == 3) {
            holder.llmain.setBackgroundResource(R.drawable.gradiant4);
        }

        // The bound position is captured in the closure, so the listener reads the item at that
        // index when it is clicked.
        holder.llmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // Uri.parse and startActivity both run inside the try, so a missing handler or
                    // a bad URL ends in the toast rather than an uncaught exception.
                    activity.startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(items.get(position).getUrl())
                    ));
                } catch (Exception e) {
                    Toast.makeText(activity, "App Not Found", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });


        // The logo is fetched asynchronously and center-cropped; loading into a recycled ImageView
        // supersedes its previous request.
        RequestBuilder<Drawable> load = Glide.with(activity).load(items.get(position).getImageUrl());
        load.centerCrop();
        load.into(holder.imgLogo);

        // A separate listener on the logo repeats the row's action, so both views open the item.
        holder.imgLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    activity.startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(items.get(position).getUrl())
                    ));
                } catch (Exception e) {
                    Toast.makeText(activity, "App Not Found", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is read straight from the list on each call, so an empty list produces no
        // rows.
        return this.items.size();
    }


    /**
     * Caches the row's container, logo and name views so that binding does no repeated lookups.
     */
    public class MoreAppViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llmain;
        public ImageView imgLogo;
        public TextView txtname;

        public MoreAppViewHolder(View view) {
            super(view);
            llmain = (LinearLayout) view.findViewById(R.id.llmain);
            imgLogo = (ImageView) view.findViewById(R.id.imglogo);
            txtname = (TextView) view.findViewById(R.id.txtname);
        }
    }
}
