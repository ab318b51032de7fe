/*
 * A full-size confirmation overlay whose cancel and share buttons both just hide it, with an alpha
 * animation on every visibility change. It consumes every touch so that views underneath cannot be
 * tapped.
 */
package views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.veltafen.fengshuicompass.R;

public class SaveConfirmView extends LinearLayout implements View.OnClickListener{

	private View v;
	
	public SaveConfirmView(Context context, AttributeSet attrs) {
		super(context, attrs);
		v = inflate(context, R.layout.saveconfirm_view, null);
		addView(this.v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		v.findViewById(R.id.btn_cancel).setOnClickListener(this);
		v.findViewById(R.id.bt_share).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both cases only hide the view; neither button does any other work here.
		switch (v.getId()) {
		case R.id.btn_cancel:
			this.setVisibility(View.GONE);
			break;
		case R.id.bt_share:
			this.setVisibility(View.GONE);
			break;

		}
	}

	@Override
	public void setVisibility(int visibility) {
		// Because super runs first, a hidden view vanishes at once, and the fade to 0 only sets
		// the starting alpha that the next VISIBLE call animates back to 1.
		super.setVisibility(visibility);
		if (visibility == View.VISIBLE)
			this.animate().alpha(1);
		else
			this.animate().alpha(0);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
}
