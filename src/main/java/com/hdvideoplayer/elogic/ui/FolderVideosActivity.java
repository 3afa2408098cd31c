/*
 * Shows one folder's videos. onCreate loads the whole media store, keeps the items whose folder
 * name equals the "folderName" extra, and hands them to a VideoListAdapter on a two-column grid.
 * The options menu reuses the main menu without its refresh entry, and its search box passes every
 * query to that adapter's filter. The adapter is redrawn when the player returns.
 */
package com.hdvideoplayer.elogic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.localvideo.model.VideoItem;
import app.media.VideoLoader;
import app.videolist.VideoListAdapter;

import com.hdvideoplayer.elogic.R;

import java.util.ArrayList;

/**
 * The videos of the folder named by the "folderName" extra, in a grid of two columns.
 */
public class FolderVideosActivity extends AppCompatActivity {
    /**
     * Built in onCreate. The search listener and onActivityResult both use it, so they rely on
     * onCreate having run first.
     */
    private VideoListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_videos);
        // If the extra is absent, this is null. The equals test below is then called on each
        // video's folder with null, which matches no video, so the grid stays empty.
        String folderName = getIntent().getStringExtra("folderName");
        ArrayList<VideoItem> all = new ArrayList<>();
        new VideoLoader().loadVideos(this, all);
        ArrayList<VideoItem> videos = new ArrayList<>();
        for (VideoItem video : all) {
            // The match is exact and case-sensitive, and the loader's newest-first order is kept.
            if (video.getFolderPath().equals(folderName)) {
                videos.add(video);
            }
        }
        adapter = new VideoListAdapter(this, videos, folderName);
        RecyclerView recyclerView = findViewById(R.id.recyclerview_videos);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The shared main menu has a refresh item that this screen does not offer.
        menu.removeItem(R.id.action_refresh);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting and typing both filter, so the grid narrows while the user types.
                // Returning true marks the query as handled.
                adapter.getFilter().filter(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                adapter.getFilter().filter(newText);
                return true;
            }
        });
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the player: redraw so the last played video shows highlighted.
        if (requestCode == 201) {
            adapter.notifyDataSetChanged();
        }
    }
}
