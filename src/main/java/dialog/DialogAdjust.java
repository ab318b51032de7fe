/*
 * Shows a small two-item popup pinned to the bottom-left of the screen. Tapping either item hands
 * off to a follow-up input dialog on the owning activity: item 1 calls showDgNhapSo and item 2
 * calls showDgNhapSon. The popup then closes itself. The constructor casts the context to
 * Activity, and the click handler casts the inherited context field to RootActivity, so the dialog
 * must be created from a RootActivity.
 */
package dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.veltafen.fengshuicompass.R;
import com.veltafen.fengshuicompass.RootActivity;

public class DialogAdjust extends RootDialog implements View.OnClickListener {

    private LinearLayout item1, item2;

    public DialogAdjust(Context context) {
        super(context);

        setContentView(R.layout.custom_item_dieuchinh);

        // Throws ClassCastException if the context passed in is not an Activity.
        setOwnerActivity((Activity) context);

        item1 = (LinearLayout) findViewById(R.id.item_1);
        item2 = (LinearLayout) findViewById(R.id.item_2);

        // Anchor the dialog at the bottom-left corner, slightly above the edge
        WindowManager.LayoutParams wm_params = DialogAdjust.this.getWindow().getAttributes();
        wm_params.gravity = Gravity.LEFT | Gravity.BOTTOM;

        // With bottom-left gravity, x and y are offsets from that corner, so y = 100 lifts the
        // window 100 pixels while x = 0 keeps it flush left.
        wm_params.x = 0;
        wm_params.y = 100;
        // Wrap-content sizing lets the window shrink to fit its two items instead of taking the
        // default dialog width.
        getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        item1.setOnClickListener(this);
        item2.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.item_1:
                ((RootActivity) context).showDgNhapSo(null);
                break;
            case R.id.item_2:
                ((RootActivity) context).showDgNhapSon(null);
                break;
        }
        // Dismissal follows the hand-off, so the popup closes after either item and the follow-up
        // dialog is left on screen.
        dismiss();

    }

}
