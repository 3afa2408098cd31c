/*
 * Closes the more-options sheet and opens the adapter's details sheet for the same row position.
 */
package app.videolist;

import android.view.View;

class DetailsClickListener implements View.OnClickListener {
    final MoreOptionsDialogCallback callback;

    DetailsClickListener(MoreOptionsDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.clickListener.adapter.moreOptionsDialog.dismiss();
        callback.clickListener.adapter.showVideoDetails(callback.clickListener.position);
    }
}
