package app.videolist;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Applies a rename. Only the last suffix after a dot is kept, and the new name replaces the
 * displayed name.
 */
class RenameOkListener implements DialogInterface.OnClickListener {
    final RenameClickListener2 renameClick;
    final EditText nameInput;
    final File file;
    final String[] nameParts;

    RenameOkListener(RenameClickListener2 renameClick, EditText editText, File file, String[] strings) {
        this.renameClick = renameClick;
        this.nameInput = editText;
        this.file = file;
        this.nameParts = strings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String newName = nameInput.getText().toString();
        // The new name is the typed text plus "." plus the last suffix; for "clip.mp4" and the
        // input "trip" this gives "trip.mp4".
        File newfile = new File(file.getParent(), newName + "." + nameParts[nameParts.length - 1]);
        // A name that another file has, or a rename that fails, changes nothing.
        if (newfile.exists() || !file.renameTo(newfile)) {
            return;
        }
        renameClick.callback.clickListener.adapter.filteredVideos.get(renameClick.callback.clickListener.position).setTitle(newName);
        renameClick.callback.clickListener.adapter.filteredVideos.get(renameClick.callback.clickListener.position).setThumbnailUri(newfile.getPath());
        renameClick.callback.clickListener.adapter.notifyDataSetChanged();

        // The path is re-read from the item, which now holds the renamed file.
        File file = new File(renameClick.callback.clickListener.adapter.filteredVideos.get(renameClick.callback.clickListener.position).getPath());
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {

                uri = FileProvider.getUriForFile(renameClick.callback.clickListener.adapter.activity, renameClick.callback.clickListener.adapter.activity.getPackageName() + ".provider", file);
            } catch (Exception e) {

                uri = Uri.fromFile(file);
            }

        } else {
            uri = Uri.fromFile(file);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, newName);
        values.put(MediaStore.Video.Media.DATA, newfile.getPath());
        ContentResolver contentResolver = renameClick.callback.clickListener.adapter.activity.getContentResolver();

        // The video's own row takes the new title and path.
        contentResolver.update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values, MediaStore.Video.Media.DATA + "=?", new String[]{this.file.getAbsolutePath()});
        renameClick.callback.clickListener.adapter.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        dialog.dismiss();
        renameClick.callback.clickListener.adapter.moreOptionsDialog.dismiss();
    }
}
