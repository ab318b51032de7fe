/*
 * Base class for Bkgr and Laban, holding shared centre, base size, scale, bitmaps, drag and pinch
 * state, and the owning view. draw and touch are empty defaults for subclasses to override.
 * selected(event) hit-tests only on ACTION_DOWN against the unrotated w by h box scaled by rate
 * around x,y; on other actions it returns the stored flag.
 */
package canvas.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import canvas.MyView;

public class Parent {

    public float x, y;
    public float w, h;
    public Bitmap bmBG;

    public int bmW, bmH;
    public float rate = 1;
    public boolean selected;
    public MyView mMyView;
    public Bitmap bm;
    public float dx, dy, d;
    public boolean show;
    public Rect src, dst;

    public Parent(MyView mMyView) {
        this.mMyView = mMyView;
    }

    public void draw(Canvas canvas) {

    }

    public boolean selected(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            selected = !(x < this.x - this.w * this.rate / 2 || y < this.y - this.h * this.rate / 2 || x > this.x + this.w * this.rate / 2 || y > this.y + this.h * this.rate / 2);
        }
        return selected;
    }

    public void touch(MotionEvent event) {

    }

    /**
     * Returns the smaller of the bitmap-to-target ratios; for an 800x600 bitmap and a 400x200
     * target the ratios are 2 and 3, giving 2.
     */
    public float rate(Bitmap bm, float w, float h) {
        float rX = bm.getWidth() / w;
        float rY = bm.getHeight() / h;
        return rX < rY ? rX : rY;
    }
}
