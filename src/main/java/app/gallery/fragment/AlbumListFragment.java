/*
 * Groups a flat list of images into one album per folder and shows the albums in a two-column
 * grid. The host hands in the images through setImageList and a pick listener through setListener.
 * Both need to be set before onCreateView, because setupRecyclerView reads imageList and gives
 * listener to the adapter at that moment. The albums list is passed to the adapter by reference,
 * so getAlbums returns the same list the grid draws.
 */
package app.gallery.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.main.core.adapter.AlbumAdapter;
import app.main.core.adapter.AlbumAdapter.AlbumPickListener;
import app.model2.AlbumModel;

import com.funnyvideoapps.HappyBirthdayLyricalVideoMaker.R;
import com.pritenix.videomaker.GetsetClass.ImageSelect;

import java.util.ArrayList;
import java.util.List;

public class AlbumListFragment extends Fragment {
    /**
     * Rebuilt by setupRecyclerView, and the same list object is given to albumAdapter.
     */
    public ArrayList<AlbumModel> albums ;
    public Context context;
    public AlbumAdapter albumAdapter;
    public RecyclerView recyclerView;
    public AlbumPickListener listener;
    public ArrayList<String> folder_name ;
    public ArrayList<ImageSelect> imageList ;

    public AlbumListFragment() {
        albums = new ArrayList<>();
        folder_name = new ArrayList<>();
        imageList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_album, container, false);

        setupRecyclerView(rootView);

        return rootView;
    }

    public void setListener(AlbumPickListener listener) {
        this.listener = listener;
    }

    public List<AlbumModel> getAlbums() {
        return albums;
    }

    /**
     * The scan is linear, so building the folder set is quadratic in the number of images. It
     * reads folderNames but adds to folder_name, so duplicates are caught only when both are the
     * same list, as they are in setupRecyclerView.
     */
    public void addFolderIfAbsent(String folderName, List<String> folderNames) {
        boolean isExist = false;
        for (int j= 0 ; j < folderNames.size() ; j++){
            if (folderName.equals(folderNames.get(j))){
                isExist = true;
            }
        }
        if (!isExist) {
            this.folder_name.add(folderName);
        }
    }

    public void setImageList(ArrayList<ImageSelect> imageList) {
        this.imageList = imageList;
    }

    public final void setupRecyclerView(View rootView){
        // albums and folder_name are both rebuilt on each call from the current imageList.
        albums.clear();
        folder_name.clear();

        // Keeps first-seen order: images in folders A, B, A give folder_name [A, B].
        for (int j = 0 ; j < imageList.size() ; j++) {
            addFolderIfAbsent(imageList.get(j).getFolderName(), folder_name);
        }
        for (int j = 0; j < folder_name.size(); j++) {
            // Each album takes its own first image as its cover once its images are added.
            AlbumModel albumModel = new AlbumModel(folder_name.get(j) , null , new ArrayList<ImageSelect>());
            // In that example, the second pass gives album A its two images in imageList order and
            // gives B its one image.
            for (int k = 0; k < imageList.size(); k++) {
                if (folder_name.get(j).equals(imageList.get(k).getFolderName())) {
                    albumModel.addImage(imageList.get(k));
                }
            }
            // The album cannot be empty here, since each folder name came from at least one image
            // in imageList.
            albumModel.pathFirstImage = albumModel.getImages().get(0).getPath();
            albums.add(albumModel);
        }
        Log.e("CheckFolderName", "" + imageList.size());
        Log.e("CheckFolderName12", "" + albums.size());

        recyclerView = rootView.findViewById(R.id.rv_fr_album);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        albumAdapter = new AlbumAdapter(context, albums, listener);
        recyclerView.setAdapter(albumAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity().getBaseContext();
    }
}
