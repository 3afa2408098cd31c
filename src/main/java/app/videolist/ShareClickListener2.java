package app.videolist;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

class ShareClickListener2 implements View.OnClickListener {
    final MoreOptionsDialogCallback callback;

    ShareClickListener2(MoreOptionsDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.clickListener.adapter.moreOptionsDialog.dismiss();
        File file = new File(callback.clickListener.adapter.filteredVideos.get(callback.clickListener.position).getPath());
        Uri uri;
        // From API 24 a FileProvider content URI is used, under the authority of the package name
        // plus ".provider". If getUriForFile throws, as it does for a path the provider does not
        // cover, a plain file URI is used instead, and below API 24 a file URI is always used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {

                uri = FileProvider.getUriForFile(callback.clickListener.adapter.activity, callback.clickListener.adapter.activity.getPackageName() + ".provider", file);
            } catch (Exception e) {

                uri = Uri.fromFile(file);
            }

        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The read grant is added after setFlags, which replaces every flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        callback.clickListener.adapter.activity.startActivity(Intent.createChooser(intent, "Choose one..."));
    }
}
