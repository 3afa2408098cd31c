/*
 * Opens a rename dialog for the chosen video, with the name before its first dot filled into a
 * text field, while the options sheet stays open behind it. Ok passes the field, the file and the
 * split name parts to RenameConfirmListener, and Cancel goes to RenameCancelListener.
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

class RenameClickListener implements View.OnClickListener {
    final MoreOptionsBinder binder;

    RenameClickListener(MoreOptionsBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View v) {
        MoreOptionsClickListener listener = binder.clickListener;
        File file = new File(listener.adapter.videos.get(listener.position).getPath());
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(listener.adapter.activity);
        alertDialogBuilder.setTitle("Rename file");
        // split takes a regex, where a bare dot would match any character, so the dot is quoted.
        // "clip.final.mp4" gives ["clip", "final", "mp4"]: the field shows "clip", and "mp4" is
        // kept as the extension.
        String[] fileName = file.getName().split(Pattern.quote("."));
        final EditText input = new EditText(listener.adapter.activity);
        input.getBackground().setColorFilter(listener.adapter.activity.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        input.setText(fileName[0]);
        alertDialogBuilder.setView(input);
        // Puts the cursor at the end of the prefilled name.
        input.setSelection(input.getText().length());
        alertDialogBuilder.setPositiveButton("Ok", new RenameConfirmListener(this, input, file, fileName));
        alertDialogBuilder.setNegativeButton("Cancel", new RenameCancelListener(this));
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        // The buttons exist only after show(), so they are looked up here.
        Button positive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negative = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        positive.setTextColor(Color.BLACK);
        negative.setTextColor(Color.BLACK);
    }
}
