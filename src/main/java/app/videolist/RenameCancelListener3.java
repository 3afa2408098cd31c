/*
 * Cancel button of the rename dialog: closes that dialog, then the more-options sheet, which the
 * rename option leaves open while the dialog is up.
 */
package app.videolist;

import android.content.DialogInterface;

class RenameCancelListener3 implements DialogInterface.OnClickListener {
    final RenameOptionListener owner;

    RenameCancelListener3(RenameOptionListener renameOptionListener) {
        this.owner = renameOptionListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        this.owner.callback.clickListener.adapter.optionsDialog.dismiss();
    }
}
