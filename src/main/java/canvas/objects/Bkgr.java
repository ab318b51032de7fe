/*
 * Shows a background bitmap centred at x,y and scaled by rate, panned by one finger and
 * pinch-zoomed by two, while keeping the Laban overlay pinned to it. Each touch first records the
 * overlay's offset and scale relative to the background with touchSave. It then updates the
 * background, and zoomLaban reapplies that recorded relation so the overlay follows both pans and
 * zooms. setBitmapBg must run before the first draw, because draw reads bmBG, bmW, bmH, src and
 * dst.
 */
package canvas.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import canvas.MyView;

public class Bkgr extends Parent{

    /**
     * dxx and dyy are the overlay centre's offset from the background centre, drate is overlay
     * rate divided by background rate, and rate0 is the background rate before the current event.
     */
    float dxx, dyy, drate, rate0;

    public Bkgr(MyView mMyView) {
        super(mMyView);
    }

    public void touchSave() {
        rate0 = rate;
        dxx = mMyView.laban.x - x;
        dyy = mMyView.laban.y - y;
        drate = mMyView.laban.rate / rate;
    }

    public void setBitmapBg(Bitmap bmBG) {
        this.bmBG = bmBG;
        bmW = this.bmBG.getWidth();
        bmH = this.bmBG.getHeight();
        src = new Rect(0, 0, bmW, bmH);
        dst = new Rect();
    }

    @Override
    public void draw(Canvas canvas) {
        // A centre of (0,0) means not yet placed: centre on the canvas and take the larger ratio
        // so the image covers it. For a 1080x1920 canvas and a 540x1280 bitmap, rateW is 2, rateH
        // is 1.5 and rate becomes 2.
        if (this.x == 0 && this.y == 0) {
            w = canvas.getWidth();
            h = canvas.getHeight();
            this.x = w / 2;
            this.y = h / 2;
            float rateW = w / bmW;
            float rateH = h / bmH;
            this.rate = rateW > rateH ? rateW : rateH;
        }

        dst.left = (int) (this.x - bmW / 2 * rate);
        dst.right = (int) (this.x + bmW / 2 * rate);
        dst.top = (int) (this.y - bmH / 2 * rate);
        dst.bottom = (int) (this.y + bmH / 2 * rate);

        canvas.drawBitmap(bmBG, src, dst, null);
    }

    public void zoomBkgr(float scale) {
        rate *= scale;
    }

    /**
     * Example: rate0 1, rate 2 after a zoom, dxx 100 and drate 0.5 put the overlay 200 px right of
     * the centre at rate 1.
     */
    public void zoomLaban() {
        mMyView.laban.rate = rate * drate;
        mMyView.laban.x = this.x + dxx*rate/rate0;
        mMyView.laban.y = this.y + dyy*rate/rate0;
    }

    @Override
    public void touch(MotionEvent event) {
        // Must run before anything changes so that rate0 and the offsets describe the state at the
        // start of this event.
        this.touchSave();

        int count = event.getPointerCount();
        float[] x = new float[count];
        float[] y = new float[count];
        for (int i = 0; i < count; i++) {
            x[i] = event.getX(i);
            y[i] = event.getY(i);
        }

        // The action is not masked, so the pointer constants match by pointer index. POINTER_UP
        // (index 0 lifted) keeps finger 1, and POINTER_2_UP (index 1 lifted) keeps finger 0.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.dx = x[0] - this.x;
                this.dy = y[0] - this.y;
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                if (count > 1) {
                    float dx = x[0]-x[1];
                    float dy = y[0]-y[1];
                    float d2 = (float) Math.sqrt(dx * dx + dy * dy);
                    // d is zero before the first distance is known, so that move only records a
                    // baseline. A spread from 200 to 220 px scales rate by 1.1.
                    if (this.d > 0) {
                        float rX = d2 / this.d;
                        zoomBkgr(rX);
                    }
                    this.d = d2;
                } else {
                    // Keeps the offset taken at ACTION_DOWN so the image does not jump under the
                    // finger.
                    this.x = x[0] - this.dx;
                    this.y = y[0] - this.dy;
                }

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_2_DOWN:
                this.d = (float) Math.sqrt( (x[0] - x[1]) * (x[0] - x[1])
                        + (y[0] - y[1]) * (y[0] - y[1]));
                break;
            case MotionEvent.ACTION_POINTER_2_UP:
                this.dx = x[0] - this.x;
                this.dy = y[0] - this.y;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                this.dx = x[1] - this.x;
                this.dy = y[1] - this.y;
                break;
        }

        // Runs for every action, so the overlay follows pans as well as zooms.
        zoomLaban();
    }
}
