/*
 * Confirmation panel inflated from closeconfirm_view; bt_no and btn_cancel hide it, and every
 * visibility change also starts an alpha animation.
 */
package views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.veltafen.fengshuicompass.R;

@SuppressLint("ViewConstructor")
public class CloseConfirmView extends LinearLayout implements View.OnClickListener {
	private View v;
	public CloseConfirmView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		this.v = inflate(context,R.layout.closeconfirm_view, null);
		this.addView(v,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onClick(View v) {
		int resId = v.getId();
		switch (resId) {
		case R.id.bt_no:
			setVisibility(GONE);
			break;
		case R.id.btn_cancel:
			setVisibility(GONE);
			break;

		}
	}

	@Override
	public void setVisibility(int visibility) {
		// The visibility is applied before the animation, so GONE hides the view at once and the
		// fade to 0 is not seen; it leaves alpha at 0, so the next VISIBLE fades in from
		// transparent to 1.
		super.setVisibility(visibility);
		if (visibility == VISIBLE) {
			animate().alpha(1f);
		} else {
			animate().alpha(0f);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
}
