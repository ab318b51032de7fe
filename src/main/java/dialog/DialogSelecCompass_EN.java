/*
 * Shows four compass types in a full-screen list and swaps the image on the activity's compass
 * (myView.laban) for the chosen one. The image is loaded from the laban_en asset folder through
 * getBitmapFromAsset. The tapped row's label is read back from the adapter and compared with the
 * resource strings, so the mapping follows the label rather than the row position. The basic type
 * is applied directly; the other three are applied only when isCheckPurchase returns true, and
 * otherwise the current image stays. In every case myView is redrawn and the dialog closes.
 */
package dialog;

import adapters.CustomerAdapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import canvas.objects.Laban;

import com.veltafen.fengshuicompass.R;
import com.veltafen.fengshuicompass.RootActivity;

public class DialogSelecCompass_EN extends RootDialog {
    private TextView title;
    private ListView listView;

    /**
     * Each label here needs a matching branch in the click handler, or its row is listed but
     * changes nothing when tapped.
     */
    private String[] valTypeCom = {
            context.getResources().getString(R.string.lh_coban),
            context.getResources().getString(R.string.lh_24son),
            context.getResources().getString(R.string.laban_thiendia),
            context.getResources().getString(R.string.lh_tonghop),
    };

    public DialogSelecCompass_EN(final Context ctx) {
        super(ctx);

        this.fullScreen();
        this.setContentView(R.layout.dialog_list);

        this.listView = (ListView) this.findViewById(R.id.list_laban);
        this.title = (TextView) this.findViewById(R.id.titl_dialog);
        this.title.setText(ctx.getResources().getString(R.string.txt_chonlaban));

        listView.setAdapter(new CustomerAdapter(ctx, valTypeCom));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustomerAdapter adapter = (CustomerAdapter) listView.getAdapter();
                // Matching on the label text means reordering valTypeCom needs no change in the
                // branches below.
                String item = (String) adapter.getItem(position);
                // Only the basic compass is free; the others require a purchase
                if (item.equals(context.getResources().getString(R.string.lh_coban))) {
                    Laban laban = ((RootActivity) ctx).myView.laban;
                    laban.setBitmap(((RootActivity) ctx).getBitmapFromAsset(ctx, "laban_en/lh_coban_en.png"));
                } else if (item.equals(context.getResources().getString(R.string.lh_24son))) {
                    // When this returns false the bitmap is left as it was, but the redraw and
                    // dismiss below still run.
                    if (((RootActivity) ctx).isCheckPurchase()) {
                        Laban laban = ((RootActivity) ctx).myView.laban;
                        laban.setBitmap(((RootActivity) ctx).getBitmapFromAsset(ctx, "laban_en/lh_24son_en.png"));
                    }
                } else if (item.equals(context.getResources().getString(R.string.laban_thiendia))) {
                    if (((RootActivity) ctx).isCheckPurchase()) {
                        Laban laban = ((RootActivity) ctx).myView.laban;
                        laban.setBitmap(((RootActivity) ctx).getBitmapFromAsset(ctx, "laban_en/lh_thiendianhan_en.png"));
                    }
                } else if (item.equals(context.getResources().getString(R.string.lh_tonghop))) {
                    if (((RootActivity) ctx).isCheckPurchase()) {
                        Laban laban = ((RootActivity) ctx).myView.laban;
                        laban.setBitmap(((RootActivity) ctx).getBitmapFromAsset(ctx, "laban_en/lh_tonghop_en.png"));
                    }
                }

                ((RootActivity) ctx).myView.invalidate();
                DialogSelecCompass_EN.this.dismiss();
            }
        });

    }
}
