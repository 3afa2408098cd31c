/*
 * Opens the per-row more-options bottom sheet for the row at position and records it on the
 * adapter, so each option listener can later dismiss it.
 */
package app.videolist;

import android.view.View;

import com.hdvideoplayer.elogic.R;

import androidx.appcompat.app.AppCompatActivity;

import bottomsheet.BottomSheet;

class MoreOptionClickListener implements View.OnClickListener {
    final VideoListAdapter2 adapter;
    final int position;

    MoreOptionClickListener(VideoListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        final BottomSheet dialog = BottomSheet.create(((AppCompatActivity) adapter.activity).getSupportFragmentManager());
        dialog.setViewBinder(new MoreOptionsDialogCallback(this));
        dialog.setLayoutRes(R.layout.dialog_videolist_moreoption);
        dialog.show();
        // This overwrites any sheet stored earlier, so only the latest one is reachable for
        // dismissal.
        adapter.moreOptionsDialog = dialog;
    }
}
