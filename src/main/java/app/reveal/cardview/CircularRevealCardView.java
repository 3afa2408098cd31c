/*
 * A CardView that Material's circular reveal animators can drive through CircularRevealWidget,
 * setting the reveal circle, scrim color and overlay drawable. All drawing goes through a
 * CircularRevealHelper created in the constructor. The helper calls back into actualDraw and
 * actualIsOpaque to reach CardView's own behaviour.
 */
package app.reveal.cardview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import com.google.android.material.circularreveal.CircularRevealHelper;
import com.google.android.material.circularreveal.CircularRevealWidget;

/**
 * Forwards the CircularRevealWidget reveal calls to helper, each to the helper's member of the
 * same meaning; the helper draws and asks isOpaque through CardView's own.
 */
public class CircularRevealCardView extends CardView implements CircularRevealWidget {

    /**
     * Null until the super constructor returns; draw and isOpaque fall back to CardView while it
     * is null, and the other methods assume it is set.
     */
    private CircularRevealHelper helper;

    /**
     * The only constructor, the one layout inflation calls with XML attributes.
     */
    public CircularRevealCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new CircularRevealHelper(this);
    }

    @Override
    public void buildCircularRevealCache() {
        helper.buildCircularRevealCache();
    }

    @Override
    public void destroyCircularRevealCache() {
        helper.destroyCircularRevealCache();
    }

    @Override
    public void actualDraw(Canvas canvas) {
        // Must call super.draw, because calling draw here would send the helper back into itself
        // without end.
        super.draw(canvas);
    }

    @Override
    public boolean actualIsOpaque() {
        // For the same reason as in actualDraw, calling isOpaque here would route back into the
        // helper.
        return super.isOpaque();
    }

    @Override
    public void draw(Canvas canvas) {
        if (helper != null) {
            helper.draw(canvas);
        } else {
            super.draw(canvas);
        }
    }

    public Drawable getCircularRevealOverlayDrawable() {
        return helper.getCircularRevealOverlayDrawable();
    }

    @Override
    public int getCircularRevealScrimColor() {
        return helper.getCircularRevealScrimColor();
    }

    @Override
    public CircularRevealWidget.RevealInfo getRevealInfo() {
        return helper.getRevealInfo();
    }

    @Override
    public boolean isOpaque() {
        if (helper != null) {
            return helper.isOpaque();
        }
        return super.isOpaque();
    }

    @Override
    public void setCircularRevealOverlayDrawable(Drawable drawable) {
        helper.setCircularRevealOverlayDrawable(drawable);
    }

    @Override
    public void setCircularRevealScrimColor(int color) {
        helper.setCircularRevealScrimColor(color);
    }

    @Override
    public void setRevealInfo(CircularRevealWidget.RevealInfo revealInfo) {
        helper.setRevealInfo(revealInfo);
    }
}
