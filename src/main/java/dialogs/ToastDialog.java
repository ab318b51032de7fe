/*
 * Shows a full-screen transparent message with an icon and text, and closes itself three seconds
 * after it is first shown; callers set the text and icon by resource id and may set the public
 * image view directly.
 */
package dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltafen.fengshuicompass.R;

public class ToastDialog extends ParentDialog {
	private final TextView tv;
	private final ImageView imv_ic;
	public ImageView imv;

	public ToastDialog(Context context) {
		super(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.toast_dialog);
		imv = (ImageView) findViewById(R.id.imv);
		imv_ic = (ImageView) findViewById(R.id.imv_ic);
		tv = (TextView) findViewById(R.id.tv);

	}

	/**
	 * onCreate runs only the first time a given instance is shown, so showing the same dialog
	 * again schedules no new close.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Close automatically after 3 seconds
		Handler handler = new Handler();
		Runnable r = new Runnable() {
			public void run() {
				ToastDialog.this.dismiss();
			}
		};
		// The Handler is bound to the thread that creates the dialog, so the dismiss runs on that
		// thread.
		handler.postDelayed(r, 3000);
	}

	/**
	 * id is a string resource id, not literal text.
	 */
	public void setText(int id) {
		tv.setText(id);
	}

	public void setImageIcon(int icon_id) {
		imv_ic.setImageResource(icon_id);
	}

}
