/*
 * Full-screen player for one item of a list passed in the intent. onCreate records the video's
 * title and folder as the last played in PlayerPreferences, then starts a FloatingVideoPlayer on
 * the surface at the chosen position. The pop-up button hands playback to FloatingVideoService: it
 * saves the list, the index and the current position to PlayerPreferences, releases this player,
 * starts the service and finishes. Without overlay permission, it opens the system settings page
 * and keeps playing here.
 */
package com.hdvideoplayer.elogic.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.localvideo.model.VideoItem;

import com.hdvideoplayer.elogic.R;

import java.util.ArrayList;

import zenbezo.PlayerPreferences;
import zenbezo.flotingservice.FloatingVideoPlayer;
import zenbezo.flotingservice.FloatingVideoService;

/**
 * Plays the "videoIndex" item of the "VideoList" extra full screen, from "cPostion" when it comes
 * from the pop-up window, and hands it to the pop-up window on request.
 */
public class VideoPlayActivity1 extends AppCompatActivity {
    private ArrayList<VideoItem> videos;
    private int videoIndex;
    private FloatingVideoPlayer player;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        Intent intent = getIntent();
        // The cast is unchecked, so callers must put an ArrayList of VideoItem under this key, and
        // videoIndex must be a valid index into it.
        videos = (ArrayList<VideoItem>) intent.getSerializableExtra("VideoList");
        videoIndex = intent.getIntExtra("videoIndex", 0);
        // cPostion is honoured only when fromWindow is true; otherwise playback starts at 0.
        int startPosition = intent.getBooleanExtra("fromWindow", false) ? intent.getIntExtra("cPostion", 0) : 0;
        VideoItem video = videos.get(videoIndex);
        PlayerPreferences preferences = PlayerPreferences.getInstance(this);
        // The folders page compares last_bucket to colour the last played folder.
        preferences.setString("last_played_video", video.getTitle());
        preferences.setString("last_bucket", video.getFolderPath());
        player = new FloatingVideoPlayer(findViewById(R.id.surface_view), video.getPath(), startPosition);
        findViewById(R.id.popup_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPopup();
            }
        });
    }

    private void openPopup() {
        // Drawing over other apps needs a permission the user grants. The settings intent opens
        // this app's own entry, and the user has to tap the button again after granting it.
        if (!Settings.canDrawOverlays(this)) {
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
            return;
        }
        PlayerPreferences preferences = PlayerPreferences.getInstance(this);
        preferences.setVideoList(videos);
        preferences.setInt("listIndex", videoIndex);
        // The position is read before the release below, while the player still holds it.
        preferences.setInt("current_position", player.getPosition());
        player.release();
        startService(new Intent(this, FloatingVideoService.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player when the screen is destroyed, including after openPopup's finish.
        player.release();
    }
}
