/*
 * Full-size panel inflated from chonsonhuong_view that consumes every touch and hides itself when
 * bt_close is clicked.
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
public class ChonSonHuongView extends LinearLayout implements View.OnClickListener
{
	private View v;
	public ChonSonHuongView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		this.v = inflate(context,R.layout.chonsonhuong_view, null);
		this.addView(v,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onClick(View v) 
	{
		// Only bt_close acts; GONE also removes the panel's space from the layout.
		switch (v.getId()) {
		case R.id.bt_close:
			setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		// Consuming the touch keeps taps on empty parts of the panel from reaching views beneath.
		return true;
	}
}
