/*
 * Builds a still image of the camera compass for saving or sharing. createImage copies the lock
 * state, one direction label and the rounded degree into the dialog. It also gives the
 * CameraLaBanView the source compass's bearing and bitmap, and puts the TextureView's current
 * frame in an ImageView behind it. Save captures the rl_capture region into App.bitmap and shows a
 * ToastDialog with the preview, or a warning text and icon if the capture failed. Closing that
 * toast closes this dialog. Share captures the same region and passes it to Utilites.SHARE, then
 * dismisses.
 */
package dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltafen.fengshuicompass.App;
import com.veltafen.fengshuicompass.R;

import renvania.BitmapHelper;
import renvania.Utilites;

import views.CameraLaBanView;
import views.CompassView;

public class LabanCameraCaptureDialog extends ParentDialog implements View.OnClickListener {

    private TextView text_huong_1;
    private TextView tv_degree;
    private final ImageView imv_lock;
    private final LinearLayout bt_lock;
    private final ImageView imv;
    /**
     * Compass overlay drawn over the camera frame; it shows the copied bearing and bitmap instead
     * of live sensor data.
     */
    private final CameraLaBanView compassView;

    public LabanCameraCaptureDialog(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.labancameracapture_dialog);

        text_huong_1 = (TextView) findViewById(R.id.text_huong_1);
        tv_degree = (TextView) findViewById(R.id.tv_degree);

        imv_lock = (ImageView) findViewById(R.id.imv_lock);
        bt_lock = (LinearLayout) findViewById(R.id.bt_lock);
        compassView = (CameraLaBanView) findViewById(R.id.clbv);
        imv = (ImageView) findViewById(R.id.imv);

        findViewById(R.id.bt_save).setOnClickListener(this);
        findViewById(R.id.bt_share).setOnClickListener(this);
        findViewById(R.id.bt_close).setOnClickListener(this);
    }

    /**
     * Call before save or share so rl_capture holds the reading; 89.6 degrees shows as "90°"
     * through Math.round.
     */
    public void createImage(boolean lock, String huong1,
                            float degreeTop,
                            CompassView sourceCompass,
                            TextureView textureView) {

        // There is no else branch, so false leaves the lock icon and background as the layout
        // defines them.
        if (lock) {
            imv_lock.setImageResource(R.drawable.ic_lock_close);
            bt_lock.setBackgroundResource(R.drawable.bgr_r9_b2e1302a);
        }

        text_huong_1.setText(huong1);

        tv_degree.setText(Math.round(degreeTop) + "°");

        compassView.setBearing(sourceCompass.getBearing());
        compassView.setBitmap(sourceCompass.bitmap);
        compassView.hasLogo = true;

        // Takes a bitmap of the TextureView's current content, freezing the camera image at this
        // moment; the live preview keeps running in the source view.
        imv.setImageBitmap(textureView.getBitmap());
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.bt_save: {
                // rl_capture holds the camera frame, the compass overlay and the labels, and both
                // save and share capture it.
                final ViewGroup captureView = (ViewGroup) findViewById(R.id.rl_capture);

                // Posted so the capture runs after the click handler returns.
                captureView.post(new Runnable() {
                    @Override
                    public void run() {
                        App app = (App) getContext().getApplicationContext();
                        // Passes true here and false in the share path below, the same split as
                        // the save and share paths in the other capture dialogs.
                        app.bitmap = BitmapHelper.CaptureForThuocLapCuc(captureView, true);

                        captureView.invalidate();

                        // Both branches show a ToastDialog whose dismissal closes this dialog;
                        // only the content differs, the captured preview or a warning.
                        if (app.bitmap != null) {
                            ToastDialog mToastDialog = new ToastDialog(
                                    getContext());
                            mToastDialog.imv.setImageBitmap(app.bitmap);

                            mToastDialog.show();
                            mToastDialog
                                    .setOnDismissListener(new DialogInterface.OnDismissListener() {

                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            dismiss();
                                        }
                                    });
                        } else {
                            ToastDialog mToastDialog = new ToastDialog(
                                    getContext());

                            // Text and icon are set after show(), so the toast opens first and is
                            // then filled in.
                            mToastDialog.show();
                            mToastDialog.setText(R.string.kh_ng_l_udckq);
                            mToastDialog.setImageIcon(R.drawable.ic_warning);
                            mToastDialog
                                    .setOnDismissListener(new DialogInterface.OnDismissListener() {

                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            dismiss();
                                        }
                                    });
                        }
                    }
                });
            }
            break;

            case R.id.bt_share: {

                final View captureView = findViewById(R.id.rl_capture);

                captureView.post(new Runnable() {
                    @Override
                    public void run() {

                        App app = (App) getContext().getApplicationContext();
                        app.bitmap = BitmapHelper.CaptureForThuocLapCuc(captureView, false);
                        // When the capture is null nothing is shared, but the dialog is still
                        // dismissed.
                        if (app.bitmap != null) {
                            Utilites.SHARE(getOwnerActivity(), app.bitmap);
                        }
                        LabanCameraCaptureDialog.this.dismiss();
                    }
                });
            }
            break;

            case R.id.bt_close:
                dismiss();
                break;
        }

    }
}
