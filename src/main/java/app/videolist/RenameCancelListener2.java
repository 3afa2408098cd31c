package app.videolist;

import android.content.DialogInterface;

/**
 * Closes both the rename dialog and the more-options sheet it came from.
 */
class RenameCancelListener implements DialogInterface.OnClickListener {
    final RenameClickListener renameClick;

    RenameCancelListener(RenameClickListener renameClick) {
        this.renameClick = renameClick;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        renameClick.callback.clickListener.adapter.moreOptionsDialog.dismissDialog();
    }
}
