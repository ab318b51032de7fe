/*
 * Draws the icon_pot bitmap with a small filled circle on top, offset from the centre by the x and
 * y values that callers set. onDraw reads the current size and padding, rescales the icon to fit
 * them, and then places the circle, moving it half a pixel per unit of x and y.
 */
package views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.veltafen.fengshuicompass.R;

public class DotView extends View {
	/**
	 * Static, so all DotView instances share one paint, and each init sets its colour again.
	 */
	private static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Bitmap bitmap = null;
	private Bitmap original = null;
	public float x, y;
	private int padLeft, padTop, padRight, padBot;
	private int cx, cy;
	private int width, height;
	private int cirWidth, cirHeight;
	private int bitmapSize;

	public DotView(Context context) {
		super(context);
	}

	public DotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		bitmap = original = BitmapFactory.decodeResource(getResources(), R.drawable.icon_pot);
	}

	private void init() {
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		paint.setColor(getResources().getColor(R.color.pot));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		getSize();
		// Each draw scales the decoded original, so a larger size is not blown up from a smaller copy.
		bitmap = Bitmap.createScaledBitmap(original, bitmapSize, bitmapSize, true);
		canvas.drawBitmap(bitmap, padLeft, padTop, null);
		// x is subtracted and y added, both halved: with cx = cy = 110, x = 20 and y = −10, the
		// circle's centre is at (100, 105), with a radius of 7 px.
		canvas.drawCircle(cx + (-x / 2), cy + y / 2, 7f, paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private void getSize() {
		width = getMeasuredWidth();
		height = getMeasuredHeight();
		padLeft = getPaddingLeft();
		padRight = getPaddingRight();
		padTop = getPaddingTop();
		padBot = getPaddingBottom();
		cirWidth = width - (padLeft + padRight);
		cirHeight = height - (padTop + padBot);
		// Example: 200×200 with no padding gives bitmapSize 220 and cx = cy = 110.
		bitmapSize = Math.min(cirWidth, cirHeight) + 20;
		// The +10 matches the 20 px added to bitmapSize, so when cirWidth is the smaller side, cx
		// is the bitmap's horizontal centre.
		cx = padLeft + cirWidth / 2 + 10;
		cy = padTop + cirHeight / 2 + 10;
	}
}
