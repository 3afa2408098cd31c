/*
 * Checks the path from a tapped row in the folder list to playback in the player activity, and the
 * player's hand-off to the pop-up window. setUp clears the static state shared between tests,
 * writes clip and trip into the media store and gives each file a 65000 ms media info so the
 * shadow MediaPlayer accepts it. Every player created is kept in players, in creation order.
 * playIntent builds the player's intent by hand with the list [trip, clip] and index 1, so clip is
 * the item played.
 */
package com.hdvideoplayer.elogic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.localvideo.model.VideoItem;

import com.hdvideoplayer.elogic.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;

import testsupport.Fixtures;
import zenbezo.PlayerPreferences;
import zenbezo.flotingservice.FloatingVideoService;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private final List<MediaPlayer> players = new ArrayList<>();
    private File clip;
    private File trip;

    @Before
    public void setUp() throws Exception {
        Fixtures.reset();
        // clip is written first, so it gets the earlier DATE_TAKEN. Its row says 65000 ms and
        // trip's says 1000 ms, though both files get the same 65000 ms media info below.
        clip = Fixtures.addVideo("Camera", "clip", 3000, 65000);
        trip = Fixtures.addVideo("Camera", "trip", 2048, 1000);
        for (File file : new File[]{clip, trip}) {
            // The shadow player rejects a data source it has no media info for; the second
            // argument is a preparation delay of zero.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(65000, 0));
        }
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    private Intent playIntent(boolean fromWindow) {
        ArrayList<VideoItem> videos = new ArrayList<>();
        for (File file : new File[]{trip, clip}) {
            // The title is the file name without .mp4, e.g. clip.mp4 gives clip, and the size is
            // the file length as text.
            videos.add(new VideoItem("", file.getName().replace(".mp4", ""), file.getAbsolutePath(), "Camera", "", "65000", "", "" + file.length()));
        }
        // Index 1 selects clip, and cPostion is the start position in ms that the window test
        // expects the player to use.
        return new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity1.class)
                .putExtra("VideoList", videos).putExtra("videoIndex", 1)
                .putExtra("fromWindow", fromWindow).putExtra("cPostion", 3000);
    }

    private static void assertPlays(MediaPlayer player, File file, int position) {
        assertEquals(DataSource.toDataSource(file.getAbsolutePath()), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        // The clock runs on by a frame or two while the activity is set up.
        assertEquals(position, player.getCurrentPosition(), 100);
    }

    @Test
    public void aTappedRowPlaysInThePlayerAndShowsAsLastPlayed() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FolderVideosActivity.class).putExtra("folderName", "Camera");
        FolderVideosActivity folder = Robolectric.buildActivity(FolderVideosActivity.class, open).setup().get();
        // Runs the work queued on the main looper so the list rows exist before getChildAt reads
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = folder.findViewById(R.id.recyclerview_videos);
        // The test expects row 1 to be clip, the same order as in playIntent; the click lands on
        // that row's mainlayout view.
        list.getChildAt(1).findViewById(R.id.mainlayout).performClick();

        ShadowActivity.IntentForResult started = shadowOf(folder).getNextStartedActivityForResult();
        // The player is started for a result with request code 201, which the folder screen
        // receives back further down.
        assertEquals(201, started.requestCode);
        assertEquals(1, started.intent.getIntExtra("videoIndex", -1));
        // setup() runs create through resume, so once it returns the first player is already
        // playing clip from 0 ms.
        Robolectric.buildActivity(VideoPlayActivity1.class, started.intent).setup();
        assertPlays(players.get(0), clip, 0);
        PlayerPreferences preferences = PlayerPreferences.getInstance(folder);
        // The saved values are the title and the folder, not the path.
        assertEquals("clip", preferences.getString("last_played_video"));
        assertEquals("Camera", preferences.getString("last_bucket"));

        // After the player returns, even with RESULT_CANCELED, the folder list paints clip's name
        // in selcted_color.
        shadowOf(folder).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = list.getChildAt(1).findViewById(R.id.videoname_text);
        assertEquals(folder.getColor(R.color.selcted_color), name.getCurrentTextColor());
    }

    @Test
    public void fromTheWindowItStartsAtTheWindowsPosition() {
        Robolectric.buildActivity(VideoPlayActivity1.class, playIntent(true)).setup();
        assertPlays(players.get(0), clip, 3000);
    }

    @Test
    public void popupSavesThePlayingItemAndStartsTheWindowService() {
        // With the overlay permission granted, the popup button saves the state the window service
        // reads, starts that service and closes the player.
        ShadowSettings.setCanDrawOverlays(true);
        VideoPlayActivity1 activity = Robolectric.buildActivity(VideoPlayActivity1.class, playIntent(true)).setup().get();
        activity.findViewById(R.id.popup_button).performClick();

        PlayerPreferences preferences = PlayerPreferences.getInstance(activity);
        assertEquals(2, preferences.getVideoList().size());
        assertEquals(clip.getAbsolutePath(), preferences.getVideoList().get(1).getPath());
        // listIndex 1 and a position of about 3000 ms carry clip and its place in it over to the
        // window.
        assertEquals(1, preferences.getInt("listIndex"));
        assertEquals(3000, preferences.getInt("current_position"), 100);
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(FloatingVideoService.class.getName(), service.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void popupWithoutTheOverlayPermissionOpensItsScreen() {
        // Without the permission, the button opens the system's overlay permission screen and
        // starts no service.
        ShadowSettings.setCanDrawOverlays(false);
        VideoPlayActivity1 activity = Robolectric.buildActivity(VideoPlayActivity1.class, playIntent(false)).setup().get();
        activity.findViewById(R.id.popup_button).performClick();

        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedService());
    }
}
