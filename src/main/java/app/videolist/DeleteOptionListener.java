package app.videolist;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

/**
 * Closes the options sheet, then asks for confirmation before deleting.
 */
class DeleteOptionListener implements View.OnClickListener {
    final MoreOptionsViewCallback callback;

    DeleteOptionListener(MoreOptionsViewCallback moreOptionsViewCallback) {
        this.callback = moreOptionsViewCallback;
    }

    @Override
    public void onClick(View view) {
        this.callback.clickListener.adapter.optionsDialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.callback.clickListener.adapter.activity);
        builder.setTitle("Delete Video");
        builder.setMessage("Are you sure want to Delete?");
        builder.setPositiveButton("Delete", (DialogInterface.OnClickListener) new ConfirmDeleteListener(this));
        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // -1 and -2 are the positive and negative button ids. They are non-null only after show(),
        // so the order matters.
        Button positiveButton = dialog.getButton(-1);
        Button negativeButton = dialog.getButton(-2);
        // -16777216 is opaque black (0xFF000000).
        positiveButton.setTextColor(-16777216);
        negativeButton.setTextColor(-16777216);
    }
}
