/*
 * Details option: closes the more-options sheet, then opens the adapter's details sheet for the
 * stored position.
 */
package app.videolist;

import android.view.View;

class ShowDetailsListener implements View.OnClickListener {
    final MoreOptionsViewCallback callback;

    ShowDetailsListener(MoreOptionsViewCallback moreOptionsViewCallback) {
        this.callback = moreOptionsViewCallback;
    }

    @Override
    public void onClick(View view) {
        this.callback.clickListener.adapter.optionsDialog.dismiss();
        this.callback.clickListener.adapter.showDetails(this.callback.clickListener.position);
    }
}
