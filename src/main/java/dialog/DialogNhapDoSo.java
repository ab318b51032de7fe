/*
 * Reads a typed bearing in degrees and applies it to the owning RootActivity's compass. The OK
 * handler calls checkValCoor, which stores the parsed value in the bearing field on success. The
 * handler then reads that field to update the mToado text, set the bearing on myView.laban and
 * redraw myView, so the check must run first. Any failed check keeps the dialog open with a toast.
 */
package dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.veltafen.fengshuicompass.R;
import com.veltafen.fengshuicompass.RootActivity;

public class DialogNhapDoSo extends RootDialog {
    private EditText edt_coor;
    /**
     * Written only by checkValCoor on success; it carries the accepted value from the check to the
     * apply steps.
     */
    private float bearing;
    private Button btn_ok;

    public DialogNhapDoSo(final Context context) {
        super(context);
        this.fullScreen();
        this.setContentView(R.layout.dialog_input_coor);

        this.edt_coor = (EditText) this.findViewById(R.id.ext_doso);
        this.btn_ok = (Button) this.findViewById(R.id.btn_ok);

        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkValCoor(edt_coor)) {
                    ((RootActivity) context).mToado.setText(String.valueOf(bearing));
                    ((RootActivity) context).myView.laban.setBearing(bearing);
                    ((RootActivity) context).myView.invalidate();
                    // Cleared so a reopened instance starts with an empty field.
                    edt_coor.setText("");
                    DialogNhapDoSo.this.dismiss();
                }

            }
        });
    }

    /**
     * Accepts 0 to 360 inclusive, so both ends pass. Blank or whitespace-only input shows a toast
     * and keeps the dialog open, and text that is no number shows the range toast. Float.valueOf
     * trims whitespace itself, so " 90 " gives 90.0.
     */
    private boolean checkValCoor(EditText edt) {
        if (edt.getText().toString().trim().length() > 0) {
            float val;
            try {
                val = Float.valueOf(edt.getText().toString());
            } catch (NumberFormatException e) {
                showToast(context, context.getResources().getString(R.string.toast_err_doso));
                return false;
            }
            // Example: "400" parses but exceeds 360 and shows the range toast, and "-1" fails the
            // lower bound; "Infinity" parses and is rejected by the upper bound.
            if (val > 360 || val < 0) {
                showToast(context, context.getResources().getString(R.string.toast_err_doso));
                return false;
            } else {
                this.bearing = val;
                return true;
            }
        } else {
            showToast(context, context.getResources().getString(R.string.toast_trim_doso));
            return false;
        }
    }

}
