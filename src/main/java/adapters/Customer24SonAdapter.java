package adapters;

import android.content.Context;

/**
 * The 24 mountains in bearing order: row i shows its label with i * 15 degrees.
 */
public class Customer24SonAdapter extends CustomerAdapter {

	public Customer24SonAdapter(Context context, String[] values) {
		super(context, values);
	}

	@Override
	protected String getText(int position) {
		return values[position] + " (" + position * 15 + "\u00b0)";
	}
}
