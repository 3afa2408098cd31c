package app.videolist;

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
 * Renames the file, keeping the part after the last dot as the extension, and updates the row
 * title.
 */
class RenameConfirmListener implements DialogInterface.OnClickListener {
    final RenameClickListener renameListener;
    final EditText input;
    final File file;
    final String[] fileName;

    RenameConfirmListener(RenameClickListener renameListener, EditText input, File file, String[] fileName) {
        this.renameListener = renameListener;
        this.input = input;
        this.file = file;
        this.fileName = fileName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String value = input.getText().toString();
        // The last part of the split is the extension. A name that another file has, or a
        // rename that fails, changes nothing.
        File renamed = new File(file.getParent(), value + "." + fileName[fileName.length - 1]);
        if (renamed.exists() || !file.renameTo(renamed)) {
            return;
        }
        MoreOptionsClickListener listener = renameListener.binder.clickListener;
        listener.adapter.videos.get(listener.position).setTitle(value);
        listener.adapter.videos.get(listener.position).setThumbnailUri(renamed.getPath());

        listener.adapter.notifyDataSetChanged();

        // The item's path was updated above, so this points to the renamed file.
        File fVideo = new File(listener.adapter.videos.get(listener.position).getPath());
        Uri videoUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                videoUri = FileProvider.getUriForFile(listener.adapter.activity,
                        listener.adapter.activity.getPackageName() + ".provider", fVideo);
            } catch (Exception e) {
                videoUri = Uri.fromFile(fVideo);
            }
        } else {
            videoUri = Uri.fromFile(fVideo);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, value);
        values.put(MediaStore.Video.Media.DATA, renamed.getPath());
        // The video's own row takes the new title and path.
        listener.adapter.activity.getContentResolver().update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values, MediaStore.Video.Media.DATA + "=?", new String[]{file.getAbsolutePath()});
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(videoUri);
        listener.adapter.activity.sendBroadcast(mediaScanIntent);

        // Both the dialog and the options sheet are closed after the rename.
        dialog.dismiss();
        renameListener.binder.clickListener.adapter.bottomSheet.dismiss();
    }
}
