/*
 * Applies a rename when the rename dialog's Ok is pressed. It builds the new name from the typed
 * text plus the old extension and renames the file on disk. It then updates the list item,
 * rewrites the video's media store row and broadcasts a media scan request for the file. On a name
 * clash or a failed rename it returns early, skipping every later step, the dismiss calls
 * included.
 */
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

class RenameConfirmListener2 implements DialogInterface.OnClickListener {
    final File file;
    /**
     * The original file name split on dots; only its last element is read here.
     */
    final String[] nameParts;
    final RenameOptionListener owner;
    final EditText text;

    RenameConfirmListener2(RenameOptionListener renameOptionListener, EditText editText, File file2, String[] strArr) {
        this.owner = renameOptionListener;
        this.text = editText;
        this.file = file2;
        this.nameParts = strArr;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        String newName = this.text.getText().toString();
        // Uses the last dot-separated part as the extension. A name that another file has, or a
        // rename that fails, changes nothing.
        File renamed = new File(this.file.getParent(), newName + "." + this.nameParts[this.nameParts.length - 1]);
        if (renamed.exists() || !this.file.renameTo(renamed)) {
            return;
        }
        // The item takes the new name and the renamed file's path.
        this.owner.callback.clickListener.adapter.displayedVideos.get(this.owner.callback.clickListener.position).setTitle(newName);
        this.owner.callback.clickListener.adapter.displayedVideos.get(this.owner.callback.clickListener.position).setThumbnailUri(renamed.getPath());
        this.owner.callback.clickListener.adapter.notifyDataSetChanged();
        // Built from the item's path, which now refers to the renamed file.
        File file2 = new File(this.owner.callback.clickListener.adapter.displayedVideos.get(this.owner.callback.clickListener.position).getPath());
        Uri uri = null;
        // From API 24 a FileProvider content uri with authority packageName + ".provider" is
        // tried; if that throws, a file uri is used, as on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                uri = FileProvider.getUriForFile(this.owner.callback.clickListener.adapter.activity, this.owner.callback.clickListener.adapter.activity.getPackageName() + ".provider", file2);
            } catch (Exception unused) {
                uri = Uri.fromFile(file2);
            }
        } else {
            uri = Uri.fromFile(file2);
        }
        ContentValues contentValues = new ContentValues();
        // The row is looked up by the old absolute path in the _data column, so this.file, not
        // renamed, supplies the selection argument below.
        contentValues.put("title", newName);
        contentValues.put("_data", renamed.getPath());
        // The video's own row takes the new title and path.
        this.owner.callback.clickListener.adapter.activity.getContentResolver().update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues, "_data=?", new String[]{this.file.getAbsolutePath()});
        this.owner.callback.clickListener.adapter.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        // Both the alert and the options sheet are closed only on this success path.
        dialogInterface.dismiss();
        this.owner.callback.clickListener.adapter.optionsDialog.dismiss();
    }
}
