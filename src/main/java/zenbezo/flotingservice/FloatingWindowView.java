/*
 * Builds and runs a movable, resizable overlay window that plays the saved video list. The
 * constructor reads the list, its index and the saved position from PlayerPreferences, starts a
 * FloatingVideoPlayer on the current item, wires buttons and touch handling, and sizes the window
 * from the screen and the video's own dimensions; addToWindow then shows it. onTouch drags the
 * window or, from the bottom-right corner, resizes it, while onClick closes, hands playback to the
 * full-screen activity, toggles playback or switches items, replacing the player each time.
 */
package zenbezo.flotingservice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.localvideo.model.VideoItem;

import com.hdvideoplayer.elogic.R;
import com.hdvideoplayer.elogic.customeview.ResizeSurfaceView1;
import com.hdvideoplayer.elogic.ui.VideoPlayActivity1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import zenbezo.PlayerPreferences;

/**
 * Overlay window that plays the saved video list, can be dragged, and hands playback back to the
 * full-screen activity.
 */
public class FloatingWindowView implements View.OnTouchListener, View.OnClickListener {
    private int screenWidth;
    private int screenHeight;
    private int statusBarHeight;
    private int windowHeight;
    private int windowWidth;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View rootView;
    private GestureDetector gestureDetector;
    /**
     * Set only when a touch starts in the bottom-right resize zone; while set, moves resize
     * instead of dragging, and ACTION_UP clears it.
     */
    private boolean isDragging = false;
    /**
     * Finger position inside the view at ACTION_DOWN; the Y part is already reduced by
     * statusBarHeight.
     */
    float touchOffsetX;
    float touchOffsetY;
    private Context context;
    float touchDownRawX;
    float touchDownRawY;
    ImageView fullscreenButton;
    ImageView prevButton;
    ImageView nextButton;
    ImageView startButton;
    ImageView closeButton;
    ResizeSurfaceView1 surfaceView;
    int currentIndex = 0;
    List<VideoItem> videoList = new ArrayList<>();
    /**
     * Start offset in milliseconds for the first player only; later items start at 0.
     */
    int savedPosition = 0;
    private FloatingVideoPlayer player;
    private int thumbWidth;
    private int thumbHeight;
    /**
     * Video size after shrinking to fit the screen; the ratio of the two sets the height during a
     * resize.
     */
    private int videoWidth;
    private int videoHeight;
    private int expandedWidth;

    public FloatingWindowView(Context context, @LayoutRes int layout) {
        this.context = context;
        this.rootView = LayoutInflater.from(context).inflate(layout, null);
        rootView.setBackground(new ColorDrawable(Color.MAGENTA));
        // currentIndex must be a valid index into videoList; an empty list or an out-of-range index
        // throws when the player is built.
        currentIndex = PlayerPreferences.getInstance(context).getInt("listIndex");
        videoList = PlayerPreferences.getInstance(context).getVideoList();
        savedPosition = PlayerPreferences.getInstance(context).getInt("current_position");

        Log.e("TAG", "FloatingVideoView: " + currentIndex + " >> " + videoList.size() + " >> " + savedPosition);

        prevButton = rootView.findViewById(R.id.exo_prev);
        nextButton = rootView.findViewById(R.id.exo_next);
        startButton = rootView.findViewById(R.id.mx_start);
        closeButton = rootView.findViewById(R.id.iv_close);
        fullscreenButton = rootView.findViewById(R.id.iv_fullscreen);
        surfaceView = rootView.findViewById(R.id.SurfaceView);
        // Playback starts here, before addToWindow shows the view; the player attaches its display
        // again once the surface is created.
        player = new FloatingVideoPlayer(surfaceView, videoList.get(currentIndex).getPath(), savedPosition);
        closeButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        rootView.setOnTouchListener(this);
        gestureDetector = new GestureDetector(context, new FlingGestureListener());
        setupLayoutParams(rootView);


    }

