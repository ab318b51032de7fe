/*
 * Offers three actions. The buy button only closes the dialog. The input-key button asks the
 * owning RootActivity to open its key-entry dialog, then closes. The get-key button opens a web
 * page through an ACTION_VIEW intent, then closes. showProgress and hideProgress toggle a progress
 * layout inside this dialog.
 */
package dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.veltafen.fengshuicompass.R;
import com.veltafen.fengshuicompass.RootActivity;

public class DialogGuidePurchase extends RootDialog {

    public DialogGuidePurchase(final Context ctx) {
        super(ctx);

        setContentView(R.layout.dialog_purchase);

        findViewById(R.id.btn_buy).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });

        findViewById(R.id.btn_inputKey).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                ((RootActivity) ctx).showDgInputKey();
                dismiss();
            }
        });

        findViewById(R.id.btn_getkey).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // If no installed app handles the URI, startActivity throws
                // ActivityNotFoundException and the dismiss below is not reached.
                ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://shop.example/thanh-toan")));
                dismiss();
            }
        });
    }

    /**
     * Nothing in this class hides the layout again, so each call should be paired with
     * hideProgress.
     */
    public void showProgress() {
        findViewById(R.id.lyProgress).setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        // GONE rather than INVISIBLE removes the layout from measurement, so the dialog shrinks
        // back.
        findViewById(R.id.lyProgress).setVisibility(View.GONE);
    }

}
