package com.hdvideoplayer.elogic.customeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The surface that the player and the pop-up window play on.
 */
public class ResizeSurfaceView1 extends SurfaceView {

    /**
     * The two-argument constructor lets this view be inflated from layout XML.
     */
    public ResizeSurfaceView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
