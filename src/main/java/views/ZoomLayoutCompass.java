/*
 * Pinch-zoom and drag container. Touches update a scale clamped to 1–4 and an offset clamped so
 * the scaled content stays within bounds, then the same scale and offset are applied to every
 * child. Each drag resumes from the offset saved when the previous gesture ended.
 */
package views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

public class ZoomLayoutCompass extends RelativeLayout implements ScaleGestureDetector.OnScaleGestureListener {
	private static final String TAG = "ZoomLayout";

	private enum Mode {
		NONE, DRAG, ZOOM
	}

	/**
	 * DRAG is set on the first finger and ZOOM on a second one; only DRAG lets moves change the
	 * offset.
	 */
	private Mode mode = Mode.NONE;
	private static final float MIN_ZOOM = 1f;
	private static final float MAX_ZOOM = 4f;

	private float scale = 1.0f;
	private float lastScaleFactor = 0f;

	private float startX = 0f;
	private float startY = 0f;

	private float dx = 0f;
	private float dy = 0f;

	private float prevDx = 0f;
	private float prevDy = 0f;

	ScaleGestureDetector scaleDetector;

	public ZoomLayoutCompass(Context context) {
		super(context);

		scaleDetector = new ScaleGestureDetector(context, this);
	}

	public ZoomLayoutCompass(Context context, AttributeSet attrs) {
		super(context, attrs);

		scaleDetector = new ScaleGestureDetector(context, this);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mode = Mode.DRAG;
			// Subtracting the saved offset makes the next move continue from it: previous dx 50
			// with a touch at x 200 gives startX 150.
			startX = event.getX() - prevDx;
			startY = event.getY() - prevDy;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == Mode.DRAG) {
				dx = event.getX() - startX;
				dy = event.getY() - startY;
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			mode = Mode.ZOOM;
			break;
		// Only the last finger lifting resets the mode, so after a pinch, moves are ignored until
		// every finger is up.
		case MotionEvent.ACTION_UP:
			mode = Mode.NONE;
			prevDx = dx;
			prevDy = dy;
			break;
		}
		scaleDetector.onTouchEvent(event);
		
		// Without this, a scrolling parent could intercept the gesture.
		getParent().requestDisallowInterceptTouchEvent(true); // giữ lấy touch event, tránh scrollView ăn mất
		// Example: width 400 at scale 2 gives (400 - 200) / 2 * 2 = 200; at scale 1 the limit is
		// 0, so no panning is possible.
		float maxDx = (getWidth() - (getWidth() / scale)) / 2 * scale;
		float maxDy = (getHeight() - (getHeight() / scale)) / 2 * scale;

		dx = Math.min(Math.max(dx, -maxDx), maxDx);
		dy = Math.min(Math.max(dy, -maxDy), maxDy);

		applyScaleAndTranslation();

		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		Log.i(TAG, "onScaleBegin");
		return true;
	}

	/*
	 * This event occurs when two pointers are down and moved closer to each
	 * other simulating the "pinch" movement.
	 */
	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float scaleFactor = detector.getScaleFactor();

		// A factor whose sign differs from the previous one is dropped and the memory is reset, so
		// the next factor is applied.
		if (lastScaleFactor != 0 && (Math.signum(scaleFactor) != Math.signum(lastScaleFactor))) {
			lastScaleFactor = 0;
		} else {
			scale *= scaleFactor;
			// Example: 3.5 * 1.2 = 4.2, which is clamped to 4.
			scale = Math.max(MIN_ZOOM, Math.min(scale, MAX_ZOOM));
			lastScaleFactor = scaleFactor;
		}
		return true;

	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		Log.i(TAG, "onScaleEnd");

	}

	/**
	 * Every child receives identical scale and translation, so the children move together as one
	 * layer.
	 */
	public void applyScaleAndTranslation() {
		for (int i = 0, len = this.getChildCount(); i < len; i++) {
			View v = this.getChildAt(i);
			v.setScaleX(scale);
			v.setScaleY(scale);

			v.setTranslationX(dx);
			v.setTranslationY(dy);
		}
	}

	public float getScale() {
		return scale;
	}

	public float getTranslateX() {
		return dx;
	}

	public float getTranslateY() {
		return dy;
	}

	/**
	 * These setters do not call applyScaleAndTranslation; the values show after the next touch or
	 * an explicit call.
	 */
	public void setScale(float scale) {
		this.scale = scale;
	}

	public void setTranslateX(float dx) {
		this.dx = dx;
	}

	public void setTranslateY(float dy) {
		this.dy = dy;
	}
}
