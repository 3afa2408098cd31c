/*
 * Robolectric tests for four standalone pieces: ExtendableSavedState through a parcel round trip,
 * CircularRevealCardView's reveal state and drawing, CornerShadowDrawable's padding, and
 * PlayerPreferences' stored video list.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcel;

import androidx.customview.view.AbsSavedState;

import app.localvideo.model.VideoItem;
import app.reveal.cardview.CircularRevealCardView;
import app.shadow.CornerShadowDrawable;
import app.state.ExtendableSavedState;

import com.google.android.material.circularreveal.CircularRevealWidget;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Fixtures;
import zenbezo.PlayerPreferences;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    /**
     * Writes the state into a fresh parcel, rewinds it, and rebuilds the state through the
     * ClassLoaderCreator form of CREATOR. The class loader is passed so the nested Bundles can be
     * unparcelled.
     */
    private static ExtendableSavedState roundTrip(ExtendableSavedState state) {
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // Without the rewind, reading would begin after the written data and find nothing.
        parcel.setDataPosition(0);
        ExtendableSavedState read = (ExtendableSavedState) ((android.os.Parcelable.ClassLoaderCreator<?>) ExtendableSavedState.CREATOR).createFromParcel(parcel, PartsTest.class.getClassLoader());
        parcel.recycle();
        return read;
    }

    @Test
    public void savedStateKeepsItsKeysAndBundlesInOrderThroughAParcel() {
        ExtendableSavedState state = new ExtendableSavedState(AbsSavedState.EMPTY_STATE);
        Bundle first = new Bundle();
        first.putInt("value", 1);
        Bundle second = new Bundle();
        second.putString("value", "two");
        state.states.put("first", first);
        state.states.put("second", second);

        ExtendableSavedState read = roundTrip(state);
        assertEquals(2, read.states.size());
        // Keys and values are compared pairwise by index, so the order of the states map must
        // survive the trip, not just its contents.
        for (int i = 0; i < 2; i++) {
            assertEquals(state.states.keyAt(i), read.states.keyAt(i));
            assertEquals(state.states.valueAt(i).get("value"), read.states.valueAt(i).get("value"));
        }

        // An empty map must also come back empty rather than fail.
        assertTrue(roundTrip(new ExtendableSavedState(AbsSavedState.EMPTY_STATE)).states.isEmpty());
    }

    @Test
    public void revealCardKeepsItsRevealAndDrawsThroughTheHelper() {
        CircularRevealCardView card = new CircularRevealCardView(RuntimeEnvironment.getApplication(), null);
        // The card gets a 100 by 100 size before the reveal is set and drawn.
        card.layout(0, 0, 100, 100);
        card.setRevealInfo(new CircularRevealWidget.RevealInfo(10, 20, 30));
        card.setCircularRevealScrimColor(Color.RED);
        assertEquals(10, card.getRevealInfo().centerX, 0);
        assertEquals(30, card.getRevealInfo().radius, 0);
        assertEquals(Color.RED, card.getCircularRevealScrimColor());

        // There is no assertion here: with a reveal and scrim set, the draw only has to complete
        // without throwing.
        card.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void cornerShadowPadsForItsMaximumShadowAndCorner() {
        // The empty braces make an anonymous subclass to instantiate.
        CornerShadowDrawable drawable = new CornerShadowDrawable() {
        };
        drawable.setCornerRadius(10);
        drawable.setDimensions(4, 4);
        Rect padding = new Rect();
        // getPadding reports true, meaning the drawable supplies padding.
        assertTrue(drawable.getPadding(padding));
        // 4 + 0.29 * 10 rounds up to 7 on the sides; 6 + 0.29 * 10 to 9 on the top and bottom.
        assertEquals(new Rect(7, 9, 7, 9), padding);
        // The shadow padding is the shadow size plus 0.29 of the corner radius, rounded up: 4 +
        // 2.9 gives 7.
        assertEquals(7, drawable.getShadowPadding(), 0);

        // With a shadow size of 8, the shadow padding becomes 11 (8 + 2.9, rounded up).
        drawable.setShadowSize(8);
        assertEquals(11, drawable.getShadowPadding(), 0);
        drawable.getPadding(padding);
        // getPadding still returns 7, 9, 7, 9 after the shadow size changes, so it follows the
        // maximum set by setDimensions rather than the current size.
        assertEquals(new Rect(7, 9, 7, 9), padding);
    }

    @Test
    public void theVideoListComesBackAsVideoItemsAndIsEmptyWhenNothingIsStored() throws Exception {
        // Fixtures.reset runs first so the empty-list check starts with no stored list.
        Fixtures.reset();
        PlayerPreferences preferences = PlayerPreferences.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(preferences.getVideoList().isEmpty());

        // The constructor arguments follow the loader's column order: id, title, path, folder,
        // date, duration, resolution, size.
        preferences.setVideoList(Arrays.asList(new VideoItem("1", "clip", "/videos/clip.mp4", "videos", "", "65000", "", "3000")));
        List<VideoItem> videos = preferences.getVideoList();
        assertEquals(1, videos.size());
        assertEquals("clip", videos.get(0).getTitle());
        assertEquals("/videos/clip.mp4", videos.get(0).getPath());
        assertEquals("videos", videos.get(0).getFolderPath());
    }
}
