/*
 * Robolectric tests that drive MainActivity's first page, the folder list, through the real pager.
 * Each test seeds videos with Fixtures and starts the activity with video read access granted. It
 * then lays the RecyclerView out by hand and reads each row's name and count text. The tests cover
 * counts per folder, the empty-state views, search, the refresh button, the rescan on resume after
 * ListState.refreshNeeded is set, the last_bucket highlight, and the wait for the permission
 * grant.
 */
package app.localvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.media.ListState;

import com.hdvideoplayer.elogic.R;
import com.hdvideoplayer.elogic.ui.MainActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import testsupport.Fixtures;
import testsupport.Views;
import zenbezo.PlayerPreferences;

@RunWith(RobolectricTestRunner.class)
public class FoldersPageTest {
    /**
     * Kept so a test can pause and resume the same activity instance.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        Fixtures.reset();
        // MainActivity asks for READ_MEDIA_VIDEO only on SDK 33 and later, so these tests depend
        // on running at that level.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
    }

    private MainActivity start() {
        // setup takes the activity through create, start and resume. The idle then runs whatever
        // was posted to the main looper, so the page has filled its list.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private LocalVideoFragment page(MainActivity activity) {
        // The tag follows the form the support pager adapter gives the page at position 0, which
        // is the folders page.
        return (LocalVideoFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
    }

    private static String rows(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerview_localvideo);
        // Measuring and laying out by hand makes the RecyclerView create its child rows, which the
        // test has no window to do.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            text.append(((TextView) row.findViewById(R.id.videoname_text)).getText())
                    .append(((TextView) row.findViewById(R.id.videosize_text)).getText()).append(';');
        }
        return text.toString();
    }

    @Test
    public void startShowsEachFolderWithItsCount() throws Exception {
        Fixtures.addVideo("Camera", "a", 10, 1000);
        Fixtures.addVideo("Camera", "b", 10, 1000);
        Fixtures.addVideo("Movies", "c", 10, 1000);
        MainActivity activity = start();
        assertEquals("Movies(1);Camera(2);", rows(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.novideo_layout).getVisibility());
    }

    @Test
    public void searchAndRefreshAfterAnEmptyScanShowTheNewFoldersAndStopSpinning() throws Exception {
        MainActivity activity = start();
        // With no videos, the empty view is shown and the list is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.novideo_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerview_localvideo).getVisibility());
        // The query is typed while the list is empty, and the refresh below must still show the
        // matching folder.
        Views.find(activity.getWindow().getDecorView(), SearchView.class).setQuery("cam", false);

        Fixtures.addVideo("Camera", "a", 10, 1000);
        LocalVideoFragment page = page(activity);
        page.refreshButton.performClick();
        // Idles five seconds of main-looper time so that delayed work posted by the refresh has
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals("Camera(1);", rows(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.novideo_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recyclerview_localvideo).getVisibility());
        // No animation left on the button means its spinning stopped once the scan finished.
        assertNull(page.refreshButton.getAnimation());
    }

    @Test
    public void searchNarrowsFoldersByAnyCasePartAndAnEmptyQueryBringsAllBack() throws Exception {
        Fixtures.addVideo("Camera", "a", 10, 1000);
        Fixtures.addVideo("Movies", "b", 10, 1000);
        MainActivity activity = start();
        SearchView search = Views.find(activity.getWindow().getDecorView(), SearchView.class);

        // On a device the filtering runs on a worker thread, so it leaves the shown list alone.
        ReflectionHelpers.callInstanceMethod(LocalVideoFragment.videoAdapter.getFilter(), "performFiltering", ReflectionHelpers.ClassParameter.from(CharSequence.class, "mOV"));
        // A direct performFiltering call must leave the count at 2, so the shown list changes only
        // when the results are published.
        assertEquals(2, LocalVideoFragment.videoAdapter.getItemCount());
        // The mixed-case "mOV" still matches Movies, so the match ignores case and needs only part
        // of the name.
        search.setQuery("mOV", false);
        // The test waits for the count, since the filter's results arrive asynchronously.
        Fixtures.waitFor(() -> LocalVideoFragment.videoAdapter.getItemCount() == 1);
        assertEquals("Movies(1);", rows(activity));

        // An empty query brings both folders back.
        search.setQuery("", false);
        Fixtures.waitFor(() -> LocalVideoFragment.videoAdapter.getItemCount() == 2);
    }

    @Test
    public void resumeAfterADeleteReadsTheCountsAgain() throws Exception {
        Fixtures.addVideo("Camera", "a", 10, 1000);
        MainActivity activity = start();
        // This video is added after the first scan, so only a rescan can show a count of 2.
        Fixtures.addVideo("Camera", "b", 10, 1000);
        // Sets the flag as a delete does.
        ListState.refreshNeeded = true;

        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Camera(2);", rows(activity));
        // The resume clears the flag after rescanning, so the rescan happens once per delete.
        assertFalse(ListState.refreshNeeded);
    }

    @Test
    public void theLastFolderIsDrawnInTheSelectedColour() throws Exception {
        Fixtures.addVideo("Camera", "a", 10, 1000);
        Fixtures.addVideo("Movies", "b", 10, 1000);
        // Stored before start, so the first scan's rows can read it.
        PlayerPreferences.getInstance(RuntimeEnvironment.getApplication()).setString("last_bucket", "Movies");
        MainActivity activity = start();
        // Called only to lay out the list so its rows exist; the returned text is not needed here.
        rows(activity);
        RecyclerView list = activity.findViewById(R.id.recyclerview_localvideo);

        assertEquals(2, list.getChildCount());
        for (int i = 0; i < 2; i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.videoname_text);
            // Only the folder equal to last_bucket gets selcted_color; every other folder is
            // white.
            int colour = name.getText().equals("Movies") ? R.color.selcted_color : R.color.white;
            assertEquals(activity.getColor(colour), name.getCurrentTextColor());
        }
    }

    @Test
    public void withoutTheReadPermissionThePagerWaitsForTheGrant() throws Exception {
        // With access denied, MainActivity requests the permission instead of building the pager.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        MainActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertNull(pager.getAdapter());

        // Calls the grant callback directly, using the request code MainActivity uses; the pager
        // then has an adapter with one page.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_MEDIA_VIDEO}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, pager.getAdapter().getCount());
    }
}
