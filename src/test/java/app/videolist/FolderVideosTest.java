/*
 * Robolectric tests for a folder's video grid and each video's options sheet. setUp seeds two
 * Camera videos and one Movies video. openCamera taps the Camera row on the folders page, starts
 * FolderVideosActivity with the intent that tap produced, and lays the grid out. Static helpers
 * open the sheet from a row's more button, press dialog buttons, read sheet fields, share and
 * rename. The tests check size and duration text, search, details, delete, share and rename, and
 * that VideoListAdapter2 and VideoListAdapter3 do the same through their own listeners.
 */
package app.videolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.localvideo.model.VideoItem;
import app.media.ListState;
import app.media.VideoLoader;

import com.hdvideoplayer.elogic.R;
import com.hdvideoplayer.elogic.ui.FolderVideosActivity;
import com.hdvideoplayer.elogic.ui.MainActivity;
import com.hdvideoplayer.elogic.ui.VideoPlayActivity1;

import java.io.File;
import java.util.ArrayList;
import java.util.function.Function;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

import testsupport.Fixtures;
import testsupport.Views;

@RunWith(RobolectricTestRunner.class)
public class FolderVideosTest {
    /**
     * The clip.final video, kept so tests can check its file on disk after a delete or a rename.
     */
    private File clip;
    private FolderVideosActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        Fixtures.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        // A name with two dots: a rename keeps its last part, ".mp4".
        clip = Fixtures.addVideo("Camera", "clip.final", 3000, 65000);
        // The third argument is the size in bytes and the fourth the duration in ms. So 3000 bytes
        // shows as 2.93 kb (3000 / 1024), 2048 as 2.00 kb, and 65000 ms as 01:05.
        Fixtures.addVideo("Camera", "trip", 2048, 1000);
        Fixtures.addVideo("Movies", "film", 10, 1000);
    }

    /**
     * Opens the Camera folder from the folders page, as a tap on its row does.
     */
    private void openCamera() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The folders page has to scan and draw before its Camera row can be found.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView folders = main.findViewById(R.id.recyclerview_localvideo);
        for (int i = 0; i < folders.getChildCount(); i++) {
            View row = folders.getChildAt(i);
            if (((TextView) row.findViewById(R.id.videoname_text)).getText().equals("Camera")) {
                row.findViewById(R.id.mainview).performClick();
            }
        }
        // Robolectric records the started activity instead of launching it. Building from this
        // intent checks that the tap passes the folder name the grid filters on.
        Intent open = shadowOf(main).getNextStartedActivity();
        activity = Robolectric.buildActivity(FolderVideosActivity.class, open).setup().get();
        list = activity.findViewById(R.id.recyclerview_videos);
        // Row lookups by index only work after this layout.
        layout();
    }

    private void layout() {
        // Runs posted work first, then measures and lays out a 1000 by 4000 area so every row is
        // created.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
    }

    private String text(int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Taps the row's more button and then the sheet's option.
     */
    static void chooseOption(AppCompatActivity activity, View row, int option) {
        row.findViewById(R.id.img_more).performClick();
        // Committing the pending transactions and idling makes the sheet exist before it is looked
        // up by its "BottomSheet" tag.
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("BottomSheet");
        sheet.getView().findViewById(option).performClick();
        // Done again so the option's result, such as a dialog or a started intent, exists before
        // the caller checks it.
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pressButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static TextView detail(AppCompatActivity activity, int id) {
        return activity.getSupportFragmentManager().findFragmentByTag("BottomSheet").getView().findViewById(id);
    }

    /**
     * Shares the row through its sheet and returns the stream that the chooser offers.
     */
    static String share(AppCompatActivity activity, View row) {
        chooseOption(activity, row, R.id.shareLayout);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT; that intent's stream extra is
        // the shared Uri.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        return send.getParcelableExtra(Intent.EXTRA_STREAM).toString();
    }

    static int storeRows(String path) {
        // Counts the media store rows whose _data column equals the path, to tell whether the
        // store kept or dropped a file's entry.
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, "_data=?", new String[]{path}, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Renames the row through its sheet's Rename option and the dialog's Ok.
     */
    static void rename(AppCompatActivity activity, View row, String name) {
        // R.id.renameLayout1 is the sheet's rename entry, while the tests use R.id.renameLayout to
        // show the details.
        chooseOption(activity, row, R.id.renameLayout1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = Views.find(dialog.getWindow().getDecorView(), EditText.class);
        // Only the base name is typed; the rename keeps the old extension.
        input.setText(name);
        pressButton(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void aFolderShowsOnlyItsVideosWithSizeAndDuration() throws Exception {
        File feature = Fixtures.addVideo("Camera", "feature", 10, 1000);
        ContentValues size = new ContentValues();
        // 3000000000 is above Integer.MAX_VALUE, so it needs a long. As text it is 3000000000 /
        // 1024^3, or 2.79 gb.
        size.put(MediaStore.Video.Media.SIZE, 3000000000L);
        RuntimeEnvironment.getApplication().getContentResolver().update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, size, "_data=?", new String[]{feature.getAbsolutePath()});
        openCamera();
        // The Movies video is filtered out, and the three Camera rows appear in the reverse of the
        // order they were added, so feature is row 0.
        assertEquals(3, list.getChildCount());
        assertEquals("2.79 gb", text(0, R.id.video_size));
        assertEquals("trip", text(1, R.id.videoname_text));
        assertEquals("2.00 kb", text(1, R.id.video_size));
        assertEquals("clip.final", text(2, R.id.videoname_text));
        assertEquals("2.93 kb", text(2, R.id.video_size));
        assertEquals("01:05", text(2, R.id.videoduration_text));

        // Width and height are registered before the details open. Here, only the large size is
        // checked in the sheet.
        ShadowMediaMetadataRetriever.addMetadata(feature.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920");
        ShadowMediaMetadataRetriever.addMetadata(feature.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080");
        chooseOption(activity, list.getChildAt(0), R.id.renameLayout);
        View details = activity.getSupportFragmentManager().findFragmentByTag("BottomSheet").getView();
        assertEquals("Size : 2.79 gb", ((TextView) details.findViewById(R.id.sizeDetail)).getText());
    }

    @Test
    public void searchNarrowsByTitle() throws Exception {
        openCamera();
        SearchView search = Views.find(activity.getWindow().getDecorView(), SearchView.class);
        // On a device the filtering runs on a worker thread, so it leaves the shown list alone.
        ReflectionHelpers.callInstanceMethod(((VideoListAdapter) list.getAdapter()).getFilter(), "performFiltering", ReflectionHelpers.ClassParameter.from(CharSequence.class, "CLI"));
        // Both Camera videos stay shown after the direct call.
        assertEquals(2, list.getAdapter().getItemCount());
        search.setQuery("CLI", false);
        // "CLI" matches clip.final regardless of case.
        Fixtures.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Laid out again, because the filtered results replace the child rows.
        layout();
        assertEquals("clip.final", text(0, R.id.videoname_text));
    }

    @Test
    public void detailsShowTheSixFieldsAndZeroResolutionForAFileWithoutOne() {
        // Only clip.final gets a width and height; trip has none, so its details show 0*0.
        ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        openCamera();
        // Row 1 is clip.final, since trip is row 0.
        chooseOption(activity, list.getChildAt(1), R.id.renameLayout);

        View details = activity.getSupportFragmentManager().findFragmentByTag("BottomSheet").getView();
        assertEquals("Name : clip.final", ((TextView) details.findViewById(R.id.nameDetail)).getText());
        assertEquals("Path : " + clip.getAbsolutePath(), ((TextView) details.findViewById(R.id.pathDetail)).getText());
        assertEquals("Size : 2.93 kb", ((TextView) details.findViewById(R.id.sizeDetail)).getText());
        assertEquals("Duration : 01:05", ((TextView) details.findViewById(R.id.durationDetail)).getText());
        assertEquals("Resolution : 640*360", ((TextView) details.findViewById(R.id.resolutionDetail)).getText());
        // The date's format is not fixed, so only its label is checked.
        assertTrue(((TextView) details.findViewById(R.id.dateDetail)).getText().toString().startsWith("Date : "));

        chooseOption(activity, list.getChildAt(0), R.id.renameLayout);
        assertEquals("Resolution : 0*0", detail(activity, R.id.resolutionDetail).getText());
    }

    @Test
    public void deleteRemovesTheFileItsStoreRowAndItsRow() {
        openCamera();
        chooseOption(activity, list.getChildAt(1), R.id.deleteLayout);
        pressButton(DialogInterface.BUTTON_POSITIVE);

        // A confirmed delete removes the file, its media store row and its adapter row, and sets
        // the shared refresh flag.
        assertFalse(clip.exists());
        assertEquals(0, storeRows(clip.getAbsolutePath()));
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(ListState.refreshNeeded);
    }

    @Test
    public void aCancelledDeleteOrOneThatFailsKeepsAll() {
        openCamera();
        chooseOption(activity, list.getChildAt(1), R.id.deleteLayout);
        // The negative button cancels the delete, so nothing is removed and the flag stays false.
        pressButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(clip.exists());
        assertFalse(ListState.refreshNeeded);

        // A folder with a file in it under the video's name can't be deleted.
        clip.delete();
        new File(clip, "part").mkdirs();
        chooseOption(activity, list.getChildAt(1), R.id.deleteLayout);
        pressButton(DialogInterface.BUTTON_POSITIVE);

        // After the failed delete, the path, its store row and both adapter rows are still there.
        assertTrue(clip.exists());
        assertEquals(1, storeRows(clip.getAbsolutePath()));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void shareOffersTheFileAsAContentUri() {
        openCamera();
        // The share offers a content Uri from the app's provider, built from the external root and
        // the path below it, not a file path.
        assertEquals("content://com.hdvideoplayer.elogic.provider/external/Camera/clip.final.mp4", share(activity, list.getChildAt(1)));
    }

    @Test
    public void renameRenamesTheFileItsStoreRowAndTheRowWhichThenPlaysTheNewFile() {
        openCamera();
        // The typed "holiday" becomes holiday.mp4, because the rename keeps only the part of the
        // old name after its last dot.
        rename(activity, list.getChildAt(1), "holiday");
        layout();

        File renamed = new File(clip.getParent(), "holiday.mp4");
        assertTrue(renamed.exists());
        assertFalse(clip.exists());
        assertEquals("holiday", text(1, R.id.videoname_text));
        assertEquals(1, storeRows(renamed.getAbsolutePath()));
        assertEquals(0, storeRows(clip.getAbsolutePath()));

        // Tapping the renamed row must play the new file, so the adapter's item must carry the new
        // path, not just new text.
        list.getChildAt(1).findViewById(R.id.mainlayout).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity1.class.getName(), play.getComponent().getClassName());
        ArrayList<VideoItem> videos = (ArrayList<VideoItem>) play.getSerializableExtra("VideoList");
        // The item at the index carried in the intent must be the renamed file.
        assertEquals(renamed.getAbsolutePath(), videos.get(play.getIntExtra("videoIndex", -1)).getPath());
    }

    @Test
    public void renameOntoAnotherVideosNameKeepsBothFilesAndTheRow() {
        openCamera();
        // Camera already has trip.mp4, so this rename must not go ahead.
        rename(activity, list.getChildAt(1), "trip");
        layout();

        assertTrue(clip.exists());
        // trip.mp4 keeps its own 2048 bytes, so the rename did not overwrite it.
        assertEquals(2048, new File(clip.getParent(), "trip.mp4").length());
        // The row keeps its old title.
        assertEquals("clip.final", text(1, R.id.videoname_text));
        assertEquals(1, storeRows(clip.getAbsolutePath()));
    }

    /**
     * Shows the Camera videos through another adapter, in the folder's own list, and renames the
     * second through that adapter's sheet, after the details and share of the first.
     */
    private void assertDetailsShareAndRenameThroughItsOwnListeners(Function<ArrayList<VideoItem>, RecyclerView.Adapter<?>> adapter) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FolderVideosActivity.class).putExtra("folderName", "Camera");
        // Started straight from an intent with the folder name, without going through the folders
        // page.
        activity = Robolectric.buildActivity(FolderVideosActivity.class, open).setup().get();
        list = activity.findViewById(R.id.recyclerview_videos);
        ArrayList<VideoItem> videos = new ArrayList<>();
        new VideoLoader().loadVideos(activity, videos);
        // Keeps only Camera videos, as FolderVideosActivity does.
        videos.removeIf(video -> !video.getFolderPath().equals("Camera"));
        // Replaces the activity's own adapter with the one under test, fed the same videos.
        list.setAdapter(adapter.apply(videos));
        layout();
        chooseOption(activity, list.getChildAt(0), R.id.renameLayout);
        // Row 0 is trip, which has no registered resolution.
        assertEquals("Resolution : 0*0", detail(activity, R.id.resolutionDetail).getText());
        assertEquals("content://com.hdvideoplayer.elogic.provider/external/Camera/trip.mp4", share(activity, list.getChildAt(0)));
        rename(activity, list.getChildAt(1), "holiday");

        File renamed = new File(clip.getParent(), "holiday.mp4");
        assertTrue(renamed.exists());
        // These checks read the list that was handed to the adapter, so the rename must update
        // that list's item.
        assertEquals("holiday", videos.get(1).getTitle());
        assertEquals(renamed.getAbsolutePath(), videos.get(1).getPath());
        assertEquals(1, storeRows(renamed.getAbsolutePath()));
    }

    @Test
    public void videoListAdapter2ShowsSharesAndRenamesThroughItsOwnListeners() {
        // Each adapter is built with the folder name, as FolderVideosActivity builds
        // VideoListAdapter.
        assertDetailsShareAndRenameThroughItsOwnListeners(videos -> new VideoListAdapter2(activity, videos, "Camera"));
    }

    @Test
    public void videoListAdapter3ShowsSharesAndRenamesThroughItsOwnListeners() {
        assertDetailsShareAndRenameThroughItsOwnListeners(videos -> new VideoListAdapter3(activity, videos, "Camera"));
    }
}
