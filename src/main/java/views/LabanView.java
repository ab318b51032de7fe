/*
 * Main compass screen: inflates layout_compass into itself, wires its buttons, shows the GPS
 * coordinates, and keeps the direction labels, degree readouts and compass dial in step with the
 * readings passed to update. A lock flag freezes those readings while the tilt dot keeps moving.
 * The capture button hands the frozen or live values to a capture dialog. The constructor also
 * stores several child views in fields of the hosting RootActivity, so it must be created with
 * that activity as its context.
 */
package views;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veltafen.fengshuicompass.App;
import com.veltafen.fengshuicompass.R;
import com.veltafen.fengshuicompass.RootActivity;

import dialogs.ChonLaBanDialog;
import dialogs.LaBanCaptureDialog;
import dialogs.NhapDoSoDialog;

import renvania.Utils;

public class LabanView extends RelativeLayout implements View.OnClickListener {
	ChonLaBanDialog dlgChonLaBan;
	/**
	 * azimuth and reDegree hold the last readings taken while unlocked; the capture dialog
	 * receives them.
	 */
	private float azimuth;
	private float reDegree;
	public CompassView compassView;
	private View line_main;
	private DotView dotView;
	private boolean lock = false;
	public TextView text_huong_1;
	public TextView text_huong_2;
	private TextView tv_degree, tv_degree_bottom;
	private ZoomLayoutCompass line_laban;
	private TextView toado_GPS;

	public LabanView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		View v = inflate(context, R.layout.layout_compass, this);
		tv_degree = v.findViewById(R.id.tv_degree);
		tv_degree_bottom = v.findViewById(R.id.tv_degree_bottom);
		findViewById(R.id.btn_chonlaban).setOnClickListener(this);
		findViewById(R.id.image_camera).setOnClickListener(this);
		findViewById(R.id.bt_nhapdoso).setOnClickListener(this);

		((RootActivity) getContext()).ly_process = (LinearLayout) findViewById(R.id.lyProgress_main);

		line_main = findViewById(R.id.line_compass);
		((RootActivity) getContext()).dinhhuong = (RelativeLayout) findViewById(R.id.line_dinhhuong);
		text_huong_1 = (TextView) findViewById(R.id.text_huong_1);
		text_huong_2 = (TextView) findViewById(R.id.text_huong_2);
		toado_GPS = (TextView) findViewById(R.id.text_toado);
		((RootActivity) getContext()).line_btn_khoa = (RelativeLayout) findViewById(R.id.line_btn_khoa);
		((RootActivity) getContext()).line_btn_khoa.setOnClickListener(this);
		((RootActivity) getContext()).img_muiten = (ImageView) findViewById(R.id.image_daumuiten);
		compassView = findViewById(R.id.image_laban);
		line_laban = findViewById(R.id.line_laban);

		dotView = findViewById(R.id.image_point);
		final App app = (App) getContext().getApplicationContext();
		// Coordinates are shown only if both strings are non-null, and the copy listener is set
		// only when a tracker exists; with no tracker, the field keeps its layout text.
		if (app.gpsTracker != null) {
			final String lat = app.gpsTracker.getLatitude();
			final String lon = app.gpsTracker.getLongitude();
			if (lat != null && lon != null) {
				toado_GPS.setText(" " + lat + " " + lon);
			}
			toado_GPS.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View p1) {
					ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData clip = ClipData.newPlainText("simple text", toado_GPS.getText());
					clipboard.setPrimaryClip(clip);
					Toast.makeText(getContext(), getContext().getString(R.string.title_copy_gps), Toast.LENGTH_LONG).show();
					// Returning false leaves the long click unconsumed, so the platform may still
					// handle it after the copy.
					return false;
				}
			});
		}
	}

	public void update(float r, float reDegree) {
		final RootActivity rootActivity = (RootActivity) getContext();

		// orientation holds radians; index 2 becomes x and index 1 becomes y, and the dot follows
		// them even when locked.
		dotView.x = (float) Math.toDegrees(rootActivity.orientation[2]);
		dotView.y = (float) Math.toDegrees(rootActivity.orientation[1]);
		dotView.invalidate();

		if (!lock) {
			azimuth = r;
			this.reDegree = reDegree;
			// Each helper returns two string resource ids, one per label, which are resolved below
			// into the localised names.
			int[] son = Utils.Update24SonHuong(r);
			String nam_24sonhuong1 = getContext().getString(son[0]);
			String nam_24sonhuong2 = getContext().getString(son[1]);
			int[] huong = Utils.UpdateHuong(r);
			String nam_sonhuong1 = getContext().getString(huong[0]);
			String nam_sonhuong2 = getContext().getString(huong[1]);
			this.text_huong_1.setText(getContext().getString(R.string.title_huong) + " " + nam_24sonhuong1 + " (" + nam_sonhuong1 + ")");
			this.text_huong_2.setText(getContext().getString(R.string.title_huong2) + " " + nam_24sonhuong2 + " (" + nam_sonhuong2 + ")");
			// Math.round turns 359.6 into 360, so the readout can show 360°.
			tv_degree.setText(Math.round(r) + "°");
			tv_degree_bottom.setText(Math.round(reDegree) + "°");
			compassView.setBearing(r);
			// When accelOrMagnetic is false, the bearing is stored but the dial is not redrawn
			// from here.
			if (rootActivity.accelOrMagnetic) {
				compassView.invalidate();
			}
		}
	}

	@Override
	public void onClick(View p1) {
		switch (p1.getId()) {
			case R.id.btn_chonlaban:
				// The dialog is made once and reused, so it keeps the compassView it was first
				// given.
				if (dlgChonLaBan == null) {
					dlgChonLaBan = new ChonLaBanDialog(getContext(), compassView);
				}
				dlgChonLaBan.show();
				break;
			case R.id.image_camera: {
				//chụp ảnh
				LaBanCaptureDialog dlgLaBanCapture = new LaBanCaptureDialog(getContext());
				dlgLaBanCapture.show();
				// A new capture dialog is made on each click; it is shown first, then given the
				// current lock state and readings.
				dlgLaBanCapture.createImage(lock,
						text_huong_1.getText().toString(),
						text_huong_2.getText().toString(),
						azimuth, reDegree,
						toado_GPS.getText().toString(),
						compassView, line_laban);
				break;
			}
			case R.id.bt_nhapdoso:
				new NhapDoSoDialog(getContext()).show();
				break;
			case R.id.line_btn_khoa:
				// Toggling flips the freeze and refreshes the lock button's look.
				lock = !lock;
				lockUpdateUI();
		}
	}

	public void lockUpdateUI() {
		if (lock) {
			findViewById(R.id.ll_lock).setBackgroundResource(R.drawable.bgr_r9_4400);
			((ImageView) findViewById(R.id.imv_lock)).setImageResource(R.drawable.ic_lock_close);
		} else {
			findViewById(R.id.ll_lock).setBackgroundResource(R.drawable.bgr_r9_33ff);
			((ImageView) findViewById(R.id.imv_lock)).setImageResource(R.drawable.ic_lock);
		}
	}

	/**
	 * Sets the freeze from outside and redraws the lock icon and background to match.
	 */
	public void setLock(boolean lock) {
		this.lock = lock;
		lockUpdateUI();
	}

}
