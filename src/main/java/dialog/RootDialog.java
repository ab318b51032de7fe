/*
 * Base for the app's dialogs. Its constructor removes the title bar, keeps the context and the App
 * object for subclasses, and offers helpers for full-screen sizing, toasts and a non-cancelable
 * alert. The alert uses the dialog_content layout for its title and message, and the callbacks
 * passed in decide which buttons it gets.
 */
package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.veltafen.fengshuicompass.App;
import com.veltafen.fengshuicompass.R;

import renvania.L;

public class RootDialog extends Dialog {
    protected App     app;
    protected Context context;

    public RootDialog(final Context context) {
        super(context);
        this.context = context;
        // Runs in the constructor so the no-title request is made before any subclass calls
        // setContentView, as requestWindowFeature must come before content is set.
        noTitle();

        // The application object must be an App, or this cast throws ClassCastException.
        app = (App) context.getApplicationContext();
    }

    /**
     * Stretches the window to the full width and height of the parent.
     */
    protected void fullScreen() {
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
    }

    protected void noTitle() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void showToast(final Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void progress(View view) {
        L.V("progressing ...");
    }

    public void alert(String title, String message) {
        // Both callbacks are null, so the alert gets a single OK button that only closes it.
        dialogBuilder(title, message, null, null);
    }

    /**
     * Khi có callback là bỏ Cancel
     */
    protected void dialogBuilder(String title, String message,
                                 DialogInterface.OnClickListener ok,
                                 DialogInterface.OnClickListener cancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Back presses and outside touches do not close the alert, so one of its buttons must be
        // used.
        builder.setCancelable(false);
        // when dismiss co callback thi khong co cancel
        if (cancel == null && ok == null) {

            builder.setPositiveButton("OK", null);

        } else if (cancel == null && ok != null) {

            builder.setPositiveButton("OK", ok);

        } else {

            // Reached whenever cancel is non-null, even if ok is null, which gives two buttons
            // with no listener on the positive one.
            builder.setNegativeButton("Hủy", cancel);
            builder.setPositiveButton("Đồng ý", ok);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_content, null);
        builder.setView(view);
        TextView tvTitle = (TextView) view.findViewById(R.id.title);
        tvTitle.setText(title);
        TextView msg = (TextView) view.findViewById(R.id.message);
        msg.setText(message);
        AlertDialog dialog = builder.create();
        dialog.show();
        // getButton only returns buttons after show() has built the dialog, so the styling follows
        // it; BUTTON1 is the positive button and BUTTON2 the negative one.
        TextView btn1 = (TextView) dialog.getButton(DialogInterface.BUTTON1);
        TextView btn2 = (TextView) dialog.getButton(DialogInterface.BUTTON2);
        btn1.setTextColor(Color.parseColor("#000000"));
        btn2.setTextColor(Color.parseColor("#000000"));
        btn1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        btn2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
    }
}
