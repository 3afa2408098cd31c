/*
 * Queries the external video collection with a fixed column list, sorted by DATE_TAKEN descending,
 * and appends one VideoItem per row to a list the caller supplies.
 */
package app.media;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import app.localvideo.model.VideoItem;

import java.util.ArrayList;

/**
 * Reads the media store's videos, newest first, one VideoItem each.
 */
public class VideoLoader {

    /**
     * The columns, in the order of VideoItem's constructor arguments.
     */
    private static final String[] PROJECTION = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.RESOLUTION, MediaStore.Video.Media.SIZE};

    /**
     * The method adds to the given list and does not replace it, so a caller that wants a fresh
     * scan passes an empty list.
     */
    public void loadVideos(Context context, ArrayList<VideoItem> videos) {
        // There is no selection, so every video in the external collection comes back, with the
        // newest DATE_TAKEN first.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, MediaStore.Video.Media.DATE_TAKEN + " DESC");
        // A null cursor leaves the list unchanged.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            // Columns are read by index, so these positions must stay in step with PROJECTION's
            // order. Every value, including duration and size, is read as a string.
            videos.add(new VideoItem(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7)));
        }
        cursor.close();
    }
}
