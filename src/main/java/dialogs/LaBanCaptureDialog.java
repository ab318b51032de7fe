/*
 * Shows a still snapshot of a compass reading for saving or sharing. The caller fills it through
 * createImage with the lock state, two direction labels, rounded top and bottom degrees and
 * coordinate text. It also copies the source compass's bearing and bitmap and the source Laban
 * layout's zoom and pan into its own views. Save hands the ll_for_save region to
 * InputCommentDialog, and closing that dialog closes this one too. Share hides the comment panel,
 * captures the same region into App.bitmap, passes it to Utilites.SHARE and then dismisses.
 */
package dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

import views.CompassView;
import views.ZoomLayoutCompass;

public class LaBanCaptureDialog extends ParentDialog implements View.OnClickListener {

    public final LinearLayout ll_lock;
    public final ImageView imv_lock;

    public final TextView text_huong_1;

    public final TextView tv_degree;

    public final TextView tv_degree_bottom;
    public final TextView text_huong_2;

    public final TextView text_title_toado;
    public final TextView text_toado;
    /**
     * Local copy of the compass; it takes the source compass's bearing and bitmap in createImage
     * rather than reading a sensor.
     */
    private final CompassView compassView;

    /**
     * Zoomable layout that mirrors the source Laban's scale and translation, so the snapshot shows
     * the same zoomed region.
     */
    private final ZoomLayoutCompass line_laban;

    public LaBanCaptureDialog(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.labancapture_dialog);

        ll_lock = (LinearLayout) findViewById(R.id.ll_lock);
        imv_lock = (ImageView) findViewById(R.id.imv_lock);

        text_huong_1 = (TextView) findViewById(R.id.text_huong_1);

        tv_degree = (TextView) findViewById(R.id.tv_degree);

        tv_degree_bottom = (TextView) findViewById(R.id.tv_degree_bottom);
        text_huong_2 = (TextView) findViewById(R.id.text_huong_2);

        text_title_toado = (TextView) findViewById(R.id.text_title_toado);
        text_toado = (TextView) findViewById(R.id.text_toado);
        compassView = (CompassView) findViewById(R.id.image_laban);

        line_laban = (ZoomLayoutCompass) findViewById(R.id.line_laban);

        findViewById(R.id.bt_save).setOnClickListener(this);
        findViewById(R.id.bt_share).setOnClickListener(this);
        findViewById(R.id.bt_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.bt_save: {
                // ll_for_save is the region both save and share capture; it must hold ll_comment
                // and the other views InputCommentDialog fills in.
                InputCommentDialog mInputCommentDialog = new InputCommentDialog(getContext(), (ViewGroup) findViewById(R.id.ll_for_save));
                mInputCommentDialog.show();

                // Title and hint are set after show(); the views were already looked up in
                // InputCommentDialog's constructor, so the order works.
                mInputCommentDialog.tv.setText(R.string.luu_kq_do);
                mInputCommentDialog.edt.setHint(R.string.huong_nha_chinh_cua_toi);

                // Runs whether the comment dialog was confirmed or just closed, so this dialog
                // goes away in both cases.
                mInputCommentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                        LaBanCaptureDialog.this.dismiss();
                    }
                });
            }
            break;

            case R.id.bt_share: {

                final View v = findViewById(R.id.ll_for_save);

                // The comment panel is hidden so the shared image carries no comment area, unlike
                // the save path.
                v.findViewById(R.id.ll_comment).setVisibility(View.GONE);
                v.invalidate();
                v.post(new Runnable() {
                    @Override
                    public void run() {

                        App app = (App) getContext().getApplicationContext();
                        app.bitmap = BitmapHelper.CaptureForThuocLapCuc(v, false);
                        // If the capture returns null nothing is shared, but the dialog is still
                        // dismissed.
                        if (app.bitmap != null) {
                            Utilites.SHARE(getOwnerActivity(), app.bitmap);
                        }
                        LaBanCaptureDialog.this.dismiss();
                    }
                });
            }
            break;

            case R.id.bt_close:
                dismiss();
                break;
        }
    }

    /**
     * Call before save or share so the captured region holds the reading. The degrees are rounded
     * with Math.round and given a degree sign, so 123.5 shows as "124°" and 47.2 as "47°".
     */
    public void createImage(boolean lock, String huong1, String huong2,
                            float degreeTop, float degreeBottom,
                            String tv_toado,
                            CompassView sourceCompass,
                            ZoomLayoutCompass sourceLaban) {

        // There is no else branch, so false leaves whatever lock icon and background the views
        // already have.
        if (lock) {
            imv_lock.setImageResource(R.drawable.ic_lock_close);
            ll_lock.setBackgroundResource(R.drawable.bgr_r9_4400);
        }

        text_huong_1.setText(huong1);

        tv_degree.setText(Math.round(degreeTop) + "°");

        tv_degree_bottom.setText(Math.round(degreeBottom) + "°");

        text_huong_2.setText(huong2);

        text_toado.setText(tv_toado);

        // The bitmap is shared with the source compass by reference. hasLogo is set so the copy
        // draws the logo for capture.
        compassView.setBearing(sourceCompass.getBearing());
        compassView.setBitmap(sourceCompass.bitmap);
        compassView.hasLogo = true;

        // Scale and both translations are copied first and then applied in one call, so the copy
        // matches the source's zoom and pan.
        line_laban.setScale(sourceLaban.getScale());
        line_laban.setTranslateX(sourceLaban.getTranslateX());
        line_laban.setTranslateY(sourceLaban.getTranslateY());
        line_laban.applyScaleAndTranslation();
    }
}
