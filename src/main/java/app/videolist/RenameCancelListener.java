/*
 * Cancels a rename: closes the rename dialog and then the options sheet, which stays open during
 * rename, unlike delete, details or share.
 */
package app.videolist;

import android.content.DialogInterface;

class RenameCancelListener implements DialogInterface.OnClickListener {
    final RenameClickListener renameListener;

    RenameCancelListener(RenameClickListener renameListener) {
        this.renameListener = renameListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        renameListener.binder.clickListener.adapter.bottomSheet.dismiss();
    }
}
