/*
 * Inflates chonthuoclapcuc_view into a LinearLayout filling this view; the view handles no clicks
 * itself and consumes all touches.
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
public class ChonThuocLapCucView extends LinearLayout 
{
	private View v;
	
	public ChonThuocLapCucView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		this.v = inflate(context,R.layout.chonthuoclapcuc_view, null);
		this.addView(v,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		// Returning true marks each touch as handled, so it never falls through to underlying
		// views.
		return true;
	}
}
