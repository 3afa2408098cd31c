package app.videolist;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

class ShareClickListener implements View.OnClickListener {
    final MoreOptionsBinder binder;

    ShareClickListener(MoreOptionsBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        binder.clickListener.adapter.bottomSheet.dismiss();
        MoreOptionsClickListener listener = binder.clickListener;
        File file = new File(listener.adapter.videos.get(listener.position).getPath());
        Uri videoURI;
        // From Android N it uses a content URI from the FileProvider registered under the package
        // name plus ".provider". If getUriForFile throws, for example when the file lies outside
        // the provider's paths, it falls back to a plain file URI, as it does on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                videoURI = FileProvider.getUriForFile(listener.adapter.activity,
                        listener.adapter.activity.getPackageName() + ".provider", file);
            } catch (Exception e) {
                videoURI = Uri.fromFile(file);
            }
        } else {
            videoURI = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, videoURI);
        // The read grant is added after setFlags, which replaces every flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        listener.adapter.activity.startActivity(Intent.createChooser(intent, "Choose one..."));
    }
}
