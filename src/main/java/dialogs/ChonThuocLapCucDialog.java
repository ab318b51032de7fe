/*
 * Lists ThuocLapCuc entries for the activity's language and applies the chosen entry's image to
 * the laban view in ThuocLapCucActivity's myView. The data index is 1 for "en", 2 for "zh" and 0
 * otherwise. A row click either sets the bitmap or, for a pro item the user has not purchased,
 * starts billing, and both paths close the dialog. Tapping the background also closes it, and
 * show() refreshes the rows so the selection highlight is current.
 */
package dialogs;

import adapters.ChonThuocLapCucAdapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.akexorcist.localizationactivity.LocalizationActivity;
import com.veltafen.fengshuicompass.R;
import com.veltafen.fengshuicompass.ThuocLapCucActivity;

import java.util.List;

import models.ThuocLapCuc;

import renvania.BitmapHelper;

public class ChonThuocLapCucDialog extends ParentDialog implements View.OnClickListener {

    private List<ThuocLapCuc> items;
    private ChonThuocLapCucAdapter adp;

    public ChonThuocLapCucDialog(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        // dialog has custom laouyt, so need (remove) default title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // transparent background
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.chonthuoclapcuc_dialog);

        final RecyclerView v = findViewById(R.id.ryv);
        v.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        // Index 0 stays for any other language code; the owner must be a LocalizationActivity or
        // the cast throws ClassCastException.
        items = ThuocLapCuc.GetAll(0);
        switch (((LocalizationActivity) getOwnerActivity()).getLanguage()) {
            case "en":
                items = ThuocLapCuc.GetAll(1);
                break;
            case "zh":
                items = ThuocLapCuc.GetAll(2);
                break;
        }

        adp = new ChonThuocLapCucAdapter(items);
        v.setAdapter(adp);
        adp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int position = v.getChildLayoutPosition(view);
                // The clicked row's layout position indexes items, the list the adapter holds.
                final ThuocLapCuc item = items.get(position);

                Context ctx = getContext();

                // Items with pro == 0 are free to pick; pro items need a purchase, otherwise
                // billing starts instead.
                if (app.user.getIsPurchase() || item.pro == 0) {
                    adp.itemSelected = item;

                    // Rebinds all rows so only the new selection shows as highlighted.
                    adp.notifyDataSetChanged();

                    ((ThuocLapCucActivity) getOwnerActivity()).myView.laban.setBitmap(BitmapHelper.GetBitmapFromAsset(ctx, "laban/" + adp.itemSelected.path + ".png"));
                } else {
                    // pro item without purchase: start billing
                    app.myBilling.buy(getOwnerActivity());

                }
                // Closes in both branches, including after billing has started.
                dismiss();

            }
        });

        // The background is the only control wired here to close the dialog.
        findViewById(R.id.la_bkgr).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.la_bkgr:
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        // Rebinds on each show so the highlight matches adp.itemSelected.
        adp.notifyDataSetChanged();
    }
}
