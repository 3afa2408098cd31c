package app.shadow;

import android.graphics.Rect;

import androidx.appcompat.graphics.drawable.DrawableWrapper;

public class CornerShadowDrawable extends DrawableWrapper {

    static final double COS_45 = Math.cos(Math.toRadians(45.0));

    private float cornerRadius;
    private float shadowSize;
    private float maxShadowSize;

    protected CornerShadowDrawable() {
        super(null);
    }

    /**
     * When addPaddingForCorners is true, adds (1 - cos 45°) × maxOffset, about 0.293 ×
     * maxOffset: offset 4 and maxOffset 10 give about 6.93.
     */
    public static float computeOffset(float offset, float maxOffset, boolean addPaddingForCorners) {
        if (!addPaddingForCorners) {
            return offset;
        }
        return (float) (offset + (1.0 - CornerShadowDrawable.COS_45) * maxOffset);
    }

    /**
     * Same, but offset is first scaled by 1.5: offset 4 and maxOffset 10 give 6 + 2.93 = 8.93.
     */
    public static float computeScaledOffset(float offset, float maxOffset, boolean addPaddingForCorners) {
        if (!addPaddingForCorners) {
            return offset * 1.5f;
        }
        return (float) (offset * 1.5f + (1.0 - CornerShadowDrawable.COS_45) * maxOffset);
    }

    /**
     * The horizontal padding of the current shadow size.
     */
    public float getShadowPadding() {
        return (float) Math.ceil(computeOffset(shadowSize, cornerRadius, true));
    }

    public final void setCornerRadius(float f) {
        cornerRadius = f;
    }

    public void setShadowSize(float f) {
        shadowSize = f;
    }

    /**
     * Pads for the maximum shadow size: computeOffset on the left and right, computeScaledOffset
     * on the top and bottom, each rounded up.
     */
    @Override
    public boolean getPadding(Rect padding) {
        int vertical = (int) Math.ceil(computeScaledOffset(maxShadowSize, cornerRadius, true));
        int horizontal = (int) Math.ceil(computeOffset(maxShadowSize, cornerRadius, true));
        padding.set(horizontal, vertical, horizontal, vertical);
        return true;
    }

    /**
     * Sets the shadow size and the maximum shadow size.
     */
    public void setDimensions(float size, float maxSize) {
        shadowSize = size;
        maxShadowSize = maxSize;
    }
}
