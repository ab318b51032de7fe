/*
 * Collects a comment and turns it into a captured image of the caller's view group. Confirming, by
 * the yes button or the keyboard's done action, runs done() and then dismiss(). done() shows the
 * comment panel inside that view group with the typed text and the current date and time. It then
 * posts a task that captures the view group into App.bitmap, hides the panel again and shows the
 * bitmap in a ToastDialog. When the owner activity is a ThuocLapCucActivity, its Laban is set up
 * for the capture, and dismissing the preview finishes that activity.
 */
package dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import canvas.objects.Laban;

import com.veltafen.fengshuicompass.App;
import com.veltafen.fengshuicompass.R;
import com.veltafen.fengshuicompass.ThuocLapCucActivity;

import java.util.Date;

import renvania.BitmapHelper;
import renvania.DateTimeHelper;

public class InputCommentDialog extends ParentDialog implements View.OnClickListener {

    /**
     * View group supplied by the caller; it must contain ll_comment, tv_comment and
     * tv_comment_datetime, and it is the area captured to a bitmap.
     */
    private ViewGroup v;
    /**
     * Public so callers can set the title and hint after show(), as LaBanCaptureDialog does.
     */
    public TextView tv;
    public EditText edt;

    public InputCommentDialog(Context context, ViewGroup v) {
        super(context, R.style.FullScreenDialogStyle);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.inputcomment_dialog);

        findViewById(R.id.bt_close).setOnClickListener(this);
        findViewById(R.id.bt_yes).setOnClickListener(this);

        tv = (TextView) findViewById(R.id.tv);

        edt = (EditText) findViewById(R.id.edt_comment);

        this.v = v;

        edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other IME actions fall through untouched; returning false even after handling
                // DONE leaves the editor's default action processing in place.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    done();
                    dismiss();
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_close:
                dismiss();
                break;

            case R.id.bt_yes:
                done();
                dismiss();
                break;
        }
    }

    /**
     * Y goes from 1.0 to 0.0 of the parent's height with X fixed, so the popup rises from one full
     * parent height below into place over 500 ms, speeding up as it goes.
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
        // super.show() runs first so the dialog window is showing before the popup's animation is
        // started.
        super.show();
        findViewById(R.id.ll_popup).startAnimation(inFromBottom());
    }

    private void done() {

        // Without a ThuocLapCucActivity owner no Laban is touched, and only the comment panel is
        // shown and captured.
        if (getOwnerActivity() instanceof ThuocLapCucActivity) {
            Laban lb = ((ThuocLapCucActivity) getOwnerActivity()).myView.laban;
            // hasLogo is on only for the capture and is reset to false in the posted task.
            // selected is not restored.
            lb.hasLogo = true;
            lb.selected = false;
            lb.selectedCorn = false;
        }
        // The panel is made visible before the capture so the comment text and timestamp appear in
        // the bitmap; the posted task hides it again.
        v.findViewById(R.id.ll_comment).setVisibility(View.VISIBLE);
        ((TextView) v.findViewById(R.id.tv_comment)).setText(edt.getText().toString());
        ((TextView) v.findViewById(R.id.tv_comment_datetime)).setText(DateTimeHelper.DateToStringFormat(new Date()));

        v.invalidate();
        // Posted so the capture runs after this click or editor callback returns, once the
        // visibility change and invalidate above have been queued.
        v.post(new Runnable() {
            @Override
            public void run() {
                App app = (App) getContext().getApplicationContext();
                // Passes true here, while the share paths in LaBanCaptureDialog and
                // LabanCameraCaptureDialog pass false for the same helper.
                app.bitmap = BitmapHelper.CaptureForThuocLapCuc(v, true);

                v.findViewById(R.id.ll_comment).setVisibility(View.GONE);

                if (getOwnerActivity() instanceof ThuocLapCucActivity) {
                    Laban lb = ((ThuocLapCucActivity) getOwnerActivity()).myView.laban;
                    lb.hasLogo = false;
                }

                v.invalidate();
                // On a failed capture the panel is already hidden and hasLogo reset, but no
                // preview appears and the activity is not finished.
                if (app.bitmap == null) {
                    return;
                }
                ToastDialog mToastDialog = new ToastDialog(getContext());
                mToastDialog.imv.setImageBitmap(app.bitmap);

                mToastDialog.show();
                // The listener is attached after show(); closing the preview is what finishes a
                // ThuocLapCucActivity owner.
                mToastDialog
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {

                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (getOwnerActivity() instanceof ThuocLapCucActivity) {
                                    getOwnerActivity().finish();
                                }
                            }
                        });
            }
        });
    }
}
