/*
 * Shows a full-screen list of five compass names under the txt_chonlaban title. It uses the same
 * dialog_list layout and view ids as the English and Chinese variants. The entries are
 * laban_coban, laban_phankimcham, laban_thiendia, laban_daiquai and laban_36tang, in that order.
 * CustomerAdapter builds the rows.
 */
package dialog;

import adapters.CustomerAdapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltafen.fengshuicompass.R;

public class DialogComAnother_VI extends RootDialog {

    /**
     * Field initializers run only after super(context) returns, so this array relies on the
     * inherited context field already being assigned.
     */
    private String[] values = {context.getResources().getString(R.string.laban_coban),
            context.getResources().getString(R.string.laban_phankimcham),
            context.getResources().getString(R.string.laban_thiendia),
            context.getResources().getString(R.string.laban_daiquai),
            context.getResources().getString(R.string.laban_36tang)};
    private ListView listView;
    private TextView title;

    public DialogComAnother_VI(Context context) {
        super(context);

        this.fullScreen();
        this.setContentView(R.layout.dialog_list);

        this.listView = (ListView) this.findViewById(R.id.list_laban);
        this.title = (TextView) this.findViewById(R.id.titl_dialog);
        this.title.setText(context.getResources().getString(R.string.txt_chonlaban));

        // Rows follow the array order, so position 0 is laban_coban and position 4 is
        // laban_36tang.
        listView.setAdapter(new CustomerAdapter(context, values));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

    }

}
