/*
 * Closes the options sheet and opens the adapter's detail sheet for the same position that opened
 * the options sheet.
 */
package app.videolist;

import android.view.View;

class DetailClickListener implements View.OnClickListener {
    final MoreOptionsBinder binder;

    DetailClickListener(MoreOptionsBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        binder.clickListener.adapter.bottomSheet.dismiss();
        MoreOptionsClickListener listener = binder.clickListener;
        listener.adapter.showDetailDialog(listener.position);
    }
}
