/*
 * Backs an AdapterView with rows built from two parallel arrays, a title string and an image
 * resource id for each position.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltafen.fengshuicompass.R;

public class CustomInputAdapter extends BaseAdapter{
	String [] result;
	Context context;
	int [] imageId;

	public CustomInputAdapter(Context context, String[] prgmNameList, int[] prgmImages) {
		this.context = context;
		result = prgmNameList;
		imageId = prgmImages;

	}

	@Override
	public int getCount() {
		// The count comes from the title array only, so imageId needs at least as many entries or
		// getView throws ArrayIndexOutOfBoundsException.
		return result.length;
	}

	@Override
	public Object getItem(final int position) {
		// Returns the position itself as the item, not the title string.
		return position;
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
	               .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	     // convertView is not reused; each call inflates a new row.
	     View rowView= inflater.inflate(R.layout.custom_list_item, parent,false);
	     TextView textview = (TextView) rowView.findViewById(R.id.title_item );
	     ImageView imageView = (ImageView) rowView.findViewById(R.id.icon_list);
	     textview.setText(result[position]);
	     imageView.setImageResource(imageId[position]);
	     return rowView;
	}
	

	
}
