/*
 * Holds the nhapdoso_view layout at full size and returns true from every touch, so touches on it
 * never pass to views behind.
 */
package views;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.veltafen.fengshuicompass.R;

public class NhapDoSoView extends LinearLayout {

	private View v;
	
	public NhapDoSoView(Context context) {
		super(context);
		// Inflated without a parent, then added with match-parent params that replace any root
		// params from the XML.
		v = inflate(context, R.layout.nhapdoso_view, null);
		addView(this.v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

}
