/*
 * Collects a key and a phone number. The confirm button closes the dialog only when the key is
 * non-empty and the phone number passes isValidPhoneNumber. Otherwise it shows a toast for the
 * first check that fails. The exit button closes the dialog without any checks.
 */
package dialog;

import android.content.Context;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.veltafen.fengshuicompass.R;

public class DialogInputKey extends RootDialog {

    private EditText edt_key, tel;

    public DialogInputKey(final Context context) {
        super(context);

        setContentView(R.layout.dialog_inputkey);

        this.edt_key = (EditText) this.findViewById(R.id.edt_inputkey);
        this.tel = (EditText) this.findViewById(R.id.edt_tel);

        this.findViewById(R.id.btn_thoat).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                DialogInputKey.this.dismiss();
            }
        });

        this.findViewById(R.id.btn_khKey).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The key is compared without trimming, so a key of only spaces counts as entered.
                if (!edt_key.getText().toString().equals("")) {
                    if (isValidPhoneNumber(tel.getText().toString())) {
                        DialogInputKey.this.dismiss();
                    } else {
                        showToast(context, "Phone Number is not in the correct format");
                    }
                } else {
                    showToast(context, "You not imported KEY!");
                }
            }
        });

    }

    public final static boolean isValidPhoneNumber(CharSequence target) {
        // Length gate before the pattern check: "12345" (5 characters) fails here, and so does any
        // string of 14 or more. "0912345678" (10 characters) goes on to Patterns.PHONE, whose
        // matches() requires the whole text to fit.
        if (target == null || target.length() < 6 || target.length() > 13) {
            return false;
        } else {
            return Patterns.PHONE.matcher(target).matches();
        }
    }

}
