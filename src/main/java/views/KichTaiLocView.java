/*
 * Full-size panel inflated from kichtailoc_view into a LinearLayout; it takes no click action and
 * consumes every touch.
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
public class KichTaiLocView extends LinearLayout implements View.OnClickListener
{
	private View v;
	public KichTaiLocView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		this.v = inflate(context,R.layout.kichtailoc_view, null);
		this.addView(v,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
	}
	@Override
	public void onClick(View v) 
	{
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		// Returning true claims each touch, so taps on this panel do not reach views stacked below
		// it.
		return true;
	}
}
