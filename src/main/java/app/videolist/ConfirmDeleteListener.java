/*
 * Handles the Delete button of the delete confirmation dialog. It deletes the video file at the
 * stored row position, and only when the file is really gone does it remove that file's media
 * store row and its list entry. It then redraws the list. The adapter and the position are reached
 * back through the chain of listeners that built the dialog.
 */
package app.videolist;

import android.content.DialogInterface;
import android.provider.MediaStore;

import app.media.ListState;

import java.io.File;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DeleteOptionListener callback;

    ConfirmDeleteListener(DeleteOptionListener deleteOptionListener) {
        this.callback = deleteOptionListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // The shared flag is raised before the delete is tried, so it is set even when the file
        // stays.
        ListState.refreshNeeded = true;
        File file = new File(this.callback.callback.clickListener.adapter.displayedVideos.get(this.callback.callback.clickListener.position).getPath());
        file.delete();
        // A file that remains keeps its store row and its list entry.
        if (file.exists()) {
            return;
        }
        this.callback.callback.clickListener.adapter.activity.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{file.getAbsolutePath()});
        // Removes by position from displayedVideos, which is the same list object as allVideos
        // unless a non-empty filter has given it a list of its own.
        this.callback.callback.clickListener.adapter.displayedVideos.remove(this.callback.callback.clickListener.position);
        this.callback.callback.clickListener.adapter.notifyDataSetChanged();
    }
}
