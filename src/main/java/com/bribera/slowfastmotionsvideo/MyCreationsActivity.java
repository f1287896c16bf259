/*
 * Finds every .mp4 file under a fixed folder on external storage, sorts the files by name and
 * shows them in a one-column list. onCreate fills videoList through collectVideos before it builds
 * the adapter. The same list is handed to the adapter and read by the click listener, so adapter
 * positions index straight into it. Tapping an item opens ShareActivity with the file's path, and
 * both the back button and the system back key go to a main screen that is looked up by class
 * name.
 */
package com.bribera.slowfastmotionsvideo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.funnyvideoapps.HappyBirthdayLyricalVideoMaker.R;

import video.creations.adapter.CreationItem;
import video.creations.adapter.CreationsAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MyCreationsActivity extends AppCompatActivity {

    public ImageView backButton;
    public RecyclerView recyclerView;
    public CreationsAdapter adapter;

    /**
     * Filled only in onCreate; after sorting, its order is the order the list shows and the order
     * that click positions refer to.
     */
    public ArrayList<CreationItem> videoList;
    public CreationsAdapter.OnItemClickListener itemClickListener;

    /**
     * The match is case-sensitive and needs the exact suffix, so "clip.mp4" is taken but
     * "clip.MP4" is not.
     */
    public final boolean isMp4File(File file) {
        String fileName = file.getName();
        return fileName.endsWith(".mp4");
    }

    // Recursively adds every .mp4 file below the directory to videoList
    public final void collectVideos(File directory) {
        // listFiles returns null when the path is not a readable directory, and in that case
        // nothing is added.
        File[] listFiles = directory.listFiles();
        if (listFiles != null) {
            for (File file : listFiles) {
                if (file.isFile() && isMp4File(file)) {
                    CreationItem item = new CreationItem();
                    item.setName(file.getName());
                    item.setPath(String.valueOf(file));
                    videoList.add(item);
                } else if (file.isDirectory()) {
                    collectVideos(file.getAbsoluteFile());
                }
            }
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBackPressed() {
        try {
            // The target activity is loaded by its full class name at run time; if that class
            // cannot be found, the exception is only logged and this activity stays open.
            Intent intent = new Intent(MyCreationsActivity.this, Class.forName("com.photovideostudio.birthdayvideomaker.MainActivity"));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycreations);

        videoList = new ArrayList<>();

        String path = String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + "Birthday Video Maker" + File.separator;


        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        collectVideos(folder);

        // The ordering ignores case, so "apple.mp4" sorts before "Banana.mp4", although plain
        // compareTo would put the capital B first.
        Collections.sort(videoList, new Comparator<CreationItem>() {
            public int compare(CreationItem first, CreationItem second) {
                return first.getName().compareToIgnoreCase(second.getName());
            }
        });

        backButton = findViewById(R.id.img_Back);
        recyclerView = findViewById(R.id.rv_Creation);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());

        itemClickListener = new CreationsAdapter.OnItemClickListener() {
            public void onItemClick(int position) {
                Intent intent = new Intent(getApplicationContext(), ShareActivity.class);
                // The position comes from the adapter and is used as an index into videoList,
                // which works because the adapter was built on this same sorted list.
                intent.putExtra("uri", videoList.get(position).getPath());
                startActivity(intent);
            }
        };
        adapter = new CreationsAdapter(getApplicationContext(), videoList, itemClickListener);
        recyclerView.setAdapter(adapter);

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                try {
                    // Unlike onBackPressed, this path does not call finish(), so this activity
                    // stays beneath the target unless CLEAR_TOP removes it.
                    Intent intent = new Intent(MyCreationsActivity.this, Class.forName("com.photovideostudio.birthdayvideomaker.MainActivity"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
