/*
 * Shows a full-screen list of ten compass faces and, when one is tapped, swaps the bitmap drawn by
 * the host activity's compass view. The labels are read from string resources into valTypeCom and
 * wrapped in a CustomerAdapter. The click handler maps the tapped label back to an image asset
 * under laban_vi. Only the first choice is applied unconditionally; each other choice is applied
 * only when the host activity's isCheckPurchase() returns true. The dialog must be built with a
 * RootActivity context, because the handler casts ctx to it.
 */
package dialog;

import adapters.CustomerAdapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltafen.fengshuicompass.R;
import com.veltafen.fengshuicompass.RootActivity;

public class DialogSelecCompass_VI extends RootDialog {
    private TextView           title;
    private ListView           listView;
    /**
     * This initializer can read context because Java runs field initializers after super(ctx)
     * returns, and RootDialog's constructor has already stored the context by then. The array
     * order is the on-screen order, so position 0 is the free base face.
     */
    private String[] valTypeCom =
            new String[]{context.getResources().getString(R.string.lh_coban),
                    context.getResources().getString(R.string.lh_24son),
                    context.getResources().getString(R.string.lh_24sontrang),
                    context.getResources().getString(R.string.lh_tieusa),
                    context.getResources().getString(R.string.lh_napthuy),
                    context.getResources().getString(R.string.lh_battrach),
                    context.getResources().getString(R.string.lh_thiendia),
                    context.getResources().getString(R.string.lh_thiendiatrang),
                    context.getResources().getString(R.string.lh_64que),
                    context.getResources().getString(R.string.lh_tonghop)};


    /**
     * setContentView must run before the findViewById calls, otherwise list_laban and titl_dialog
     * are not found and the next lines fail on null views.
     */
    public DialogSelecCompass_VI(final Context ctx) {
        super(ctx);
        fullScreen();
        setContentView(R.layout.dialog_list);
        listView = (ListView) findViewById(R.id.list_laban);
        title = (TextView) findViewById(R.id.titl_dialog);
        title.setText(ctx.getResources().getString(R.string.txt_chonlaban));
        listView.setAdapter(new CustomerAdapter(ctx, valTypeCom));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                    long l) {
                // The label is read back from the adapter and matched by text against the same
                // resources, not by position. If two resources resolve to the same text, the
                // earlier branch wins.
                String val =
                        ((CustomerAdapter) listView.getAdapter()).getItem(position).toString();

                // The base face is the only branch without a purchase check, so it can always be
                // selected.
                if(val.equals(context.getResources().getString(R.string.lh_coban))){
                    ((RootActivity) ctx).myView.laban.setBitmap(
                            ((RootActivity) ctx).getBitmapFromAsset(ctx, "laban_vi/lh_coban_vi.png"));

                }
                else if(val.equals(context.getResources().getString(R.string.lh_24son))){
                    // For this and every later face, a false isCheckPurchase() leaves the current
                    // bitmap unchanged and shows nothing, yet the dialog still closes below.
                    if(((RootActivity) ctx).isCheckPurchase()){
                        ((RootActivity) ctx).myView.laban.setBitmap(
                                ((RootActivity) ctx).getBitmapFromAsset(ctx, "laban_vi/lh_24son_vi.png"));

                    }
                }
                else if(val.equals(context.getResources().getString(R.string.lh_24sontrang))){
                    if(((RootActivity) ctx).isCheckPurchase()){
                        ((RootActivity) ctx).myView.laban.setBitmap(
                                ((RootActivity) ctx).getBitmapFromAsset(ctx, "laban_vi/lh_24sontrang_vi.png"));

                    }
                }
                else if(val.equals(context.getResources().getString(R.string.lh_tieusa))){
                    if(((RootActivity) ctx).isCheckPurchase()){
                        ((RootActivity) ctx).myView.laban.setBitmap(
                                ((RootActivity) ctx).getBitmapFromAsset(ctx, "laban_vi/lh_tieusa_vi.png"));

                    }
                }
                else if(val.equals(context.getResources().getString(R.string.lh_napthuy))){
                    if(((RootActivity) ctx).isCheckPurchase()) {
                        ((RootActivity) ctx).myView.laban.setBitmap(
                                ((RootActivity) ctx).getBitmapFromAsset(ctx, "laban_vi/lh_napthuy_vi.png"));

                    }
                }
                else if(val.equals(context.getResources().getString(R.string.lh_battrach))){
                    if(((RootActivity) ctx).isCheckPurchase()) {
                        ((RootActivity) ctx).myView.laban.setBitmap(
                                ((RootActivity) ctx).getBitmapFromAsset(ctx, "laban_vi/lh_battrach_vi.png"));

                    }
                }
                else if(val.equals(context.getResources().getString(R.string.lh_thiendia))){
                    if(((RootActivity) ctx).isCheckPurchase()) {
                        ((RootActivity) ctx).myView.laban.setBitmap(
                                ((RootActivity) ctx).getBitmapFromAsset(ctx, "laban_vi/lh_thiendia_vi.png"));

                    }
                }
                else if(val.equals(context.getResources().getString(R.string.lh_thiendiatrang))){
                    if(((RootActivity) ctx).isCheckPurchase()) {
                        ((RootActivity) ctx).myView.laban.setBitmap(
                                ((RootActivity) ctx).getBitmapFromAsset(ctx, "laban_vi/lh_thiendiatrang_vi.png"));

                    }
                }
                else if(val.equals(context.getResources().getString(R.string.lh_64que))){
                    if(((RootActivity) ctx).isCheckPurchase()) {
                        ((RootActivity) ctx).myView.laban.setBitmap(
                                ((RootActivity) ctx).getBitmapFromAsset(ctx, "laban_vi/lh_64que_vi.png"));

                    }
                }
                else if(val.equals(context.getResources().getString(R.string.lh_tonghop))){
                    // When the label matches no branch, no bitmap is loaded, but the redraw and
                    // dismissal below still happen.
                    if(((RootActivity) ctx).isCheckPurchase()){
                        ((RootActivity) ctx).myView.laban.setBitmap(
                                ((RootActivity) ctx).getBitmapFromAsset(ctx, "laban_vi/lh_tonghop_vi.png"));

                    }
                }

                ((RootActivity) ctx).myView.invalidate();
                // Each tap ends here, even a locked choice, after the preceding invalidate has
                // queued a redraw of the compass view with whichever bitmap it now holds.
                dismiss();
            }
        });
    }
}
