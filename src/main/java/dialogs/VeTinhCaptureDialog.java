/*
 * Shows a captured bitmap full screen in a transparent, title-less dialog with close and confirm
 * buttons. setImage stores the bitmap both for display and for hand-off. Confirming puts it in
 * app.bitmap and finishes the owner activity with RESULT_OK, so the caller reads the image from
 * there; the result intent carries no extras.
 */
package dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.veltafen.fengshuicompass.R;

public class VeTinhCaptureDialog extends ParentDialog implements View.OnClickListener {
    private final ImageView imv;
    private Bitmap bm;

    public VeTinhCaptureDialog(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.vetinhcapture_dialog);
        imv = findViewById(R.id.imv);
        findViewById(R.id.bt_close).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    /**
     * If this is never called, bm stays null and confirming stores null in app.bitmap.
     */
    public void setImage(Bitmap b) {
        imv.setImageBitmap(b);
        bm = b;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_close:
                dismiss();
                break;
            case R.id.btn_ok:
                new ProgressDlg(getContext()).show();
                // Set before finish(), so the bitmap is already in place when the caller receives
                // its result.
                app.bitmap = bm;
                Intent intent = new Intent();
                getOwnerActivity().setResult(Activity.RESULT_OK, intent);
                getOwnerActivity().finish();
                break;
        }
    }
}
