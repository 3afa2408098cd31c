/*
 * Plays one media file through MediaPlayer onto the surface of a ResizeSurfaceView1, starting from
 * a saved position. The constructor registers itself as the holder's callback, then loads,
 * prepares, starts, seeks and attaches the display in one go; surfaceCreated and surfaceChanged
 * reattach the display whenever the holder reports a surface. Callers read position and playing
 * state, toggle playback, and end with release, which frees the MediaPlayer and unregisters the
 * callback.
 */
package zenbezo.flotingservice;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.hdvideoplayer.elogic.customeview.ResizeSurfaceView1;

public class FloatingVideoPlayer implements MediaPlayer.OnPreparedListener, SurfaceHolder.Callback {

    private String mediaPath;
    private MediaPlayer mediaPlayer;
    private ResizeSurfaceView1 surfaceView;
    SurfaceHolder holder;

    public FloatingVideoPlayer(ResizeSurfaceView1 surface, String path, int savedPosition) {
        this.mediaPath = path;
        this.surfaceView = surface;
        holder = surface.getHolder();
        // This buffer type is deprecated and ignored from API 11 on, where the platform chooses
        // it.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.addCallback(this);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.reset();
        mediaPlayer.setOnPreparedListener(this);
        surface.requestLayout();
        try {
            mediaPlayer.setDataSource(mediaPath);
            // prepare is synchronous, so the calling thread waits here until the file is ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
            // Seeking after start means playback begins at 0 and then jumps to savedPosition,
            // given in milliseconds.
            mediaPlayer.seekTo(savedPosition);
            // Set the display to be the surface's display
            mediaPlayer.setDisplay(holder);
        } catch (Exception e) {
            // Any failure above is only printed; the constructor still returns, holding a player
            // that may not be prepared.
            e.printStackTrace();
        }
    }

    public int getPosition() {
        // After release the field is null, so the position reads 0.
        if (mediaPlayer != null)
            return mediaPlayer.getCurrentPosition();
        else {
            return 0;
        }

    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            this.holder = holder;
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        this.holder = holder;
        // release unregisters this callback, so mediaPlayer is still set here.
        mediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    public void togglePlayback() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
    }

    /**
     * Stops the player while it is playing and frees it, paused or not; the surface stops calling
     * this player back. A second call does nothing more.
     */
    public void release() {
        holder.removeCallback(this);
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
