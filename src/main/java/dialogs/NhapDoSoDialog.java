/*
 * Collects a compass heading typed in degrees and hands it to the owner activity. As the user
 * types, a text watcher parses the value and rewrites the label with the matching direction names
 * from Utils. An input filter rejects any edit that would leave a non-integer or a value above
 * 360. The OK button and the keyboard's Done action both run done(), which passes the degree to
 * RootActivity.setDegree and closes the dialog. The popup panel slides up from the bottom each
 * time show() is called.
 */
package dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.veltafen.fengshuicompass.R;
import com.veltafen.fengshuicompass.RootActivity;

import renvania.Utilites;
import renvania.Utils;

public class NhapDoSoDialog extends ParentDialog implements OnClickListener {
	private EditText edt;
	private final TextView tv;

	public NhapDoSoDialog(Context context) {
		super(context, R.style.FullScreenDialogStyle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// ADJUST_RESIZE shrinks the window above the soft keyboard so the input field stays
		// visible.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.nhapdoso_dialog);

		findViewById(R.id.bt_close).setOnClickListener(this);
		findViewById(R.id.bt_clear_text).setOnClickListener(this);
		edt = (EditText) findViewById(R.id.edt);
		edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning false lets the IME go on with its default handling after done() has
				// run.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					done();
				}
				return false;
			}
		});
		findViewById(R.id.btn_ok).setOnClickListener(this);
		edt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				try {

					// Any parse failure, such as an empty field after clearing, lands in the catch
					// and leaves the previous label on screen.
					float degree = Float.parseFloat(arg0.toString());
					if (degree > 360)
						degree -= 360;
					// The first element of each returned array is used as a string resource id for
					// a direction name.
					int[] huong24 = Utils.Update24SonHuong(degree);
					String text_huong24 = getContext().getString(huong24[0]);
					int[] huongs = Utils.UpdateHuong(degree);
					String text_huong = getContext().getString(huongs[0]);
					tv.setText(getContext().getString(R.string.title_huong) + " " + text_huong24 + " (" + text_huong + ")");

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
		// Only accept input that keeps the value at or below 360
		edt.setFilters(new InputFilter[] { new InputFilter() {
			@Override
			public CharSequence filter(CharSequence src, int start, int end, Spanned dest, int dstart, int dend) {
				try {
					// The text as it would read after the edit: src in place of the replaced range.
					int input = Integer.parseInt(dest.subSequence(0, dstart) + src.subSequence(start, end).toString()
							+ dest.subSequence(dend, dest.length()));
					if (input <= 360)
						return null;
				} catch (NumberFormatException nfe) {
				}
				return "";
			}
		}, new InputFilter.LengthFilter(5) });
		// tv is assigned only here, after the watcher that reads it, and the watcher fires only on
		// later edits by the user.
		tv = (TextView) findViewById(R.id.tv);
		// Label shown before anything has been typed.
		tv.setText(getContext().getString(R.string.title_huong) + " " + getContext().getString(R.string.tuoi_ty) + " ("
				+ getContext().getString(R.string.huong_bac) + ")");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_close:
			Utilites.hideSoftKeyBoard(edt);
			dismiss();
			break;
		case R.id.btn_ok:
			done();
			break;
		case R.id.bt_clear_text:
			// Clearing the text fires the watcher, whose parse then fails, so the label keeps its
			// last value.
			edt.setText("");
			break;
		}
	}

	private void done() {
		Utilites.hideSoftKeyBoard(edt);
		// An empty field dismisses the dialog; the parse below then throws and is caught, so
		// setDegree is not called.
		if (edt.getText().toString().trim().equals("")) {
			dismiss();
		}
		try {
			float degree = Float.parseFloat(edt.getText().toString());
			// Folds values above 360 back into range, for example 400 becomes 40.
			while (degree > 360)
				degree -= 360;
			((RootActivity) getOwnerActivity()).setDegree(degree, true);
			dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Animation inFromBottom() {
		// The panel's Y offset goes from one full parent height below its place (1.0) to its place
		// (0.0) over 500 ms, speeding up as it moves.
		Animation inFromBottom = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromBottom.setDuration(500);
		inFromBottom.setInterpolator(new AccelerateInterpolator());
		return inFromBottom;
	}

	@Override
	public void show() {
		// super.show() comes first so the content view is attached before the panel is animated.
		super.show();
		findViewById(R.id.ll_popup).startAnimation(inFromBottom());
	}

}
