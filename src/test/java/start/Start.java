/*
 * Runs the app's main screen on the video files of one folder and prints what it shows. It
 * registers the media store provider and inserts a row for each file with a video extension in the
 * folder named by -Dvideos, which defaults to the working directory. It then grants
 * READ_MEDIA_VIDEO and starts MainActivity. Finally it prints the title, followed by either the
 * no-video text or one line of name and size for each row.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hdvideoplayer.elogic.R;
import com.hdvideoplayer.elogic.ui.MainActivity;

import java.io.File;

import mediastore.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): runs the program under Robolectric on the video files of the folder given
 * by -Dvideos and prints what the folders page shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Application app = RuntimeEnvironment.getApplication();
        File folder = new File(System.getProperty("videos", "."));
        File[] files = folder.listFiles();
        // listFiles gives null when the path is no directory, which is treated as an empty folder.
        for (File file : files == null ? new File[0] : files) {
            String name = file.getName();
            // Case is ignored, and a name needs a character before the dot: Trip.MOV matches,
            // while .mp4 and notes.txt do not.
            if (file.isFile() && name.matches("(?i).+\\.(mp4|mkv|webm|3gp|avi|mov)")) {
                ContentValues row = new ContentValues();
                // The title drops only the last extension: a.b.mp4 gives a.b.
                row.put(MediaStore.Video.Media.TITLE, name.substring(0, name.lastIndexOf('.')));
                row.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
                row.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, file.getAbsoluteFile().getParentFile().getName());
                row.put(MediaStore.Video.Media.SIZE, file.length());
                row.put(MediaStore.Video.Media.DATE_TAKEN, file.lastModified());
                app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
            }
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the work queued on the main looper finish before the views are read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("== " + activity.getTitle());
        if (activity.findViewById(R.id.novideo_layout).getVisibility() == View.VISIBLE) {
            System.out.println(activity.getString(R.string.no_video));
            return;
        }
        RecyclerView list = activity.findViewById(R.id.recyclerview_localvideo);
        // Only the rows the RecyclerView has laid out are its children, so rows beyond the screen
        // are not printed.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println(((TextView) row.findViewById(R.id.videoname_text)).getText() + " "
                    + ((TextView) row.findViewById(R.id.videosize_text)).getText());
        }
    }
}
