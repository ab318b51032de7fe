/*
 * Offers five compass faces in a full-screen list and loads the tapped one's image from assets
 * under laban_zh into the host activity's compass view. Labels come from string resources in list
 * order and are matched back by text in the click handler. The first face is always applied; each
 * other face is applied only when the host's isCheckPurchase() returns true. The context must be a
 * RootActivity, since the handler casts it.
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

public class DialogSelecCompass_ZH extends RootDialog {
    private TextView           title;
    private ListView           listView;
    /**
     * The first two labels reuse the same resources as the other compass dialog, and the last
     * three use _zh strings. context is already set here because field initializers run after
     * super(ctx).
     */
    private String[] valTypeCom =
            new String[]{context.getResources().getString(R.string.lh_coban),
                    context.getResources().getString(R.string.lh_24son),
                    context.getResources().getString(R.string.lh_batquai_zh),
                    context.getResources().getString(R.string.lh_3vongthiendia_zh),
                    context.getResources().getString(R.string.lh_tonghop_zh)};


    public DialogSelecCompass_ZH(final Context ctx) {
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
                // The result of getItem is cast straight to String, so the adapter must return
                // String items or this line throws ClassCastException.
                String val = (String) ((CustomerAdapter) listView.getAdapter()).getItem(position);

                // This is the only entry with no purchase check.
                if(val.equals(context.getResources().getString(R.string.lh_coban))){
                    ((RootActivity) ctx).myView.laban.setBitmap(
                            ((RootActivity) ctx).getBitmapFromAsset(ctx, "laban_zh/lh_coban_zh.png"));

                }
                else if(val.equals(context.getResources().getString(R.string.lh_24son))){
                    if(((RootActivity) ctx).isCheckPurchase()){
                        ((RootActivity) ctx).myView.laban.setBitmap(
                                ((RootActivity) ctx).getBitmapFromAsset(ctx, "laban_zh/lh_24son_zh.png"));

                    }
                }
                else if(val.equals(context.getResources().getString(R.string.lh_batquai_zh))){
                    // The asset names here do not follow the label names: the batquai label loads
                    // lh_cuutinh_zh.png and the 3vongthiendia label loads lh_thiendia_zh.png.
                    if(((RootActivity) ctx).isCheckPurchase()){
                        ((RootActivity) ctx).myView.laban.setBitmap(
                                ((RootActivity) ctx).getBitmapFromAsset(ctx, "laban_zh/lh_cuutinh_zh.png"));

                    }
                }
                else if(val.equals(context.getResources().getString(R.string.lh_3vongthiendia_zh))){
                    if(((RootActivity) ctx).isCheckPurchase()){
                        ((RootActivity) ctx).myView.laban.setBitmap(
                                ((RootActivity) ctx).getBitmapFromAsset(ctx, "laban_zh/lh_thiendia_zh.png"));

                    }
                }
                else if(val.equals(context.getResources().getString(R.string.lh_tonghop_zh))){
                    if(((RootActivity) ctx).isCheckPurchase()){
                        ((RootActivity) ctx).myView.laban.setBitmap(
                                ((RootActivity) ctx).getBitmapFromAsset(ctx, "laban_zh/lh_tonghop_zh.png"));

                    }
                }

                ((RootActivity) ctx).myView.invalidate();
                // Runs on every tap, including a locked choice where the bitmap was left as it
                // was.
                dismiss();
            }
        });
    }
}
