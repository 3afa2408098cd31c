package app.videolist;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.hdvideoplayer.elogic.R;

/**
 * Opens the per-row options sheet and stores it on the adapter so the option handlers can close
 * it.
 */
class MoreOptionsClickListener implements View.OnClickListener {
    final VideoListAdapter3 adapter;
    final int position;

    MoreOptionsClickListener(VideoListAdapter3 videoListAdapter3, int i) {
        this.adapter = videoListAdapter3;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        e.a.a.b_2 bottomDialog = e.a.a.b_2.v1(((AppCompatActivity) this.adapter.activity).getSupportFragmentManager());
        bottomDialog.y1(new MoreOptionsViewCallback(this));
        bottomDialog.x1(R.layout.dialog_videolist_moreoption);
        bottomDialog.z1();
        // Saved after the sheet is shown; every option handler calls h1 on this saved sheet.
        this.adapter.optionsDialog = bottomDialog;
    }
}
