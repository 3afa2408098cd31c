/*
 * Checks the pop-up video window that FloatingVideoService adds through the window manager: its
 * size, playback, buttons, dragging and resizing. setUp saves three 100x60 videos, one, two and
 * three, in PlayerPreferences with listIndex 2 and position 4000, the state the service starts
 * from. It also records every MediaPlayer that gets created. startService runs only onCreate and
 * takes the first view the window manager holds as the window. The helpers then click its views,
 * send touch events straight to its touch listener and check the newest player.
 */
package zenbezo.flotingservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import app.localvideo.model.VideoItem;

import com.hdvideoplayer.elogic.R;
import com.hdvideoplayer.elogic.ui.VideoPlayActivity1;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import testsupport.Fixtures;
import zenbezo.PlayerPreferences;

/**
 * The pop-up window, on three saved videos of 100x60 pixels.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingWindowTest {
    private final List<MediaPlayer> players = new ArrayList<>();
    private final List<File> files = new ArrayList<>();
    private Application app;
    private ServiceController<FloatingVideoService> controller;
    private View window;

    @Before
    public void setUp() throws Exception {
        Fixtures.reset();
        app = RuntimeEnvironment.getApplication();
        ArrayList<VideoItem> videos = new ArrayList<>();
        for (String title : new String[]{"one", "two", "three"}) {
            File file = Fixtures.addVideo("Camera", title, 10, 65000);
            files.add(file);
            videos.add(new VideoItem("", title, file.getAbsolutePath(), "Camera", "", "65000", "", "10"));
            // The retriever answers these sizes for the path; a test can add other values for the
            // same path before startService.
            ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "100");
            ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "60");
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(65000, 0));
        }
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        PlayerPreferences preferences = PlayerPreferences.getInstance(app);
        preferences.setVideoList(videos);
        // Index 2 is three, so the service should start on the last item, 4000 ms in.
        preferences.setInt("listIndex", 2);
        preferences.setInt("current_position", 4000);
    }

    private void startService() {
        controller = Robolectric.buildService(FloatingVideoService.class).create();
        ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        window = windowManager.getViews().get(0);
    }

    private void click(int id) {
        window.findViewById(id).performClick();
    }

    private void assertPlays(int index, int position) {
        // The newest player is checked, since the tests expect a new one for each move to another
        // item.
        MediaPlayer player = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(files.get(index).getAbsolutePath()), shadowOf(player).getDataSource());
        assertEquals(position, player.getCurrentPosition(), 100);
    }

    private void touch(int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        // The listener is called directly, with no view dispatch in between.
        shadowOf(window).getOnTouchListener().onTouch(window, event);
    }

    private ViewGroup.LayoutParams params() {
        return window.getLayoutParams();
    }

    @Test
    public void theServiceAddsAWindowSizedToTheVideoPlayingTheSavedItemAndReleasesItOnDestroy() {
        startService();
        assertEquals(100, params().width);
        assertEquals(60, params().height);
        // The window takes the video's 100x60 pixels and plays three from the saved 4000 ms.
        assertPlays(2, 4000);

        controller.destroy();
        // Destroying the service releases its player, which then reaches the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }

    /**
     * 360x640 dp at xxhdpi, three pixels per dp, is a screen of 1080x1920 pixels.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aFullHdVideoShrinksUntilItFitsAPortraitPhone() {
        String path = files.get(2).getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080");
        startService();
        // 853x480 keeps the 16:9 shape of 1920x1080: 480 × 1920 / 1080 = 853.3, cut to 853.
        assertEquals(853, params().width);
        assertEquals(480, params().height);
    }

    @Test
    public void playPauseSwapsTheImageAndNextReleasesAPausedPlayer() {
        startService();
        ImageView start = window.findViewById(R.id.mx_start);
        click(R.id.mx_start);
        // The first click pauses and shows the play image; the second resumes and shows pause.
        assertEquals(R.drawable.play, shadowOf(start.getDrawable()).getCreatedFromResId());
        click(R.id.mx_start);
        assertEquals(R.drawable.pause, shadowOf(start.getDrawable()).getCreatedFromResId());

        click(R.id.mx_start);
        click(R.id.exo_next);
        // Pausing and then going to next still releases the first player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }

    @Test
    public void nextWrapsToTheFirstAndPreviousStopsThere() {
        startService();
        // From index 2, next wraps to index 0 and starts at 0 ms, not at the saved position.
        click(R.id.exo_next);
        assertPlays(0, 0);
        click(R.id.exo_prev);
        // Previous at index 0 does nothing: no player is created, so there are still two.
        assertEquals(2, players.size());
        click(R.id.exo_next);
        assertPlays(1, 0);
        click(R.id.exo_prev);
        assertPlays(0, 0);
    }

    @Test
    public void closeStopsTheServiceWhichRemovesTheWindow() {
        startService();
        click(R.id.iv_close);
        // Close stops the service by an intent with this action. The test then runs destroy
        // itself, after which no window is left.
        assertEquals("intent.action.FLOATING_VIDEO_SERVICE", shadowOf(app).getNextStoppedService().getAction());
        controller.destroy();
        ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        assertTrue(windowManager.getViews().isEmpty());
    }

    @Test
    public void fullScreenStopsTheServiceAndOpensThePlayerAtThePosition() {
        startService();
        click(R.id.iv_fullscreen);
        assertEquals("intent.action.FLOATING_VIDEO_SERVICE", shadowOf(app).getNextStoppedService().getAction());
        // The player gets the whole list, the index and fromWindow, so it can start at the
        // window's position, about 4000 ms.
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayActivity1.class.getName(), play.getComponent().getClassName());
        assertEquals(3, ((List<?>) play.getSerializableExtra("VideoList")).size());
        assertEquals(2, play.getIntExtra("videoIndex", -1));
        assertTrue(play.getBooleanExtra("fromWindow", false));
        assertEquals(4000, play.getIntExtra("cPostion", -1), 100);
    }

    @Test
    public void aDragMovesTheWindowAndKeepsHalfOfItOnTheScreen() {
        startService();
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_MOVE, 60, 80);
        WindowManager.LayoutParams moved = (WindowManager.LayoutParams) params();
        // The window moves by the finger's offset from the down point: (60 − 10, 80 − 10) = (50,
        // 70).
        assertEquals(50, moved.x);
        assertEquals(70, moved.y);

        touch(MotionEvent.ACTION_MOVE, 5000, -5000);
        Display display = ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // A far move is clamped so that half of the window stays on screen: x stops at the display
        // width less 50, half of 100, and y stops at −30, half of 60.
        assertEquals(display.getWidth() - 50, moved.x);
        assertEquals(-30, moved.y);
    }

    @Test
    public void aCornerDragResizesWithTheAspectKeptAlsoAfterANext() {
        startService();
        click(R.id.exo_next);
        // (95, 55) is near the bottom-right corner of the 100x60 window, so the drag resizes
        // instead of moving, and this holds after next, on video one.
        touch(MotionEvent.ACTION_DOWN, 95, 55);
        touch(MotionEvent.ACTION_MOVE, 250, 300);
        assertEquals(250, params().width);
        // The height follows the width and the 100x60 aspect, 250 × 60 / 100 = 150, not the
        // finger's y of 300.
        assertEquals(150, params().height);
        // Reports the surface at its new size, as the system would after the window changed.
        shadowOf((SurfaceView) window.findViewById(R.id.SurfaceView)).getFakeSurfaceHolder().emitSurfaceChanged(0, 250, 150);

        touch(MotionEvent.ACTION_MOVE, 20, 20);
        // A drag that is too small sets the width to 0.533 of the display width, with the height
        // again taken from the aspect.
        int thumbWidth = (int) (((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() * 0.533f);
        assertEquals(thumbWidth, params().width);
        assertEquals(thumbWidth * 60 / 100, params().height);
    }
}
