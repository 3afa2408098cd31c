/*
 * Runs the Rename option. It shows an alert whose text field is prefilled with the part of the
 * file name before the first dot, with the cursor at the end. Ok passes the field, the file and
 * the split name to RenameConfirmListener2, and Cancel goes to RenameCancelListener3. The
 * more-options sheet stays open until one of those closes it, and both buttons are recolored black
 * after the dialog is shown.
 */
package app.videolist;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.hdvideoplayer.elogic.R;

import java.io.File;
import java.util.regex.Pattern;

class RenameOptionListener implements View.OnClickListener {
    final MoreOptionsViewCallback callback;

    RenameOptionListener(MoreOptionsViewCallback moreOptionsViewCallback) {
        this.callback = moreOptionsViewCallback;
    }

    @Override
    public void onClick(View view) {
        // The file is resolved at click time from displayedVideos at the stored position.
        File file = new File(this.callback.clickListener.adapter.displayedVideos.get(this.callback.clickListener.position).getPath());
        AlertDialog.Builder builder = new AlertDialog.Builder(this.callback.clickListener.adapter.activity);
        builder.setTitle("Rename file");
        // Splits on every dot, so "a.b.mp4" gives "a" as the prefill and "mp4" as the extension used
        // later. A name with no dot leaves just one part.
        String[] split = file.getName().split(Pattern.quote("."));
        EditText editText = new EditText(this.callback.clickListener.adapter.activity);
        // Tints the field's background drawable with the black color resource.
        editText.getBackground().setColorFilter(this.callback.clickListener.adapter.activity.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        editText.setText(split[0]);
        builder.setView(editText);
        // Puts the cursor after the prefill; a prefill of "clip" puts it at 4.
        editText.setSelection(editText.getText().length());
        builder.setPositiveButton("Ok", new RenameConfirmListener2(this, editText, file, split));
        builder.setNegativeButton("Cancel", new RenameCancelListener3(this));
        AlertDialog dialog = builder.create();
        dialog.show();
        // As with the delete dialog, the buttons are fetched only after show(), when they exist.
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        positiveButton.setTextColor(Color.BLACK);
        negativeButton.setTextColor(Color.BLACK);
    }
}
