/*
 * Offers three buttons: bt_no dismisses and finishes the owner activity, btn_cancel only
 * dismisses, and bt_save is left for the caller to wire. Each show() slides the ll_popup panel up
 * from the bottom.
 */
package dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.veltafen.fengshuicompass.R;

/**
 * Asks, before the lap cuc screen closes, whether to save it first.
 */
public class CloseConfirmDialog extends ParentDialog implements OnClickListener {
	/**
	 * No listener is set on btSave here, so the caller attaches its own.
	 */
	public View btSave;

	public CloseConfirmDialog(Context context) {
		// A fullscreen theme with a transparent window background lets the layout supply all of
		// the visible backdrop.
		super(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.closeconfirm_dialog);
		btSave = findViewById(R.id.bt_save);
		findViewById(R.id.bt_no).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_no:
				// Closes the lap cuc screen without saving.
				dismiss();
				// Needs an owner activity; Dialog records one when it is built with an Activity
				// context.
				getOwnerActivity().finish();
				break;
			case R.id.btn_cancel:
				dismiss();
				break;
		}
	}

	private Animation inFromBottom() {
		// Starts one full parent height below its place and ends in place over 500 ms, speeding up
		// as it goes.
		Animation inFromBottom = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromBottom.setDuration(500);
		inFromBottom.setInterpolator(new AccelerateInterpolator());
		return inFromBottom;
	}

	@Override
	public void show() {
		super.show();
		// The animation starts after super.show() so the panel is already attached when it runs.
		findViewById(R.id.ll_popup).startAnimation(inFromBottom());
	}
}
