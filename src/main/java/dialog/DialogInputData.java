/*
 * Offers four data sources in a full-screen list, with an icon on each row, and routes the tapped
 * row to the owning RootActivity. Position 0 opens the gallery picker and position 1 the camera,
 * both through GalleryManager. Position 3 opens the manual coordinate dialog, and position 2 has
 * no case of its own. Whatever the row, screenCLComToVP runs next and then the dialog closes.
 */
package dialog;

import adapters.CustomInputAdapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltafen.fengshuicompass.R;
import com.veltafen.fengshuicompass.RootActivity;

import renvania.GalleryManager;

public class DialogInputData extends RootDialog
{
	private TextView title;
	private ListView listView;
	
	private String[] values =
	{
			context.getResources().getString(R.string.txt_thuvien),
			context.getResources().getString(R.string.txt_mayanh),
			context.getResources().getString(R.string.txt_layGPS),
			context.getResources().getString(R.string.txt_nhapGPS)
	};
	
	/**
	 * Listed in the same order as values, and both arrays go to CustomInputAdapter together.
	 */
	private int[] icon =
	{
			R.drawable.icon_picture,
			R.drawable.icon_camera_item,
			R.drawable.icon_earth,
			R.drawable.icon_gps,
	};
	

	public DialogInputData(final Context ctx) {
		super(ctx);
		
		this.fullScreen();
		this.setContentView(R.layout.dialog_list);
		
		this.listView = (ListView) this.findViewById(R.id.list_laban);
		this.title = (TextView) this.findViewById(R.id.titl_dialog);
		this.title.setText(ctx.getResources().getString(R.string.txt_nhapdulieu));
		
		listView.setAdapter(new CustomInputAdapter(context, values, icon));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Cases follow the row order of values, so reordering either array changes which
				// action a row starts.
				switch (position) {
				case 0:
					GalleryManager.galleryIntent((RootActivity) ctx);
					break;

				case 1:
					GalleryManager.cameraIntent((RootActivity) ctx);
					break;
					
				case 3:
					((RootActivity) ctx).showDgInCoor();
					break;
					
				}
				
				((RootActivity) ctx).screenCLComToVP();
				DialogInputData.this.dismiss();

				
			}
		});
	}

}
