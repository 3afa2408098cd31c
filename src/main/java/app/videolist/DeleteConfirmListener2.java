/*
 * Carries out a confirmed delete by removing the file. Only if the file is then gone does it drop
 * the file's media store row and its entry in the adapter's filtered list, and refresh the view.
 */
package app.videolist;

import android.content.DialogInterface;
import android.provider.MediaStore;

import app.media.ListState;

import java.io.File;

class DeleteConfirmListener2 implements DialogInterface.OnClickListener {

    final DeleteClickListener2 deleteClick;

    DeleteConfirmListener2(DeleteClickListener2 deleteClick) {
        this.deleteClick = deleteClick;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The refresh flag is raised before the delete is tried, so it is set even when the file
        // stays.
        ListState.refreshNeeded = true;
            File file = new File(deleteClick.callback.clickListener.adapter.filteredVideos.get(deleteClick.callback.clickListener.position).getPath());
            file.delete();
            // A file that stays on disk keeps its store row and its list entry.
            if (file.exists()) {
                return;
            }
            deleteClick.callback.clickListener.adapter.activity.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{file.getAbsolutePath()});
            // Removal is by the row position captured when the row was bound.
            deleteClick.callback.clickListener.adapter.filteredVideos.remove(deleteClick.callback.clickListener.position);
            deleteClick.callback.clickListener.adapter.notifyDataSetChanged();
    }
}
