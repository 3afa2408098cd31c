/*
 * Runs the Delete option of the more-options sheet. It closes the sheet, then asks for
 * confirmation in an alert dialog. The Delete button hands off to ConfirmDeleteListener, which
 * does the deleting, and the cancel button only closes the alert. Both buttons are recolored black
 * once the dialog is shown.
 */
package app.videolist;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

class DeleteOptionListener implements View.OnClickListener {
    final MoreOptionsViewCallback callback;

    DeleteOptionListener(MoreOptionsViewCallback moreOptionsViewCallback) {
        this.callback = moreOptionsViewCallback;
    }

    @Override
    public void onClick(View view) {
        // The sheet is closed here, so the confirm listener does not dismiss it; optionsDialog was
        // set when MoreOptionsClickListener2 opened the sheet.
        this.callback.clickListener.adapter.optionsDialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.callback.clickListener.adapter.activity);
        builder.setTitle("Delete Video");
        builder.setMessage("Are you sure want to Delete?");
        // Passes itself so the confirm listener can walk back to the adapter and the row position.
        builder.setPositiveButton("Delete", new ConfirmDeleteListener(this));
        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // The buttons are non-null only after show(), so the order matters.
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        positiveButton.setTextColor(Color.BLACK);
        negativeButton.setTextColor(Color.BLACK);
    }
}
