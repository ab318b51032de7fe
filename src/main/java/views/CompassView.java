/*
 * Draws a compass dial bitmap turned by the stored bearing, an optional half-transparent logo at
 * its centre and a red crosshair. Callers set the bearing and then invalidate. onDraw calls
 * getSize_Cir, which recomputes the centre, radius and destination rect from the current size
 * before anything is drawn. Subclasses can override getSize_Cir to move or scale the dial.
 */
package views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import renvania.BitmapHelper;

public class CompassView extends View {
	/**
	 * Static, so every instance shares it, and each constructor resets its colour, stroke and
	 * style.
	 */
	private static final Paint paint = new Paint();
	private float bearing;
	public Bitmap bitmap;
	protected Rect src;
	protected Rect dst;
	private int width;
	private int height;
	private int radius;
	protected int cx;
	protected int cy;
	/**
	 * Static, so only one draw runs at a time across all instances; an onDraw that finds it set
	 * returns without drawing anything.
	 */
	private static final AtomicBoolean drawing = new AtomicBoolean(false);
	protected float rate;
	public int padding;
	public boolean hasLogo;
	private Bitmap bmLogo;
	private Paint pa;
	public int bmW;
	public int bmH;

	/**
	 * A view made in code is set up as one from a layout: the default face, the logo and the
	 * rects are loaded.
	 */
	public CompassView(Context context) {
		this(context, null);
	}

	public CompassView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.RED);
		paint.setStrokeWidth(3);
		paint.setStyle(Paint.Style.FILL);
		bitmap = null;
		rate = 1f;
		// COMPLEX_UNIT_PX returns the value unchanged, so padding is 40 px on every screen.
		padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 40, getResources().getDisplayMetrics());
		hasLogo = false;
		pa = new Paint();
		pa.setAlpha(127);

		// init
		bitmap = BitmapHelper.GetBitmapFromAsset(context, "laban/compass_1_vi.png");
		bmLogo = BitmapHelper.GetBitmapFromAsset(context, "logo001.png");
		bmW = bitmap.getWidth();
		bmH = bitmap.getHeight();
		src = new Rect(0, 0, bmW, bmH);
		dst = new Rect();
	}

	public void setBitmap(Bitmap bmp) {
		bitmap = bmp;
		src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	}

	public void setBearing(float bearing) {
		this.bearing = bearing;
	}

	public float getBearing() {
		return bearing;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Objects.requireNonNull(canvas);
		if (!drawing.compareAndSet(false, true)) return;
		getSize_Cir();
		// draw bitmap
		canvas.save();
		canvas.translate(cx, cy);
		canvas.save();
		// The canvas is already at the centre, so the dial spins about it; bearing 0 gives a 180
		// degree turn and bearing 90 gives 90.
		canvas.rotate(180 - bearing);
		canvas.drawBitmap(bitmap, src, dst, null);
		canvas.restore();
		if (hasLogo) {
			canvas.drawBitmap(bmLogo, -bmLogo.getWidth() / 2, -bmLogo.getHeight() / 2, pa);
		}
		canvas.restore();
		// crosshair
		canvas.drawLine(cx, cy - radius, cx, cy + radius, paint);
		canvas.drawLine(cx - radius, cy, cx + radius, cy, paint);
		drawing.set(false);
	}

	protected void getSize_Cir() {
		width = getWidth();
		height = getHeight();
		// Example: 400×600 px with padding 40 gives radius 180, centre (200, 300) and, at rate 1,
		// dst from −180 to 180 on both axes.
		radius = (Math.min(width, height) - padding) / 2;
		cx = width / 2;
		cy = height / 2;
		// destination rect of the dial, scaled by rate
		dst.left = (int) (-radius * rate);
		dst.right = (int) (radius * rate);
		dst.top = (int) (-radius * rate);
		dst.bottom = (int) (radius * rate);
	}
}
