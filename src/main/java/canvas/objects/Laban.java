/*
 * Draws the Laban bitmap centred at x,y, scaled by rate and turned by 180 minus bearing, with an
 * optional half-transparent logo and corner markers while selected. One finger moves it. A pinch
 * zooms the background, which rescales the overlay with it, and dragging a corner resizes it
 * around the opposite corner. MyView calls selectedCorn(event) and selected(event) before
 * touchCorn or touch, because those tests set the flags and the anchor x0,y0 that the handlers
 * read. The corner test uses dst from the last draw.
 */
package canvas.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import canvas.MyView;

import renvania.BitmapHelper;

public class Laban extends Parent {

    /**
     * Half-size in pixels of the square hit zone around each corner.
     */
    private float r;
    private float bearing;
    private Bitmap bmThuocLapCucSelected;
    private Bitmap bmThuocLapCucSelectedRed;
    private Paint pa;
    public boolean selectedCorn;
    /**
     * Anchor corner, diagonally opposite the grabbed one, set on ACTION_DOWN and used while
     * resizing.
     */
    public float x0, y0;
    private Bitmap bmLogo;
    private Paint paLogo;
    public boolean hasLogo;

    public Laban(MyView mMyView) {
        super(mMyView);

        pa = new Paint();
        pa.setColor(Color.GREEN);
        pa.setStyle(Paint.Style.STROKE);

        paLogo = new Paint();
        // An alpha of 127 draws the logo at about half opacity.
        paLogo.setAlpha(127);

        r = 60;
        bm = BitmapHelper.GetBitmapFromAsset(mMyView.getContext(),"laban/rule_1_vi.png");
        bmLogo = BitmapHelper.GetBitmapFromAsset(mMyView.getContext(),"logo001.png");
        // w and h come from this first bitmap only; setBitmap keeps them, so a replacement is
        // drawn at the same base size.
        w = bm.getWidth();
        h = bm.getHeight();
        rate = 0.65f;
        src = new Rect(0, 0, bm.getWidth(), bm.getHeight());
        dst = new Rect();

        bmThuocLapCucSelected = BitmapHelper.GetBitmapFromAsset(mMyView.getContext(),"ic_thuoclapcuc_selected.png");
        bmThuocLapCucSelectedRed = BitmapHelper.GetBitmapFromAsset(mMyView.getContext(),"ic_thuoclapcuc_selected_red.png");
    }

