/*
 * Full-screen detail dialog for one NguyenTacKichHoat entry. Its header joins Utils.TenHuong2 of
 * the entry's _id with the entry's name in parentheses. Its WebView shows the entry's HTML
 * content. The close button and a background tap both dismiss it. show() slides the popup up from
 * below.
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

import models.NguyenTacKichHoat;

import renvania.Utils;

public class NguyenLyKichHoatDetailDialog extends ParentDialog implements View.OnClickListener {

    public NguyenLyKichHoatDetailDialog(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.nguyenlykichhoatdetail_dialog);

        findViewById(R.id.bt_close).setOnClickListener(this);
        findViewById(R.id.dlg_bgr).setOnClickListener(this);
    }

    /**
     * If TenHuong2 gives "A" and the name is "B", the header reads "A (B)". The entry must be
     * non-null, and its content is loaded as UTF-8 HTML with no base URL.
     */
    public void setContent(NguyenTacKichHoat nguyenTacKichHoat) {
        ((TextView) findViewById(R.id.tv)).setText(Utils.TenHuong2(getContext(), nguyenTacKichHoat._id) + " (" + nguyenTacKichHoat.name + ")");
        ((WebView) findViewById(R.id.web)).loadDataWithBaseURL(null, nguyenTacKichHoat.content, "text/html", "UTF-8", null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The close button and the background share one path, so tapping outside the popup
            // also closes it.
            case R.id.bt_close:
            case R.id.dlg_bgr:
                dismiss();
                break;
        }
    }

    /**
     * Y goes from 1.0 to 0.0 of the parent's height, so the popup rises from a full parent height
     * below over 500 ms with an accelerating curve.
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
        // The dialog is shown before the slide starts on ll_popup.
        super.show();
        findViewById(R.id.ll_popup).startAnimation(inFromBottom());
    }
}
