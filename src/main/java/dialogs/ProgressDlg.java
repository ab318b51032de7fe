/*
 * Shows a transparent spinner that cannot be cancelled while network requests run; callers create
 * it, show it and dismiss it from their callbacks.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.veltafen.fengshuicompass.R;

public class ProgressDlg extends Dialog {

	public ProgressDlg(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// Back presses and outside taps cannot close it, so its owner must call dismiss().
		setCancelable(false);
		setContentView(R.layout.prg_dlg);

		ProgressBar progressBar = (ProgressBar) findViewById(R.id.prg_circle);
		// Tints the indeterminate spinner drawable light blue.
		progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#66CCFF"), PorterDuff.Mode.SRC_ATOP);
	}

}
