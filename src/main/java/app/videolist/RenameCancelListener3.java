package app.videolist;

import android.content.DialogInterface;

/**
 * Closes the rename dialog and the options sheet left open behind it.
 */
class RenameCancelListener implements DialogInterface.OnClickListener {
    final RenameOptionListener owner;

    RenameCancelListener(RenameOptionListener renameOptionListener) {
        this.owner = renameOptionListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        this.owner.callback.clickListener.adapter.optionsDialog.h1();
    }
}
