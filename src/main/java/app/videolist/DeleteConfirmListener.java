/*
 * Deletes the chosen video once the user confirms: removes the file, then its MediaStore row and
 * its entry in the adapter's shown list, and redraws. ListState.refreshNeeded is set before the
 * file is touched, so it stays set even when deletion fails.
 */
package app.videolist;

import android.content.DialogInterface;
import android.provider.MediaStore;

import app.media.ListState;

import java.io.File;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener deleteListener;

    DeleteConfirmListener(DeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ListState.refreshNeeded = true;
        MoreOptionsClickListener listener = deleteListener.binder.clickListener;
        File file = new File(listener.adapter.videos.get(listener.position).getPath());
        file.delete();
        // A file that stays on disk keeps its store row and its list entry.
        if (file.exists()) {
            return;
        }
        // The store row is matched by its data column against the file's absolute path.
        listener.adapter.activity.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[]{file.getAbsolutePath()});
        listener.adapter.videos.remove(listener.position);
        listener.adapter.notifyDataSetChanged();
    }
}
