package app.videolist;

import android.view.View;
import android.widget.LinearLayout;

import bottomsheet.BottomSheet;

import com.hdvideoplayer.elogic.R;

/**
 * Wires each option row of the sheet to its handler.
 */
class MoreOptionsViewCallback implements BottomSheet.ViewBinder {
    final MoreOptionsClickListener2 clickListener;

    MoreOptionsViewCallback(MoreOptionsClickListener2 clickListListener) {
        this.clickListener = clickListListener;
    }

    @Override
    public void bindView(View v) {
        LinearLayout deleteLayout = (LinearLayout) v.findViewById(R.id.deleteLayout);
        // The view with id renameLayout opens details, and renameLayout1 opens rename.
        LinearLayout showDetails = (LinearLayout) v.findViewById(R.id.renameLayout);
        LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.shareLayout);
        LinearLayout renameLayout = (LinearLayout) v.findViewById(R.id.renameLayout1);

        deleteLayout.setOnClickListener(new DeleteOptionListener(this));
        showDetails.setOnClickListener(new ShowDetailsListener(this));
        linearLayout.setOnClickListener(new ShareOptionListener(this));
        renameLayout.setOnClickListener(new RenameOptionListener(this));
    }
}
