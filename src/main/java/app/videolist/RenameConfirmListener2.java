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
 * Applies a rename confirmed in the dialog.
 */
class RenameConfirmListener2 implements DialogInterface.OnClickListener {
    final File file;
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
        // Uses the last dot-separated part as the extension. The result of renameTo is ignored.
        File renamed = new File(this.file.getParent(), newName + "." + this.nameParts[this.nameParts.length - 1]);
        this.file.renameTo(renamed);
        // The item takes the new name and the renamed file's path.
        this.owner.callback.clickListener.adapter.displayedVideos.get(this.owner.callback.clickListener.position).setTitle(newName);
        this.owner.callback.clickListener.adapter.displayedVideos.get(this.owner.callback.clickListener.position).setThumbnailUri(renamed.getPath());
        this.owner.callback.clickListener.adapter.notifyDataSetChanged();
        // Built from the item's path, which now refers to the renamed file.
        File file2 = new File(this.owner.callback.clickListener.adapter.displayedVideos.get(this.owner.callback.clickListener.position).getPath());
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                uri = FileProvider.getUriForFile(this.owner.callback.clickListener.adapter.activity, this.owner.callback.clickListener.adapter.activity.getPackageName() + ".provider", file2);
            } catch (Exception unused) {
                uri = Uri.fromFile(file2);
            }
        } else {
            uri = Uri.fromFile(file2);
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", newName);
        // Inserts a new row under the image collection holding only a title; no existing video row
        // is changed.
        this.owner.callback.clickListener.adapter.activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        this.owner.callback.clickListener.adapter.activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
        dialogInterface.dismiss();
        // Closes the options sheet too, since the rename dialog was opened over it.
        this.owner.callback.clickListener.adapter.optionsDialog.dismiss();
    }
}
