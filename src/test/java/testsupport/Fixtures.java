package testsupport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import app.localvideo.LocalVideoFragment;
import app.media.ListState;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;

import mediastore.MediaStoreProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import zenbezo.PlayerPreferences;

/**
 * Test fixtures: a media store with video files behind it, and the reset of the static state that
 * outlives one Robolectric test.
 */
public final class Fixtures {

    /**
     * Never reset, so it keeps rising across tests. Within a test, a row added later always has a
     * later date taken.
     */
    private static long dateTaken;

    private Fixtures() {
    }

    public static void reset() throws ReflectiveOperationException {
        // Clearing the singleton makes the next getInstance build preferences on the current
        // test's application.
        Field instance = PlayerPreferences.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ListState.refreshNeeded = false;
        LocalVideoFragment.videoAdapter = null;
        // FileProvider keeps each authority's root, and each test has another storage folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Registers a new provider instance under "media" for each test, so no store rows carry
        // over from an earlier test.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /**
     * Writes a file of size bytes as folder/title.mp4 on the external storage and adds its row, taken
     * after the rows added before it.
     */
    public static File addVideo(String folder, String title, int size, int durationMs) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, title + ".mp4");
        // The file holds size zero bytes, so its length equals the SIZE column.
        Files.write(file.toPath(), new byte[size]);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Video.Media.TITLE, title);
        row.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        row.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, folder);
        row.put(MediaStore.Video.Media.SIZE, size);
        row.put(MediaStore.Video.Media.DURATION, durationMs);
        // The first row of a run gets 1, and each later one gets the next value.
        row.put(MediaStore.Video.Media.DATE_TAKEN, ++dateTaken);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
        return file;
    }

    /**
     * Runs the main looper until the condition holds, for work that another thread (a Filter)
     * hands back to it.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Tries 300 times about 10 ms apart, roughly 3 s, and fails if the condition is still
        // false.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not reached");
    }
}
