/*
 * Shows a full-screen location text field with one button. Pressing the button sets the activity's
 * isLoadMap flag, clears the field and closes the dialog.
 */
package dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.veltafen.fengshuicompass.R;
import com.veltafen.fengshuicompass.RootActivity;

public class DialogInCoor extends RootDialog {

    private EditText location;
    private Button btn_position;

    public DialogInCoor(final Context ctx) {
        super(ctx);

        this.fullScreen();
        this.setContentView(R.layout.dialog_input_gps);

        this.location = (EditText) this.findViewById(R.id.ext_location);
        this.btn_position = (Button) this.findViewById(R.id.btn_postion);

        this.btn_position.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((RootActivity) ctx).isLoadMap = true;
                // Clearing before dismissing leaves the field empty if this same instance is shown
                // again.
                DialogInCoor.this.location.setText("");
                DialogInCoor.this.dismiss();
            }
        });
    }

}
