package app.shadow;

import android.graphics.Rect;

import b.a.l.a.c_2;

public class CornerShadowDrawable extends c_2 {

    static final double COS_45 = Math.cos(Math.toRadians(45.0));

    protected CornerShadowDrawable() {
        super(null);
    }

    /**
     * When b is true, adds (1 - cos 45°) × maxOffset, about 0.293 × maxOffset: offset 4 and
     * maxOffset 10 give about 6.93.
     */
    public static float computeOffset(float offset, float maxOffset, boolean b) {
        if (!b) {
            return offset;
        }
        return (float) (offset + (1.0 - CornerShadowDrawable.COS_45) * maxOffset);
    }

    /**
     * Same, but offset is first scaled by 1.5: offset 4 and maxOffset 10 give 6 + 2.93 = 8.93.
     */
    public static float computeScaledOffset(float offset, float maxOffset, boolean b) {
        if (!b) {
            return offset * 1.5f;
        }
        return (float) (offset * 1.5f + (1.0 - CornerShadowDrawable.COS_45) * maxOffset);
    }

    public float getShadowPadding() {
        throw null;
    }

    public final void setCornerRadius(float f) {
        throw null;
    }

    public void setShadowSize(float f) {
        throw null;
    }

    @Override
    public boolean getPadding(Rect r2) {
        throw null;
    }

    public void setDimensions(float v, float v1) {
        throw null;
    }
}
