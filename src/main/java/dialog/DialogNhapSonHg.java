/*
 * Lists 24 named directions in a full-screen dialog and turns the tapped row into a compass
 * bearing. Row position p becomes p * 15 degrees. That value is stored in the public degree field,
 * written to the activity's mToado text and set on myView.laban. myView is then redrawn and the
 * dialog closes. The angle comes from the position, so the order of the value array fixes which
 * direction maps to which bearing. The context must be a RootActivity.
 */
package dialog;

import adapters.Customer24SonAdapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltafen.fengshuicompass.R;
import com.veltafen.fengshuicompass.RootActivity;

public class DialogNhapSonHg extends RootDialog {

    /**
     * Last chosen bearing in degrees; it stays 0 until a row is tapped, since float fields default
     * to zero.
     */
    public float degree;

    private TextView title;
    private ListView listView;

    /**
     * Twenty-four entries in four groups of six. Index i maps to i * 15 degrees, so index 0 is 0,
     * index 12 is 180 and index 23 is 345.
     */
    private String[] value =
            {
                    context.getResources().getString(R.string.tuoi_ty),
                    context.getResources().getString(R.string.tuoi_quy),
                    context.getResources().getString(R.string.tuoi_suu),
                    context.getResources().getString(R.string.tuoi_can),
                    context.getResources().getString(R.string.tuoi_dan),
                    context.getResources().getString(R.string.tuoi_giap),
                    context.getResources().getString(R.string.tuoi_mao),

                    context.getResources().getString(R.string.tuoi_at),
                    context.getResources().getString(R.string.tuoi_thin),
                    context.getResources().getString(R.string.tuoi_ton),
                    context.getResources().getString(R.string.tuoi_ti),
                    context.getResources().getString(R.string.tuoi_binh),
                    context.getResources().getString(R.string.tuoi_ngo),

                    context.getResources().getString(R.string.tuoi_dinh),
                    context.getResources().getString(R.string.tuoi_mui),
                    context.getResources().getString(R.string.tuoi_khon),
                    context.getResources().getString(R.string.tuoi_than),
                    context.getResources().getString(R.string.tuoi_canh),
                    context.getResources().getString(R.string.tuoi_dau),

                    context.getResources().getString(R.string.tuoi_tan),
                    context.getResources().getString(R.string.tuoi_tuat),
                    context.getResources().getString(R.string.tuoi_cam),
                    context.getResources().getString(R.string.tuoi_hoi),
                    context.getResources().getString(R.string.tuoi_nham)
            };

    public DialogNhapSonHg(final Context context) {

        super(context);
        this.fullScreen();
        this.setContentView(R.layout.dialog_sonhuong);

        this.title = (TextView) this.findViewById(R.id.titl_dialog_sh);
        this.listView = (ListView) this.findViewById(R.id.list_sh);

        // Takes the string resource id directly, so the title comes from the current locale's
        // resources.
        this.title.setText(R.string.dc_nhansonhuong);
        listView.setAdapter(new Customer24SonAdapter(context, value));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each of the 24 mountains spans 15 degrees
                degree = position * 15;
                // Folds a full turn back to 0 so the stored bearing stays below 360.
                if (degree == 360) {
                    degree = 0;
                }
                ((RootActivity) context).mToado.setText(String.valueOf(degree));
                ((RootActivity) context).myView.laban.setBearing(degree);
                ((RootActivity) context).myView.invalidate();
                DialogNhapSonHg.this.dismiss();
            }
        });

    }

}
