/*
 * Gates the main pager on media read access. onCreate builds the pager at once if access is
 * granted; otherwise it asks for the permission with request code 1, and the grant callback builds
 * it then. Until setupPager runs, the pager has no adapter and shows nothing.
 */
package com.hdvideoplayer.elogic.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.pager.TabPagerAdapter;

import com.hdvideoplayer.elogic.R;

/**
 * The launcher: once the media read permission is granted, its pager shows the video folders page.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * From API 33, media access is split into per-type permissions, so newer devices ask for video
     * access and older ones for general storage read.
     */
    private static final String READ_PERMISSION = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_EXTERNAL_STORAGE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (ContextCompat.checkSelfPermission(this, READ_PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            setupPager();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{READ_PERMISSION}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, since just one permission is requested. An empty
        // array, as after a cancelled request, leaves the pager without an adapter.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setupPager();
        }
    }

    private void setupPager() {
        ViewPager pager = findViewById(R.id.viewpager);
        pager.setAdapter(new TabPagerAdapter(this, getSupportFragmentManager()));
    }
}
