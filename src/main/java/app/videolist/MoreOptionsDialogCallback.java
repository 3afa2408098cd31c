/*
 * Wires the four actions of the more-options sheet once its layout is inflated. Each listener gets
 * this callback so it can reach the adapter and the row position.
 */
package app.videolist;

import android.view.View;
import android.widget.LinearLayout;

import com.hdvideoplayer.elogic.R;

import bottomsheet.BottomSheet;

class MoreOptionsDialogCallback implements BottomSheet.ViewBinder {

    final MoreOptionClickListener clickListener;

    MoreOptionsDialogCallback(MoreOptionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void bindView(View view) {
        LinearLayout deleteLayout = view.findViewById(R.id.deleteLayout);
        // The view with id renameLayout opens the details sheet, while renameLayout1 opens rename.
        LinearLayout detailLayout = view.findViewById(R.id.renameLayout);
        LinearLayout shareLayout = view.findViewById(R.id.shareLayout);
        LinearLayout renameLayout = view.findViewById(R.id.renameLayout1);

        deleteLayout.setOnClickListener(new DeleteClickListener2(this));
        detailLayout.setOnClickListener(new DetailsClickListener(this));
        shareLayout.setOnClickListener(new ShareClickListener2(this));
        renameLayout.setOnClickListener(new RenameClickListener2(this));

    }
}
