/*
 * Fills the more-options sheet once its view exists, attaching one listener to each of the four
 * option rows. Each listener is given this callback so it can reach the shared adapter and
 * position through clickListener.
 */
package app.videolist;

import android.view.View;
import android.widget.LinearLayout;

import bottomsheet.BottomSheet;

import com.hdvideoplayer.elogic.R;

class MoreOptionsViewCallback implements BottomSheet.ViewBinder {
    final MoreOptionsClickListener2 clickListener;

    MoreOptionsViewCallback(MoreOptionsClickListener2 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void bindView(View v) {
        LinearLayout deleteLayout = v.findViewById(R.id.deleteLayout);
        // The details handler goes on the view with id renameLayout, and the rename handler goes
        // on renameLayout1; the wiring follows these ids.
        LinearLayout showDetails = v.findViewById(R.id.renameLayout);
        LinearLayout shareLayout = v.findViewById(R.id.shareLayout);
        LinearLayout renameLayout = v.findViewById(R.id.renameLayout1);

        deleteLayout.setOnClickListener(new DeleteOptionListener(this));
        showDetails.setOnClickListener(new ShowDetailsListener(this));
        shareLayout.setOnClickListener(new ShareOptionListener(this));
        renameLayout.setOnClickListener(new RenameOptionListener(this));
    }
}