    class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(@NonNull MotionEvent e) {
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onFling(@Nullable MotionEvent e1, @NonNull MotionEvent e2, float velocityX, float velocityY) {
            // 屏幕触发甩动的速度（像素/秒）
            float fixedSpeedXY = 1500;
            // A fling counts only when either axis exceeds 1500 pixels per second, so 2000
            // horizontally with 100 vertically qualifies.
            if ((Math.abs(velocityX) > fixedSpeedXY || Math.abs(velocityY) > fixedSpeedXY)) {
                if (e2.getRawX() - e1.getRawX() > 0) { //向右拖拽
                    if (layoutParams.x + windowWidth / 2 >= screenWidth - windowWidth / 2) {
                        int t_w = screenWidth - windowWidth / 2;
                    }
                } else if (e2.getRawX() - e1.getRawX() < 0) { //向左拖拽
                    if (layoutParams.x - windowWidth / 2 <= -windowWidth / 2) {
                        int t_w = -windowWidth / 2;
                    }
                }
                if (e2.getRawY() - e1.getRawY() > 0) { //向下拖拽
                    if (layoutParams.y + windowHeight / 2 >= screenHeight - windowHeight / 2 - statusBarHeight * 2) {
                        int t_h = screenHeight - windowHeight / 2 - statusBarHeight;
                    }
                } else if (e2.getRawY() - e1.getRawY() < 0) { //如果向上拖拽
                    if (layoutParams.y - windowHeight / 2 <= -windowHeight / 2) {
                        int t_h = -windowHeight / 2;
                    }
                }

            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    /**
     * Rebuilds layoutParams from scratch, resetting x and y to 0; it runs from the constructor and
     * again from addToWindow, reading the current item's metadata each time.
     */
    private void setupLayoutParams(View rootView) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        statusBarHeight = getStatusBarHeight();

        // The thumb is 53.3% of the screen width at 16:9; on a 1080-pixel screen 1080 * 0.533
        // gives 575 and 575 * 9 / 16 gives 323.
        thumbWidth = (int) (screenWidth * 0.533f);
        thumbHeight = (int) (thumbWidth * 9 / 16f);

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoList.get(currentIndex).getPath());
        String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        Log.e("TAG", "initView: " + width + " >> " + height);
        try {
            retriever.release();
        } catch (Exception ignored) {
            // From API 29 release() declares IOException.
        }

        // Both metadata keys must be present: Integer.parseInt of null throws
        // NumberFormatException.
        videoWidth = Integer.parseInt(width);
        videoHeight = Integer.parseInt(height);

        // Shrink videos that would not fit on the screen
        while (videoWidth > screenWidth - 200 || videoHeight > screenHeight - 200) {
            videoWidth = (int) (videoWidth / 1.5);
            videoHeight = (int) (videoHeight / 1.5);
        }

        expandedWidth = (int) (thumbWidth * 1.5f);

        // Overlay windows use TYPE_APPLICATION_OVERLAY from Android O on and TYPE_SYSTEM_ALERT
        // before; both need the overlay permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // NOT_FOCUSABLE leaves key input with the windows below, NOT_TOUCH_MODAL passes touches
        // outside this window on to them, and LAYOUT_NO_LIMITS lets the window extend past the
        // screen edge.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        // With LEFT|TOP gravity, x and y are offsets of the window's top-left corner from the
        // screen's, as onTouch and keepInScreen assume.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.windowAnimations = android.R.style.Animation_Translucent;
        layoutParams.width = videoWidth;
        layoutParams.height = videoHeight;
    }

    /**
     * Lets the window hang up to half its size off each edge; with width 600 on a 1080-pixel
     * screen, x stays between -300 and 780.
     */
    public void keepInScreen() {
        if (layoutParams.x <= -layoutParams.width / 2) {
            layoutParams.x = -layoutParams.width / 2;
        } else if (layoutParams.x >= screenWidth - layoutParams.width / 2) {
            layoutParams.x = screenWidth - layoutParams.width / 2;
        }

        if (layoutParams.y <= -layoutParams.height / 2) {
            layoutParams.y = -layoutParams.height / 2;
        } else if (layoutParams.y >= screenHeight - layoutParams.height / 2 - statusBarHeight)
            layoutParams.y = screenHeight - layoutParams.height / 2 - statusBarHeight;
    }

    public void removeFromWindow() {
        // However the service ends, its player goes with the window.
        player.release();
        // addToWindow must have run first, since WindowManager.removeView throws
        // IllegalArgumentException for a view it does not hold.
        windowManager.removeView(rootView);
    }

