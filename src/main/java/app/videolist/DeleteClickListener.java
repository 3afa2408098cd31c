/*
 * Handles the Delete row of a video's options sheet. It closes the sheet, then asks for
 * confirmation in an alert dialog. The dialog's Delete button hands off to DeleteConfirmListener,
 * and its cancel button only closes the dialog. The binder gives access to the adapter and to the
 * chosen position.
 */
package app.videolist;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

class DeleteClickListener implements View.OnClickListener {
    final MoreOptionsBinder binder;

    DeleteClickListener(MoreOptionsBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        binder.clickListener.adapter.bottomSheet.dismiss();
        AlertDialog.Builder alert = new AlertDialog.Builder(binder.clickListener.adapter.activity);
        alert.setTitle("Delete Video");
        alert.setMessage("Are you sure want to Delete?");
        alert.setPositiveButton("Delete", new DeleteConfirmListener(this));
        alert.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = alert.create();
        dialog.show();
        // The buttons are looked up only after show(), since the dialog builds them when it is
        // first shown.
        Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        positive.setTextColor(Color.BLACK);
        negative.setTextColor(Color.BLACK);
    }
}
