package app.videolist;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

class ShareOptionListener implements View.OnClickListener {
    final MoreOptionsViewCallback callback;

    ShareOptionListener(MoreOptionsViewCallback moreOptionsViewCallback) {
        this.callback = moreOptionsViewCallback;
    }

    @Override
    public void onClick(View view) {
        this.callback.clickListener.adapter.optionsDialog.dismiss();
        File file = new File(this.callback.clickListener.adapter.displayedVideos.get(this.callback.clickListener.position).getPath());
        Uri uri = null;
        // From API 24 a FileProvider uri with authority packageName + ".provider" is tried; if
        // getUriForFile throws, a plain file uri is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                uri = FileProvider.getUriForFile(this.callback.clickListener.adapter.activity, this.callback.clickListener.adapter.activity.getPackageName() + ".provider", file);
            } catch (Exception unused) {
                uri = Uri.fromFile(file);
            }
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // setFlags replaces every flag with FLAG_ACTIVITY_NEW_TASK alone, so the read grant is
        // added after it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Wraps the intent in a chooser titled "Choose one...".
        this.callback.clickListener.adapter.activity.startActivity(Intent.createChooser(intent, "Choose one..."));
    }
}