    public int getStatusBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when the platform has no status_bar_height dimension, leaving
        // the height 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void addToWindow() {
        windowManager.addView(rootView, layoutParams);
        // Runs after addView and replaces layoutParams with a new object at x and y 0; onTouch
        // passes that new object to updateViewLayout on the next move.
        setupLayoutParams(rootView);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_fullscreen) {
            // Read before release, because getPosition returns 0 once the MediaPlayer is gone.
            int cPostion = player.getPosition();
            player.release();
            Intent intent = new Intent("intent.action.FLOATING_VIDEO_SERVICE");
            intent.setPackage(context.getPackageName());
            // Stopping the service runs its onDestroy, which calls removeFromWindow and so release
            // a second time; that call only unregisters the callback again.
            context.stopService(intent);
            // The same intent is reused for the activity; FLAG_ACTIVITY_NEW_TASK lets an activity
            // start from a context that is not an activity, such as the service.
            intent.setClass(context.getApplicationContext(), VideoPlayActivity1.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // videoList is the ArrayList built by getVideoList, so the Serializable cast holds for
            // the list itself.
            intent.putExtra("VideoList", (Serializable) videoList);
            intent.putExtra("videoIndex", currentIndex);
            intent.putExtra("fromWindow", true);
            intent.putExtra("cPostion", cPostion);
            context.startActivity(intent);
        } else if (view.getId() == R.id.iv_close) {
            player.release();
            Intent intent = new Intent("intent.action.FLOATING_VIDEO_SERVICE");
            intent.setPackage(context.getPackageName());
            context.stopService(intent);
        } else if (view.getId() == R.id.mx_start) {
            player.togglePlayback();
            // The icon follows the state after the toggle: playing shows pause, paused shows play.
            if (player.isPlaying()) {
                startButton.setImageResource(R.drawable.pause);
            } else {
                startButton.setImageResource(R.drawable.play);
            }

        } else if (view.getId() == R.id.exo_prev) {
            // On the first item the index drops to -1 and is reset to 0 without replacing the
            // player, so prev there does nothing.
            currentIndex--;
            if (currentIndex >= 0) {
                player.release();
                player = new FloatingVideoPlayer(surfaceView, videoList.get(currentIndex).getPath(), 0);
            } else {
                currentIndex = 0;
            }


        } else if (view.getId() == R.id.exo_next) {
            // Next wraps around: with three items, index 2 becomes 3 and then 0; each switch
            // releases the old player and starts the new item at 0 ms.
            currentIndex++;
            if (currentIndex >= videoList.size()) {
                currentIndex = 0;
            }
            player.release();
            player = new FloatingVideoPlayer(surfaceView, videoList.get(currentIndex).getPath(), 0);

        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchOffsetX = event.getX();
                // Subtracting statusBarHeight here and again in ACTION_MOVE cancels out, so the
                // window's y ends up as rawY minus the touch's Y inside the view.
                touchOffsetY = event.getY() - statusBarHeight;
                touchDownRawX = event.getRawX();
                touchDownRawY = event.getRawY();
                // A touch near the bottom-right corner starts a resize
                if (event.getRawX() >= layoutParams.x + layoutParams.width - 50 && event.getRawX() <= layoutParams.x + layoutParams.width + 100 &&
                        event.getRawY() >= layoutParams.y + layoutParams.height - 50 && event.getRawY() <= layoutParams.y + layoutParams.height + 100) {
                    isDragging = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    handleResize(event);
                } else if (Math.abs(event.getRawX() - touchDownRawX) >= 5.0f || Math.abs(event.getRawY() - touchDownRawY) >= 5.0f) {
                    layoutParams.x = (int) (event.getRawX() - touchOffsetX);
                    layoutParams.y = (int) (event.getRawY() - touchOffsetY - statusBarHeight);
                    keepInScreen();
                }
                windowManager.updateViewLayout(rootView, layoutParams);
                break;
            case MotionEvent.ACTION_UP:
                isDragging = false;
                break;
        }
        gestureDetector.onTouchEvent(event);
        return false;
    }

    /**
     * The bottom-right corner follows the finger; the width stays between thumbWidth and the
     * screen width and the height keeps the video's aspect ratio.
     */
    public void handleResize(MotionEvent event) {
        // For example thumb 575, screen 1080, x 100 and raw X 900 give width 800, and an 853x480
        // video gives height 800 * 480 / 853 = 450, multiplied before dividing to keep integer
        // precision.
        int width = Math.max(thumbWidth, Math.min(screenWidth, (int) event.getRawX() - layoutParams.x));
        layoutParams.width = width;
        layoutParams.height = width * videoHeight / videoWidth;
    }

}
