/*
 * Presents a slide-in list of LaBan entries in the activity's language and applies the chosen
 * entry's image to the CompassView passed in. A row click either swaps the compass bitmap or, for
 * a pro item when app.user reports no purchase, starts billing through app.myBilling. Both paths
 * then close the dialog, and the close button and the background also close it. Each show()
 * replays the slide animation and refreshes the rows so the highlight matches adp.itemSelected.
 */
package dialogs;

import adapters.ChonLaBanAdapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.akexorcist.localizationactivity.LocalizationActivity;
import com.veltafen.fengshuicompass.R;

import java.util.List;

import models.LaBan;

import renvania.BitmapHelper;

import views.CompassView;

public class ChonLaBanDialog extends ParentDialog implements View.OnClickListener {

    /**
     * The same list the adapter shows, so a layout position from the RecyclerView indexes it
     * directly.
     */
    private List<LaBan> items;
    private ChonLaBanAdapter adp;

    public ChonLaBanDialog(Context context, CompassView vCompass) {
        super(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        // dialog has custom laouyt, so need (remove) default title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // transparent background
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.chonlaban_dialog);

        final RecyclerView v = findViewById(R.id.ryv);
        v.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        // Index 0 stays for any language code other than "en" (1) and "zh" (2). The owner activity
        // must be a LocalizationActivity or the cast throws ClassCastException.
        items = LaBan.GetAll(0);
        switch (((LocalizationActivity) getOwnerActivity()).getLanguage()) {
            case "en":
                items = LaBan.GetAll(1);
                break;
            case "zh":
                items = LaBan.GetAll(2);
                break;
        }

        adp = new ChonLaBanAdapter(items);
        v.setAdapter(adp);
        adp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Maps the clicked row view back to its adapter position.
                int position = v.getChildLayoutPosition(view);
                final LaBan item = items.get(position);

                // Items with pro == 0 can be picked whatever the purchase state; pro items only
                // after a purchase.
                if (app.user.getIsPurchase() || item.pro == 0) {
                    adp.itemSelected = item;

                    // Rebinds every row so the old highlight clears and the new one appears.
                    adp.notifyDataSetChanged();

                    // The asset path is "laban/" + path + ".png", so a path of "abc" loads
                    // laban/abc.png. invalidate makes the compass redraw with the new bitmap.
                    vCompass.setBitmap(BitmapHelper.GetBitmapFromAsset(ctx, "laban/" + adp.itemSelected.path + ".png"));
                    vCompass.invalidate();
                } else {
                    // pro item without purchase: start billing
                    app.myBilling.buy(getOwnerActivity());

                }
                // Dismissed in both branches, so the billing flow runs with the picker already
                // closed.
                dismiss();

            }
        });

        findViewById(R.id.bt_close).setOnClickListener(this);
        findViewById(R.id.ll_popup);
        findViewById(R.id.dlg_bgr).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.bt_close:
            case R.id.dlg_bgr:
                dismiss();
                break;
        }
    }

    /**
     * Moves the popup from one parent width to the right (x from +1.0 to 0.0 relative to the
     * parent) into place over 500 ms, speeding up as it goes.
     */
    private Animation inFromRightAnimation() {
        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT,
                +0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f);
        inFromRight.setDuration(500);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    @Override
    public void show() {
        super.show();
        // Started after super.show() so the popup view is on screen; it plays on every show, not
        // only the first.
        findViewById(R.id.ll_popup).startAnimation(inFromRightAnimation());
        // Rebinds on reopen so the highlight reflects the current adp.itemSelected.
        adp.notifyDataSetChanged();
    }
}
