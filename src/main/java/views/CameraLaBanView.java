/*
 * Draws the CompassView dial at four times its scale, centred 400 dp below the view's middle, with
 * a white triangle marking the top of the dial. The overridden getSize_Cir, which the base onDraw
 * calls, moves the centre and builds the triangle; draw then paints the triangle over the dial.
 */
package views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import renvania.Utilites;

public class CameraLaBanView extends CompassView {
    private Paint pa = new Paint();
    private Path mPath;
    public boolean isShowArrowUp;

    public CameraLaBanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pa.setColor(Color.WHITE);
        mPath = null;
        isShowArrowUp = true;
        rate = 4.0f;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (mPath != null && isShowArrowUp) {
            canvas.drawPath(mPath, pa);
        }
    }

    public void update(float azimuth, boolean repaint) {
        setBearing(azimuth);
        if (repaint) {
            invalidate();
        }
    }

    @Override
    protected void getSize_Cir() {
        super.getSize_Cir();
        this.cy = this.cy + Utilites.getPxFromDP(getContext(), 400);
        if (isShowArrowUp) {
            // The path is built on the first call only, so it keeps the cx, cy and dst of that
            // call even if the view later changes size.
            if (mPath == null) {
                mPath = new Path();
                final int arrowH = Utilites.getPxFromDP(getContext(), 15);
                final int arrowW = Utilites.getPxFromDP(getContext(), 21);
                // The apex sits arrowH + 8 px above the dial's top edge and the base 8 px above
                // it; with dst.height() 800 and arrowH 30 px, offY is 400 + 30 + 8 = 438.
                int offY = dst.height() / 2 + arrowH + 8;
                mPath.moveTo(cx, cy - offY);
                mPath.lineTo(cx + arrowW / 2, cy - offY + arrowH);
                mPath.lineTo(cx - arrowW / 2, cy - offY + arrowH);
                mPath.close();
            }
        }
    }
}
