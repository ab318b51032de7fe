/*
 * Full-screen detail dialog for one KhaiSonLapHuong entry. setContent puts the title from
 * Utils.TenHuong for the entry's _id into the header, and loads the entry's HTML content into a
 * WebView. Tapping the close button or the background dismisses it, and show() slides the popup up
 * from below. The views exist from the constructor on, so setContent can be called before or after
 * show().
 */
package dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.TextView;

import com.veltafen.fengshuicompass.R;

import models.KhaiSonLapHuong;

import renvania.Utils;

public class KhaiSonLapHuongDetailDialog extends ParentDialog implements View.OnClickListener {

    public KhaiSonLapHuongDetailDialog(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.khaisonlaphuongdetail_dialog);

        findViewById(R.id.bt_close).setOnClickListener(this);
        findViewById(R.id.dlg_bgr).setOnClickListener(this);
    }

    /**
     * The entry must be non-null; its content is loaded as text/html in UTF-8 with no base URL and
     * no history URL.
     */
    public void setContent(KhaiSonLapHuong khaiSonLapHuong) {

        ((TextView) findViewById(R.id.tv)).setText(Utils.TenHuong(getContext(), khaiSonLapHuong._id));
        ((WebView) findViewById(R.id.web)).loadDataWithBaseURL(null, khaiSonLapHuong.content, "text/html", "UTF-8", null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The close button and the background share one path, so a tap outside the popup
            // closes it as well.
            case R.id.bt_close:
            case R.id.dlg_bgr:
                dismiss();
                break;
        }
    }

    /**
     * Y goes from 1.0 to 0.0 of the parent's height, sliding the popup up from just below the
     * screen over 500 ms with acceleration.
     */
    private Animation inFromBottom() {
        TranslateAnimation inFromBottom = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromBottom.setDuration(500);
        inFromBottom.setInterpolator(new AccelerateInterpolator());
        return inFromBottom;
    }

    @Override
    public void show() {
        // The dialog is shown first and the slide is then started on ll_popup.
        super.show();
        findViewById(R.id.ll_popup).startAnimation(inFromBottom());
    }
}
