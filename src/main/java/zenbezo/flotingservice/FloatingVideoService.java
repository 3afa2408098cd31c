/*
 * Hosts the floating player window as a started, not bound, service: onCreate builds the overlay
 * view and adds it to the window manager, and onDestroy removes it, which also releases its
 * player. onBind returns null, so clients can only start and stop it.
 */
package zenbezo.flotingservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.hdvideoplayer.elogic.R;

public class FloatingVideoService extends Service {
    private FloatingWindowView floatingView;
    @Override
    public void onCreate() {
        super.onCreate();
        // Create and add the floating view to the window
        floatingView = new FloatingWindowView(this, R.layout.floationg_view);
        floatingView.addToWindow();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (floatingView != null) {
            floatingView.removeFromWindow();
        }
        stopSelf();
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

}
