/*
 * Draws a bitmap centred at x,y, scaled by rate and turned by 180 minus bearing, with a white
 * frame and corner markers while selected or selectedCorn. It stands alone rather than extending
 * Parent, using the given view only to load assets. It has no touch handling, so the caller sets
 * position and flags. Unlike Laban, draw does not auto-centre, so x,y left at 0,0 centre it on the
 * canvas origin.
 */
package canvas.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import renvania.BitmapHelper;

public class LabanCamera {
    public float x, y;
    public float w, h;
    public Bitmap bm;
    private float bearing;
    private Paint pa;
    public Bitmap bmBG;
    public Rect src, dst;
    public int bmW, bmH;
    public float rate = 1;
    public boolean selected;
    private float r;
    public boolean selectedCorn;
    public float x0, y0;
    private Bitmap bmThuocLapCucSelected;
    public float dx, dy, d;
    public boolean show;

    public LabanCamera(View view) {
        pa = new Paint();
        pa.setColor(Color.GREEN);
        pa.setStyle(Paint.Style.STROKE);
        r = 30;
        // w and h are taken from this asset; setBitmap later changes only the bitmap and src, not
        // the drawn size.
        bm = BitmapHelper.GetBitmapFromAsset(view.getContext(),"laban/lh_coban.png");
        w = bm.getWidth();
        h = bm.getHeight();
        rate = 0.65f;
        src = new Rect(0, 0, bm.getWidth(), bm.getHeight());
        dst = new Rect();
        bmThuocLapCucSelected = BitmapHelper.GetBitmapFromAsset(view.getContext(),"ic_thuoclapcuc_selected.png");
    }

    public void setBitmap(Bitmap bm) {
        this.bm = bm;
        src = new Rect(0, 0, this.bm.getWidth(), this.bm.getHeight());
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public void draw(Canvas canvas) {
        // Recomputed on every draw from the centre and half the scaled size; with w 400 and rate
        // 0.65 the rectangle spans 130 px either side of x.
        dst.left = (int) (this.x - w / 2 * rate);
        dst.right = (int) (this.x + w / 2 * rate);
        dst.top = (int) (this.y - h / 2 * rate);
        dst.bottom = (int) (this.y + h / 2 * rate);

        //hiển thị la bàn theo hướng bắc (translate quay ngược lại la bàn NS theo bearing
        canvas.save();
        // Only the bitmap is rotated; the frame and markers use the unrotated dst.
        canvas.rotate(180 - bearing, this.x, this.y);
        canvas.drawBitmap(bm, src, dst, null);
        canvas.restore();

        // Both branches draw the same frame and markers; selectedCorn is only checked first.
        if (selectedCorn) {
            pa.setColor(Color.WHITE);
            pa.setStrokeWidth(2);
            drawSelected(canvas, dst.left, dst.top, -90);
            drawSelected(canvas, dst.right, dst.top, 0);
            drawSelected(canvas, dst.right, dst.bottom, 90);
            drawSelected(canvas, dst.left, dst.bottom, 180);
            canvas.drawRect(dst, pa);
        } else if (selected) {
            pa.setColor(Color.WHITE);
            pa.setStrokeWidth(2);
            drawSelected(canvas, dst.left, dst.top, -90);
            drawSelected(canvas, dst.right, dst.top, 0);
            drawSelected(canvas, dst.right, dst.bottom, 90);
            drawSelected(canvas, dst.left, dst.bottom, 180);
            canvas.drawRect(dst, pa);
        }
    }

    /**
     * After translating to the corner and rotating, the marker's top-left sits 24 px back on both
     * axes in the rotated frame.
     */
    private void drawSelected(Canvas canvas, float x, float y, float angle) {
        canvas.save();
        canvas.translate(x, y);
        canvas.rotate(angle);

        //vẽ điểm màu xanh
        canvas.drawBitmap(bmThuocLapCucSelected,
                -24, -24, null);
        canvas.restore();
    }


}
