package app.reveal.cardview;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.cardview.widget.CardView;

import c.a.b.c.l.c_2;
import c.a.b.c.l.d_2;

/**
 * Forwards the d_2 reveal calls to helper; a() calls the helper's b() and b() calls its a(), so
 * keep that pairing when editing.
 */
public class CircularRevealCardView extends CardView implements d_2 {

    private c_2 helper;

    protected CircularRevealCardView() {
        super(null,null);
    }

    @Override
    public void a() {
        helper.b();
    }

    @Override
    public void b() {
        helper.a();
    }

    @Override
    public void draw(Canvas canvas) {
        // Only draw and isOpaque tolerate a null helper and fall back to CardView; the other
        // methods assume helper is set.
        if (helper != null) {
            helper.c(canvas);
        } else {
            super.draw(canvas);
        }
    }

    public Drawable getCircularRevealOverlayDrawable() {
        return helper.d();
    }

    @Override
    public int getCircularRevealScrimColor() {
        return helper.e();
    }

    @Override
    public d_2.e_2 getRevealInfo() {
        return helper.f();
    }

    @Override
    public boolean isOpaque() {
        if (helper != null) {
            return helper.g();
        }
        return super.isOpaque();
    }

    @Override
    public void setCircularRevealOverlayDrawable(Drawable drawable) {
        helper.h(drawable);
    }

    @Override
    public void setCircularRevealScrimColor(int i) {
        helper.i(i);
    }

    @Override
    public void setRevealInfo(d_2.e_2 revealInfo) {
        helper.j(revealInfo);
    }
}
