/*
 * Cancels a rename by closing both the rename dialog and the more-options sheet, which stays open
 * beneath the rename dialog.
 */
package app.videolist;

import android.content.DialogInterface;

class RenameCancelListener2 implements DialogInterface.OnClickListener {
    final RenameClickListener2 renameClick;

    RenameCancelListener2(RenameClickListener2 renameClick) {
        this.renameClick = renameClick;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        renameClick.callback.clickListener.adapter.moreOptionsDialog.dismiss();
    }
}
