/*
 * Offers to share a capture of the owner activity's line_lbLapcuc view, or to cancel. The yes
 * button is exposed as btYes for the caller to wire up. Sharing runs the capture from the view's
 * message queue, stores the bitmap in App.bitmap, passes it to Utilites.SHARE and closes the
 * dialog. The panel slides up from the bottom on show().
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

import com.veltafen.fengshuicompass.App;
import com.veltafen.fengshuicompass.R;
import com.veltafen.fengshuicompass.ThuocLapCucActivity;

import renvania.BitmapHelper;
import renvania.Utilites;

public class SaveConfirmDialog extends ParentDialog implements OnClickListener {
	public View btYes;
	public SaveConfirmDialog(Context context) {
		super(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.saveconfirm_dialog);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		// No listener is set on btYes here; the code that creates the dialog attaches one.
		btYes = findViewById(R.id.bt_yes);
		findViewById(R.id.bt_share).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_share:
				// The owner activity must be a ThuocLapCucActivity for this cast to succeed.
				final View lineView = ((ThuocLapCucActivity) getOwnerActivity()).line_lbLapcuc;
				// Posting to the view defers the capture until the view's pending layout and
				// drawing have run.
				lineView.post(new Runnable() {

					@Override
					public void run() {
						App app = (App) getContext().getApplicationContext();
						// The bitmap is kept on the application object and replaces any earlier
						// one.
						app.bitmap = BitmapHelper.CaptureForThuocLapCuc(lineView, false);
						if (app.bitmap != null) {
							Utilites.SHARE(getOwnerActivity(), app.bitmap);
						}
						// Dismisses whether or not a bitmap was produced.
						dismiss();
					}
				});

				break;
			case R.id.btn_cancel:
				dismiss();
				break;
		}
	}

	private Animation inFromBottom() {
		Animation inFromBottom = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromBottom.setDuration(500);
		inFromBottom.setInterpolator(new AccelerateInterpolator());
		return inFromBottom;
	}

	@Override
	public void show() {
		super.show();
		findViewById(R.id.ll_popup).startAnimation(inFromBottom());
	}

}
