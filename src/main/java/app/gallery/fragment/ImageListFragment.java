/*
 * Shows a list of images in a three-column grid and lets the host swap the list later. Before the
 * view exists, setImages and setListener store what setupRecyclerView will hand to the adapter.
 * After that, updateImages swaps the list inside the live adapter. The fragment and its adapter
 * share the same list object.
 */
package app.gallery.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.main.core.adapter.ImageGridAdapter;
import app.main.core.adapter.ImageGridAdapter.ImageClickListener;

import com.funnyvideoapps.HappyBirthdayLyricalVideoMaker.R;
import com.pritenix.videomaker.GetsetClass.ImageSelect;

import java.util.ArrayList;

public class ImageListFragment extends Fragment {
    public ImageGridAdapter imageAdapter;
    public Context context;
    public ImageClickListener listener;
    public RecyclerView recyclerView;
    /**
     * Read once, when the adapter is built. Replacing it later through setImages alone does not
     * reach an adapter that already exists.
     */
    public ArrayList<ImageSelect> images;

    public ImageListFragment() {
        images = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_image, container, false);

        setupRecyclerView(rootView);

        return rootView;
    }

    /**
     * Takes effect only if called before onCreateView, since the adapter receives the listener's
     * value when it is constructed.
     */
    public void setListener(ImageClickListener listener) {
        this.listener = listener;
    }

    /**
     * Needs onCreateView to have run, since imageAdapter is null before. The new list is handed
     * to the adapter before it redraws.
     */
    public void updateImages(ArrayList<ImageSelect> images) {
        this.images = images;
        imageAdapter.images = images;
        imageAdapter.notifyDataSetChanged();
    }

    public final void setupRecyclerView(View rootView) {
        recyclerView = rootView.findViewById(R.id.rv_fr_image);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        imageAdapter = new ImageGridAdapter(images , context , listener);
        recyclerView.setAdapter(imageAdapter);
    }

    public void setImages(ArrayList<ImageSelect> images) {
        this.images = images;
    }

    /**
     * Fragment.isVisible is true only while the fragment is added, not hidden, and its view is
     * attached to a window.
     */
    public boolean isShowingImages() {
        return isVisible();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity().getBaseContext();
    }
}
