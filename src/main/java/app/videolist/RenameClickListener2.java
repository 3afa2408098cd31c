/*
 * Shows a rename dialog for the chosen video, with a text field prefilled from the current file
 * name. The file, the field and the dot-split name parts go to RenameOkListener, which performs
 * the rename, while Cancel goes to RenameCancelListener2. Unlike the other actions, this one
 * leaves the more-options sheet open.
 */
package app.videolist;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.hdvideoplayer.elogic.R;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.regex.Pattern;

class RenameClickListener2 implements View.OnClickListener {
    final MoreOptionsDialogCallback callback;

    RenameClickListener2(MoreOptionsDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        final File file = new File(callback.clickListener.adapter.filteredVideos.get(callback.clickListener.position).getPath());
        AlertDialog.Builder renameDialog = new AlertDialog.Builder(callback.clickListener.adapter.activity);
        renameDialog.setTitle("Rename file");
        String fileName = file.getName();
        // Splits on every literal dot. For "a.b.mp4" the prefill is "a" and the last part, "mp4",
        // is the extension.
        final String[] split = fileName.split(Pattern.quote("."));
        final EditText input = new EditText(callback.clickListener.adapter.activity);
        // Tints the field's underline background black with SRC_ATOP.
        input.getBackground().setColorFilter(callback.clickListener.adapter.activity.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        // A name without any dot splits into one part, so that part is both the prefill and the
        // last part.
        input.setText(split[0]);
        renameDialog.setView(input);
        // The cursor goes after the prefilled text, so typing extends the name.
        input.setSelection(input.getText().length());
        renameDialog.setPositiveButton("Ok", new RenameOkListener(this, input, file, split));
        renameDialog.setNegativeButton("Cancel", new RenameCancelListener2(this));
        AlertDialog alertDialogRename = renameDialog.create();
        alertDialogRename.show();
        Button positiveButton = alertDialogRename.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negativeButton = alertDialogRename.getButton(AlertDialog.BUTTON_NEGATIVE);

        negativeButton.setTextColor(Color.BLACK);
        positiveButton.setTextColor(Color.BLACK);
    }
}
