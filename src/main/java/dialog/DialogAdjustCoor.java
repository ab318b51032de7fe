/*
 * Lists four angle labels in a full-screen dialog under the title_hc heading. Each label sits in
 * the platform's one-line list row. Rows appear in array order: the 90, 180 and 270 labels first,
 * then the 0 label.
 */
package dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.veltafen.fengshuicompass.R;

public class DialogAdjustCoor extends RootDialog
{
	
	private TextView title;
	private ListView listView;
	
	/**
	 * Field initializers run after super(context) returns, so this array relies on the inherited
	 * context field already being set by RootDialog's constructor.
	 */
	private String[] values = {
			context.getResources().getString(R.string.hc_goc_90),
			context.getResources().getString(R.string.hc_goc_180),
			context.getResources().getString(R.string.hc_goc_270),
			context.getResources().getString(R.string.hc_goc_0)
	};

	public DialogAdjustCoor(Context context)
	{
		super(context);
		this.fullScreen();
		this.setContentView(R.layout.dialog_list);
		
		this.listView = (ListView) this.findViewById(R.id.list_laban);
		this.title = (TextView) this.findViewById(R.id.titl_dialog);
		this.title.setText(context.getResources().getString(R.string.title_hc));
		
		// ArrayAdapter keeps the array's order, so row positions 0 to 3 match the four entries
		// above.
		this.listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, values));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
	}

}
