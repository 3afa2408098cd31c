/*
 * Opens the options bottom sheet for the video at a fixed position. It stores the sheet in the
 * adapter, where the option listeners later read it to dismiss it.
 */
package app.videolist;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import bottomsheet.BottomSheet;

import com.hdvideoplayer.elogic.R;

class MoreOptionsClickListener implements View.OnClickListener {

    final int position;
    final VideoListAdapter adapter;

    MoreOptionsClickListener(VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The activity must be an AppCompatActivity for this cast to succeed.
        BottomSheet dialogBottomSheet = BottomSheet.create(((AppCompatActivity) adapter.activity).getSupportFragmentManager());
        dialogBottomSheet.setViewBinder(new MoreOptionsBinder(this));
        dialogBottomSheet.setLayoutRes(R.layout.dialog_videolist_moreoption);
        dialogBottomSheet.show();
        adapter.bottomSheet = dialogBottomSheet;
    }
}
