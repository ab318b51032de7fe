/*
 * Inflates camera_view into a LinearLayout that fills this view and consumes every touch event
 * that reaches it.
 */
package views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.veltafen.fengshuicompass.R;

@SuppressLint("ViewConstructor")
public class CameraView extends LinearLayout implements View.OnClickListener
{
	private View v;
	public CameraView(Context context) 
	{
		super(context);
		this.v = inflate(context,R.layout.camera_view, null);
		this.addView(v,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
	}
	@Override
	public void onClick(View v) 
	{
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		// Returning true consumes the event, so touches do not pass through to views behind this
		// one.
		return true;
	}
}
