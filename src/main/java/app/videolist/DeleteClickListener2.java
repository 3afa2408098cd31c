/*
 * Asks the user to confirm deleting the video chosen in the more-options sheet. The sheet is
 * closed first, then an alert dialog is built on the adapter's activity. Its Delete button hands
 * off to DeleteConfirmListener2, which reaches the adapter, the list and the row position back
 * through this listener's callback chain; cancel only closes the dialog.
 */
package app.videolist;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

class DeleteClickListener2 implements View.OnClickListener {
    /**
     * Chain back to the row's MoreOptionClickListener, which holds the adapter and the row
     * position.
     */
    final MoreOptionsDialogCallback callback;

    DeleteClickListener2(MoreOptionsDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {

        callback.clickListener.adapter.moreOptionsDialog.dismiss();

        AlertDialog.Builder builder = new AlertDialog.Builder(callback.clickListener.adapter.activity);
        builder.setTitle("Delete Video");
        builder.setMessage("Are you sure want to Delete?");
        builder.setPositiveButton("Delete", new DeleteConfirmListener2(this));
        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialogDelete = builder.create();
        alertDialogDelete.show();

        // The buttons exist only after show(), so they are styled afterwards.
        Button positiveButton = alertDialogDelete.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeButton = alertDialogDelete.getButton(DialogInterface.BUTTON_NEGATIVE);

        negativeButton.setTextColor(Color.BLACK);
        positiveButton.setTextColor(Color.BLACK);
    }
}
