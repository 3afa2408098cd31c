/*
 * Opens the more-options bottom sheet for one list row. It keeps the adapter and the row position
 * captured at bind time. The sheet's view is filled by MoreOptionsViewCallback, whose option
 * listeners read the adapter and position from this object.
 */
package app.videolist;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import bottomsheet.BottomSheet;

import com.hdvideoplayer.elogic.R;

class MoreOptionsClickListener2 implements View.OnClickListener {
    final VideoListAdapter3 adapter;
    /**
     * Index into displayedVideos fixed when the row was bound; every option handler uses it as-is,
     * without checking it again.
     */
    final int position;

    MoreOptionsClickListener2(VideoListAdapter3 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        BottomSheet bottomDialog = BottomSheet.create(((AppCompatActivity) this.adapter.activity).getSupportFragmentManager());
        bottomDialog.setViewBinder(new MoreOptionsViewCallback(this));
        bottomDialog.setLayoutRes(R.layout.dialog_videolist_moreoption);
        bottomDialog.show();
        // Saved after the sheet is shown; every option handler calls dismiss on this saved sheet.
        this.adapter.optionsDialog = bottomDialog;
    }
}
