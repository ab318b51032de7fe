/*
 * White-background dialog with no title that shows one line of text. The constructor finds tv, so
 * setText can be called right after construction.
 */
package dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.veltafen.fengshuicompass.R;

public class MessageDialog extends ParentDialog {

    public MessageDialog(Context context) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setContentView(R.layout.dlg_message);

        tv = (TextView) findViewById(R.id.tv);
    }

    /**
     * The text can be set before or after show().
     */
    public void setText(String s) {
        tv.setText(s);
    }

    private boolean finishOnDismiss = false;
    private TextView tv;
}
