/*
 * Fills the options bottom sheet for one video: finds its four option rows and gives each a
 * listener that reaches the adapter and position through this binder's clickListener. The row with
 * id renameLayout opens details, and renameLayout1 opens rename.
 */
package app.videolist;

import android.view.View;
import android.widget.LinearLayout;

import bottomsheet.BottomSheet;

import com.hdvideoplayer.elogic.R;

class MoreOptionsBinder implements BottomSheet.ViewBinder {

    final MoreOptionsClickListener clickListener;

    MoreOptionsBinder(MoreOptionsClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void bindView(View view) {
        LinearLayout deleteLayout = view.findViewById(R.id.deleteLayout);
        LinearLayout detailLayout = view.findViewById(R.id.renameLayout);
        LinearLayout shareLayout = view.findViewById(R.id.shareLayout);
        LinearLayout rename = view.findViewById(R.id.renameLayout1);

        deleteLayout.setOnClickListener(new DeleteClickListener(this));
        detailLayout.setOnClickListener(new DetailClickListener(this));
        shareLayout.setOnClickListener(new ShareClickListener(this));
        rename.setOnClickListener(new RenameClickListener(this));
    }
}
