/*
 * Draws an optional background image with the Laban overlay on top and sends each touch to
 * whichever of them should react. On every touch it first runs the overlay's corner and body hit
 * tests. It then routes the event to corner resizing, overlay drag or zoom, or background pan and
 * zoom, and redraws. The fields w and h are set from the display size minus a 150 dp padding
 * before the two objects are built.
 */
package canvas;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import canvas.objects.Bkgr;
import canvas.objects.Laban;

public class MyView extends View {

    public Bkgr bkgr;
    public Laban laban;
    private Paint pa;
    private int padding;
    public float w, h;
    public float ex, ey;
    public boolean isDrawBg;

    public MyView(Context context) {
        super(context);

        // Converts 150 dp to pixels for this screen, so at a density of 2.0 this gives 300 px.
        // full() subtracts it from h, so it must be set before full() runs.
        padding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics());

        pa = new Paint();
        pa.setColor(Color.RED);
        pa.setStrokeWidth(10);
        pa.setStyle(Paint.Style.STROKE);
        pa.setTextSize(64);

        full(context);

        bkgr = new Bkgr(this);
        laban = new Laban(this);
    }

    private void full(Context context) {
        // The cast needs the context to be an Activity; any other context throws
        // ClassCastException.
        Activity aty = ((Activity) context);
        w = aty.getWindowManager().getDefaultDisplay().getWidth();
        h = aty.getWindowManager().getDefaultDisplay().getHeight();
        h -= padding;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isDrawBg) {
            bkgr.draw(canvas);
        }

        laban.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ex = event.getX();
        ey = event.getY();
        // When the overlay is already selected, the corner test runs first, and the body test runs
        // only if no corner was hit. Both tests change their flags only on ACTION_DOWN.
        if (laban.selected) {
            laban.selectedCorn(event);
            if (!laban.selectedCorn) {
                laban.selected(event);
            }
        } else {
            laban.selected(event);
        }

        // Priority is corner resize, then overlay move, then background; only one handler gets
        // each event.
        if (laban.selectedCorn) {
            laban.touchCorn(event);
        } else if (laban.selected) {
            laban.touch(event);
        } else {
            bkgr.touch(event);
        }

        invalidate();
        // Returning true keeps the following move and up events coming to this view.
        return true;
    }

}
