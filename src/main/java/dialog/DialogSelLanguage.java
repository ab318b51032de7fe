/*
 * Lets the user pick one of three languages from a full-screen list. The matching code goes to the
 * owning RootActivity's setLanguage before the dialog closes. Rows are shown in array order, and
 * the switch maps them by position: 0 to "vi", 1 to "en" and 2 to "zh".
 */
package dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.veltafen.fengshuicompass.R;
import com.veltafen.fengshuicompass.RootActivity;

public class DialogSelLanguage extends RootDialog {

    private TextView title;
    private ListView listView;

    /**
     * The order here must line up with the switch cases below, because moving an entry changes
     * which code its row sends.
     */
    private String[] values = {
            context.getResources().getString(R.string.vietnam),
            context.getResources().getString(R.string.english),
            context.getResources().getString(R.string.trungquoc)

    };

    public DialogSelLanguage(final Context ctx) {
        super(ctx);

        this.fullScreen();
        this.setContentView(R.layout.dialog_list);

        this.listView = (ListView) this.findViewById(R.id.list_laban);
        this.title = (TextView) this.findViewById(R.id.titl_dialog);
        this.title.setText(ctx.getResources().getString(R.string.title_ngonngu));

        listView.setAdapter(new ArrayAdapter<String>(ctx, android.R.layout.simple_list_item_1, values));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only positions 0 to 2 have cases, and the list has exactly three rows, so each
                // row sets a language.
                switch (position) {
                    case 0:
                        ((RootActivity) ctx).setLanguage("vi");
                        break;

                    case 1:
                        ((RootActivity) ctx).setLanguage("en");
                        break;

                    case 2:
                        ((RootActivity) ctx).setLanguage("zh");
                        break;
                }

                // Dismissal comes after setLanguage, so the language call is made while the dialog
                // is still showing.
                DialogSelLanguage.this.dismiss();

            }
        });

    }
}
