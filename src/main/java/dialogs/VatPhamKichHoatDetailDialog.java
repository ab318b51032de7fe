/*
 * Shows the details of one VatPhamKichHoat item in a popup that slides up from the bottom, with a
 * button that opens the dialer on the hotline number. setContent must be called to fill the views.
 * It sets a direction label from Utils.TenHuong keyed by the item's _id, its name, its image
 * loaded with Glide and its HTML content in a WebView. Tapping the background or the close button
 * dismisses the dialog.
 */
package dialogs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.veltafen.fengshuicompass.R;

import models.VatPhamKichHoat;

import renvania.Utils;

public class VatPhamKichHoatDetailDialog extends ParentDialog implements OnClickListener {
	public VatPhamKichHoatDetailDialog(Context context) {
		super(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.vatphamkichhoatdetail_dialog);
		findViewById(R.id.bt).setOnClickListener(this);	
		findViewById(R.id.bt_close).setOnClickListener(this);	
		findViewById(R.id.dlg_bgr).setOnClickListener(this);	
	}
	public void setContent(VatPhamKichHoat obj){
		((TextView)findViewById(R.id.tv)).setText(Utils.TenHuong(getContext(), obj._id));
		((TextView)findViewById(R.id.tv_name)).setText(obj.name);
		// Glide is bound to the owner activity, so the dialog must have been built with an
		// Activity context.
		Glide.with(getOwnerActivity()).load(obj.image)
				.into(((ImageView) findViewById(R.id.imv)));
		((WebView)findViewById(R.id.web)).loadDataWithBaseURL(null, obj.content, "text/html", "UTF-8", null);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The background and the close button share the same dismiss path.
		case R.id.dlg_bgr:
		case R.id.bt_close:
			dismiss();
			break;
		case R.id.bt:
			// ACTION_DIAL only fills in the dialer; the user still places the call, and this
			// dialog stays open.
			Uri call = Uri.parse("tel:"+getContext().getString(R.string.phone_hotline));
			Intent surf = new Intent(Intent.ACTION_DIAL, call);
			getOwnerActivity().startActivity(surf);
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
		// The panel is animated after super.show() so it is already on screen when the slide
		// starts.
		findViewById(R.id.ll_popup).startAnimation(inFromBottom());
	}
}