    public void setBitmap(Bitmap bmLaban) {
        this.bm = bmLaban;
        src = new Rect(0, 0, this.bm.getWidth(), this.bm.getHeight());
        mMyView.invalidate();
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    @Override
    public void draw(Canvas canvas) {
        // (0,0) counts as unplaced, so the first draw centres the overlay on the canvas.
        if (this.x == 0 && this.y == 0) {
            this.x = canvas.getWidth() / 2;
            this.y = canvas.getHeight() / 2;
        }

        dst.left = (int) (this.x - w / 2 * rate);
        dst.right = (int) (this.x + w / 2 * rate);
        dst.top = (int) (this.y - h / 2 * rate);
        dst.bottom = (int) (this.y + h / 2 * rate);

        //hiển thị la bàn theo hướng bắc (translate quay ngược lại la bàn NS theo bearing
        canvas.save();
        // Rotates about the centre, so bearing 0 turns the bitmap 180° and bearing 90 turns it
        // 90°. The frame and markers drawn below stay unrotated.
        canvas.rotate(180 - bearing, this.x, this.y);
        canvas.drawBitmap(bm, src, dst, null);
        canvas.restore();

        //nếu flag cho phép logo được bật
        if (hasLogo) {
            // The logo is centred on x,y at its own pixel size, unaffected by rate or bearing.
            canvas.drawBitmap(bmLogo, this.x - bmLogo.getWidth() / 2, this.y - bmLogo.getHeight() / 2, paLogo);
        }

        //nếu đang được chọn -> hiển vẽ viền điểm cho laban
        if (selectedCorn) {
            // Corner-drag state wins over plain selection; both draw a red frame, but only this
            // branch uses the red marker bitmap.
            pa.setColor(Color.RED);
            pa.setStrokeWidth(4);
            drawSelected(canvas, dst.left, dst.top, -90, true);
            drawSelected(canvas, dst.right, dst.top, 0, true);
            drawSelected(canvas, dst.right, dst.bottom, 90, true);
            drawSelected(canvas, dst.left, dst.bottom, 180, true);
            canvas.drawRect(dst, pa);
        } else if (selected) {
            pa.setColor(Color.RED);
            pa.setStrokeWidth(4);

            drawSelected(canvas, dst.left, dst.top, -90, false);
            drawSelected(canvas, dst.right, dst.top, 0, false);
            drawSelected(canvas, dst.right, dst.bottom, 90, false);
            drawSelected(canvas, dst.left, dst.bottom, 180, false);

            canvas.drawRect(dst, pa);
        }
    }

    /**
     * Moves the origin to the corner and rotates it, so the same offset puts the marker just
     * outside each of the four corners. The offset always uses the width of the non-red bitmap.
     */
    private void drawSelected(Canvas canvas, float x, float y, float angle, boolean cornerSelected) {
        canvas.save();
        canvas.translate(x, y);
        canvas.rotate(angle);

        //vẽ điểm màu đỏ
        if (cornerSelected) {
            canvas.drawBitmap(bmThuocLapCucSelectedRed,
                    -bmThuocLapCucSelected.getWidth() - 6, 6, null);
        }
        //vẽ điểm màu xanh
        else {
            canvas.drawBitmap(bmThuocLapCucSelected,
                    -bmThuocLapCucSelected.getWidth() - 6, 6, null);
        }

        canvas.restore();
    }

    @Override
    public void touch(MotionEvent event) {
        // Records the overlay's relation to the background first, so a pinch here rescales both
        // about the background centre through zoomBkgr and zoomLaban.
        mMyView.bkgr.touchSave();

        int count = event.getPointerCount();
        float[] x = new float[count];
        float[] y = new float[count];
        for (int i = 0; i < count; i++) {
            x[i] = event.getX(i);
            y[i] = event.getY(i);
        }

        // Same action decoding as the background: finger 0 or 1 stays after the other lifts.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.dx = x[0] - this.x;
                this.dy = y[0] - this.y;
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                if (count > 1) {
                    float dx = x[0] - x[1];
                    float dy = y[0] - y[1];
                    float d2 = (float) Math.sqrt(dx * dx + dy * dy);
                    if (this.d > 0) {
                        float rX = d2 / this.d;
                        mMyView.bkgr.zoomBkgr(rX);
                        mMyView.bkgr.zoomLaban();
                    }
                    this.d = d2;
                } else {
                    this.x = x[0] - this.dx;
                    this.y = y[0] - this.dy;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_2_DOWN:
                this.d = (float) Math.sqrt((x[0] - x[1]) * (x[0] - x[1])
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
    }

    /**
     * Only ACTION_DOWN is tested, in the order top-left, top-right, bottom-right, bottom-left. The
     * first hit stores the opposite corner as the anchor. A miss on all four leaves selectedCorn
     * false, since each test overwrites it.
     */
    public void selectedCorn(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            if (selectedCorn(x, y, dst.left, dst.top, r, r)) {
                x0 = dst.right;
                y0 = dst.bottom;
            } else if (selectedCorn(x, y, dst.right, dst.top, r, r)) {
                x0 = dst.left;
                y0 = dst.bottom;
            } else if (selectedCorn(x, y, dst.right, dst.bottom, r, r)) {
                x0 = dst.left;
                y0 = dst.top;
            } else if (selectedCorn(x, y, dst.left, dst.bottom, r, r)) {
                x0 = dst.right;
                y0 = dst.top;
            }
        }
    }

    private boolean selectedCorn(float x, float y, float x0, float y0, float w, float h) {
        // A hit means within r on both axes. With r 60 and corner (100,100), (150,40) hits and
        // (170,100) misses.
        selectedCorn = !(x<x0-w || y<y0-h || x>x0+w || y>y0+h);
        return selectedCorn;
    }

    /**
     * The ratio of the new to the previous horizontal finger-to-anchor distance scales rate. With
     * x0 100, d 300 and the finger at 460, the ratio is 1.2, rate goes from 0.65 to 0.78 and x
     * becomes 280. Moves closer than 256 px to the anchor on either axis are ignored, and a
     * negative ratio (finger across the anchor) is skipped.
     */
    public void touchCorn(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.d = x - x0;
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                float dd = 256;
                if (Math.abs(x - this.x0) >= dd && Math.abs(y - this.y0) >= dd) {
                    float d2 = x - this.x0;
                    float r2 = d2 / this.d;
                    if (r2 > 0) {
                        rate *= r2;
                        this.d = d2;

                        this.x = (this.x0 + x) / 2;
                        // Vertical placement comes from the scaled height, not the finger, so the
                        // aspect ratio is kept; the centre sits half that height from the anchor
                        // on the finger's side.
                        this.y = this.y0 + h * (y > this.y0 ? 1 : -1) * rate / 2;
                    }
                }
                break;
        }
    }

}
