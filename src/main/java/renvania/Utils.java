/*
 * Dialog and compass-direction helpers. Alert builds a non-cancelable dialog from a shared layout
 * through one of two dialogBuilder variants, each of which restyles the buttons after showing. The
 * direction helpers turn a heading in degrees into string resource ids, together with the opposite
 * entry. The 24-entry arrSonHuong table gives 15-degree sectors and is shared by Update24SonHuong
 * and GenDataChonSonHuong, while a local eight-entry table gives 45-degree ones. The remaining
 * methods map small 1-based codes to names, colors or element names, with fallbacks for
 * out-of-range input.
 */
package renvania;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.veltafen.fengshuicompass.R;
import com.veltafen.fengshuicompass.RootActivity;

import java.util.ArrayList;
import java.util.List;

import models.ChonSonHuong;

public class Utils {

	/**
	 * Same check as in Utilites: true only when an active network reports itself connected.
	 */
	public static boolean isNetworkStatusAvialable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo netInfos = connectivityManager.getActiveNetworkInfo();
			if (netInfos != null)
				if (netInfos.isConnected()) {
					return true;
				}
		}
		return false;
	}

	/**
	 * The context must be a RootActivity, since it is cast before alert is called. The dialog's
	 * button only dismisses it.
	 */
	public static void AlertNetwork(Context context) {
		((RootActivity) context)
				.alert(context.getString(R.string.thongbao), context
						.getString(R.string.info_internet),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
	}

	public static void Alert(Context context, String t, String c) {
		// Goes through the six-argument builder with cancelable false, so the dialog shows one
		// bold OK button that only dismisses.
		dialogBuilder(context, t, c, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}, null, false);
	}

	public static void Alert(Context context, String t, String c,
			DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener) {
		// Uses the five-argument builder, which is always non-cancelable and leaves the positive
		// button in normal weight.
		dialogBuilder(context, t, c, positiveListener, negativeListener);
	}

	private static void dialogBuilder(Context context, String t, String c,
			DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener) {
		String thongbao = t;
		String nooidung = c;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(false);
		// No listeners gives a plain OK, and only a positive listener gives OK wired to it. Any
		// negative listener gives both resource-labelled buttons, even when the positive listener
		// is null.
		if (negativeListener == null && positiveListener == null) {
			builder.setPositiveButton("OK", null);
		} else if (negativeListener == null && positiveListener != null) {
			builder.setPositiveButton("OK", positiveListener);
		} else {
			builder.setNegativeButton(context.getString(R.string.btn_huy),
					negativeListener);
			builder.setPositiveButton(context.getString(R.string.btn_yes),
					positiveListener);
		}

		View v = LayoutInflater.from(context).inflate(
				R.layout.dialog_content, null);
		builder.setView(v);

		TextView title = (TextView) v.findViewById(R.id.title);
		title.setText(thongbao);
		TextView message = (TextView) v.findViewById(R.id.message);
		message.setText(nooidung);

		AlertDialog dlgAlert = builder.create();
		// The buttons are fetched only after show(), once the dialog has built its views. Both are
		// then recolored and sized to 17sp.
		dlgAlert.show();
		TextView positiveButton = dlgAlert.getButton(DialogInterface.BUTTON_POSITIVE);
		TextView negativeButton = dlgAlert.getButton(DialogInterface.BUTTON_NEGATIVE);
		positiveButton.setTextColor(Color.parseColor("#007aff"));
		negativeButton.setTextColor(Color.parseColor("#007aff"));
		positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		
	}
	/**
	 * Differs from the five-argument version only in taking cancelability from b and making the
	 * positive button text bold.
	 */
	private static void dialogBuilder(Context context, String t, String c,
			DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener, boolean b) {
		String thongbao = t;
		String nooidung = c;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(b);
		if (negativeListener == null && positiveListener == null) {
			builder.setPositiveButton("OK", null);
		} else if (negativeListener == null && positiveListener != null) {
			builder.setPositiveButton("OK", positiveListener);
		} else {
			builder.setNegativeButton(context.getString(R.string.btn_huy),
					negativeListener);
			builder.setPositiveButton(context.getString(R.string.btn_yes),
					positiveListener);
		}

		View v = LayoutInflater.from(context).inflate(
				R.layout.dialog_content, null);
		builder.setView(v);

		TextView title = (TextView) v.findViewById(R.id.title);
		title.setText(thongbao);
		TextView message = (TextView) v.findViewById(R.id.message);
		message.setText(nooidung);

		AlertDialog dlgAlert = builder.create();
		dlgAlert.show();
		TextView positiveButton = dlgAlert.getButton(DialogInterface.BUTTON_POSITIVE);
		TextView negativeButton = dlgAlert.getButton(DialogInterface.BUTTON_NEGATIVE);
		positiveButton.setTextColor(Color.parseColor("#007aff"));
		negativeButton.setTextColor(Color.parseColor("#007aff"));
		positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		positiveButton.setTypeface(null, Typeface.BOLD);
	}
	/**
	 * 24 sơn hướng
	 */
	private static int arrSonHuong[] = { R.string.tuoi_ty, R.string.tuoi_quy,
			R.string.tuoi_suu, R.string.tuoi_can, R.string.tuoi_dan,
			R.string.tuoi_giap, R.string.tuoi_mao, R.string.tuoi_at,
			R.string.tuoi_thin, R.string.tuoi_ton, R.string.tuoi_ti,
			R.string.tuoi_binh, R.string.tuoi_ngo, R.string.tuoi_dinh,
			R.string.tuoi_mui, R.string.tuoi_khon, R.string.tuoi_than,
			R.string.tuoi_canh, R.string.tuoi_dau, R.string.tuoi_tan,
			R.string.tuoi_tuat, R.string.tuoi_cam, R.string.tuoi_hoi,
			R.string.tuoi_nham };

	/**
	 * Takes a heading in degrees from 0 up to 360 and returns the resource ids of its sector and
	 * of the opposite sector.
	 */
	public static int[] Update24SonHuong(float x) {
		int huong = 0;
		// Each 15-degree sector is centred on a multiple of 15. Dividing by 7.5 and adding 1
		// before halving shifts the boundaries by half a sector, so 7.4 gives 1/2 = 0 and 7.5
		// gives 2/2 = 1. Headings from 352.5 up to 360 give 48, which is reset to 0 and wraps to
		// the first entry.
		huong = (int) (x / 7.5f) + 1;
		if (huong >= 48)
			huong = 0;
		huong /= 2;
		if (huong >= arrSonHuong.length)
			huong = 0;
		// The opposite sector is 12 entries (180 degrees) ahead, wrapped past 24. x = 180 gives
		// index 12 and opposite 0.
		int son = huong + 12;
		if (son >= arrSonHuong.length)
			son = son - arrSonHuong.length;
		return new int[] { arrSonHuong[huong], arrSonHuong[son] };
	}

	public static int[] UpdateHuong(float x) {
		int arrayHuong[] = { R.string.huong_bac, R.string.huong_dongbac,
				R.string.huong_dong, R.string.huong_dongnam, R.string.huong_nam,
				R.string.huong_taynam, R.string.huong_tay,
				R.string.huong_taybac };
		int huong = 0;
		// Uses the same half-sector shift with 45-degree sectors: 22.4 gives index 0, 22.5 gives
		// 1, and 337.5 up to 360 wraps to 0. x = 100 gives 2, with the opposite four entries on at
		// 6.
		huong = (int) (x / 22.5f) + 1;
		if (huong >= 16)
			huong = 0;
		huong /= 2;
		if (huong >= arrayHuong.length)
			huong = 0;
		int son = huong + 4;
		if (son >= arrayHuong.length)
			son = son - arrayHuong.length;
		return new int[] { arrayHuong[huong], arrayHuong[son] };
	}
	
	/**
	 * Builds 24 entries, each pairing an arrSonHuong name with its sector centre in degrees. Entry
	 * i takes name i-1 (the last name for i = 0) at 345 + 15i, wrapped at 360. The list therefore
	 * starts with the last name at 345, then the first name at 0 and the second at 15.
	 */
	public static List<ChonSonHuong> GenDataChonSonHuong() {
		int degree = 345;
		List<ChonSonHuong> arr = new ArrayList<ChonSonHuong>();
		for (int i = 0; i < arrSonHuong.length; i++) {
			int n = i - 1;
			if (n < 0)
				n = arrSonHuong.length - 1;
			arr.add(new ChonSonHuong(arrSonHuong[n], degree));
			degree += 15;
			if (degree >= 360)
				degree = 0;
		}
		return arr;
	}

	public static String GetImageUrl(Context context, String path) {
		// Joins the two parts with one slash, so a path that starts with a slash yields a double
		// slash.
		return context.getString(R.string.home) + "/" + path;
	}

	public static String TenHuong(Context context, int x) {
		int arrTenhuong[] = { R.string.huong_bac, R.string.huong_dongbac,
				R.string.huong_dong, R.string.huong_dongnam, R.string.huong_nam,
				R.string.huong_taynam, R.string.huong_tay,
				R.string.huong_taybac, R.string.trung_cung, };
		String ret = "";
		// Codes 1 to 9 index the table directly and 10 to 18 are shifted down by 9, so 12 names
		// the same direction as 3. Zero or a negative code gives an empty string.
		if (x > 0) {
			if(x>9){
				x = x-9;
			}
			ret = context.getString(R.string.title_huong) + " "
					+ context.getString(arrTenhuong[x - 1]);
		}
		return ret;
	}

	public static String TenHuong2(Context context, int x) {
		int arrTenhuong[] = { R.string.huong_chinh_bac,
				R.string.huong_dongbac, R.string.huong_chinh_dong,
				R.string.huong_dongnam, R.string.huong_chinh_nam,
				R.string.huong_taynam, R.string.huong_chinh_tay,
				R.string.huong_taybac, R.string.trung_cung, };
		String ret = "";
		// Uses the same 1 to 18 mapping as TenHuong but without the title prefix. The four
		// cardinal directions use the chinh variants.
		if (x > 0) {
			if(x>9){
				x = x-9;
			}
			ret = context.getString(arrTenhuong[x - 1]);
		}
		return ret;
	}

	public static int NguyenTacKichHoatColor(int a) {
		// a is 1-based into the table; zero, negative or past-the-end values give Color.WHITE.
		int[]_color = {-855310,-16732080,-16731920,-65536,-256};
		if (a > 0) {
			a -= 1;
		}else return Color.WHITE;
		if(a<_color.length)
		return _color[a];
		else return Color.WHITE;
	}

	/**
	 * Constants 1 to 5 follow the 1-based order of the name table in NguyenTacKichHoatTenNguHanh.
	 */
	private static final int Kim = 1, Moc = 2, Thuy = 3, Hoa = 4, Tho = 5;

	public static int NguyenTacKichHoatTenNguHanh(int a) {
		int[] tenNguHanh = {R.string.kim,R.string.moc,R.string.thuy,R.string.hoa,R.string.tho};
		// Maps 1 to 5 onto the name table. Any other value falls back to R.string.kim, so 0 and 1
		// return the same id.
		if (a > 0) {
			a -= 1;
		}else return R.string.kim;
		if(a<tenNguHanh.length)
		return tenNguHanh[a];
		else return R.string.kim;
	}
}
