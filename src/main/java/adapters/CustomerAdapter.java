/*
 * Supplies a list with one platform simple_list_item_1 row per string in values; getText is the
 * hook subclasses override to change a row's shown text, while getItem keeps returning the bare
 * label.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * One text row per label; getItem returns the label.
 */
public class CustomerAdapter extends BaseAdapter {
	protected Context context;
	protected String[] values;

	public CustomerAdapter(Context context, String[] values) {
		this.context = context;
		this.values = values;
	}

	@Override
	public int getCount() {
		return values.length;
	}

	@Override
	public Object getItem(int position) {
		return values[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	protected String getText(int position) {
		return values[position];
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row when the list passes one in, so inflation happens only for new
		// rows; either kind holds a text1 view.
		View row = convertView != null ? convertView : LayoutInflater.from(context)
				.inflate(android.R.layout.simple_list_item_1, parent, false);
		((TextView) row.findViewById(android.R.id.text1)).setText(getText(position));
		return row;
	}
}
