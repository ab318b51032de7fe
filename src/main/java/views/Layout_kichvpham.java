/*
 * Shows a panel of nine item tiles; tapping one loads a matching HTML asset into a WebView and
 * swaps the tile list for that detail view. The close button swaps back and resets the activity's
 * bottom title. The context must be a RootActivity, since the constructor, showDeVP and closeVP
 * all cast it. init must run before webViewSetting because init is what assigns webview_VP.
 */
package views;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltafen.fengshuicompass.R;
import com.veltafen.fengshuicompass.RootActivity;

import renvania.UiHelper;

public class Layout_kichvpham  extends RelativeLayout implements View.OnClickListener {
	
	private LinearLayout btn_close,view_vp,list_vp;	
	private LinearLayout vp1,vp2,vp3,vp4,vp5,vp6,vp7,vp8,vp9;	
	private WebView webview_VP;
	private Context ctx;
	/**
	 * Both arrays take their lengths from the static id tables below (11 and 9 entries), which are
	 * initialised before any instance exists.
	 */
	private TextView[] textTit = new TextView[idArrayTit.length];
	private TextView[] textHu = new TextView[idArray.length];
	
	public Layout_kichvpham(Context context) {
		super(context);
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// Passing this as the root attaches the inflated children to this view, which lets init
		// find them with findViewById.
		inflate(context, R.layout.layout_kichvpham , this);
		ctx =context;
		// Must come before the next line, otherwise webViewSetting would receive a null WebView.
		init(context);
		((RootActivity)context).webViewSetting(webview_VP);
	}
	
	private void init(Context ctx){
		
		btn_close = (LinearLayout) findViewById(R.id.btn_vp_close);
		vp1 = (LinearLayout) findViewById(R.id.vp_1);
		vp2 = (LinearLayout) findViewById(R.id.vp_2);
		vp3 = (LinearLayout) findViewById(R.id.vp_3);
		vp4 = (LinearLayout) findViewById(R.id.vp_4);
		vp5 = (LinearLayout) findViewById(R.id.vp_5);
		vp6 = (LinearLayout) findViewById(R.id.vp_6);
		vp7 = (LinearLayout) findViewById(R.id.vp_7);
		vp8 = (LinearLayout) findViewById(R.id.vp_8);
		vp9 = (LinearLayout) findViewById(R.id.vp_9);
		
		webview_VP =(WebView)findViewById(R.id.text_vatpham);
		
		vp1.setOnClickListener(this);
		vp2.setOnClickListener(this);
		vp3.setOnClickListener(this);
		vp4.setOnClickListener(this);
		vp5.setOnClickListener(this);
		vp6.setOnClickListener(this);
		vp7.setOnClickListener(this);
		vp8.setOnClickListener(this);
		vp9.setOnClickListener(this);
		btn_close.setOnClickListener(this);
		
		// Index i of textHu holds the view for idArray[i]; an id missing from the inflated layout
		// leaves a null entry.
		for (int i = 0; i < idArray.length; i++) {
			textHu[i] =(TextView)findViewById(idArray[i]);
		}
		for (int i = 0; i < idArrayTit.length; i++) {
			textTit[i] =(TextView)findViewById(idArrayTit[i]);
		}
		
		view_vp = (LinearLayout) findViewById(R.id.view_vatpham);
		list_vp = (LinearLayout) findViewById(R.id.gridview_vatpham);
		
	}
	
	
	private static int[] idArray = {
		R.id.text_3,
		R.id.txt_dong,
		R.id.txt_dongnam,
		R.id.txt_bac,
		R.id.txt_dongbac,
		R.id.txt_tay,
		R.id.txt_taybac,
		R.id.txt_taynam,
		R.id.txt_nam
    };
	
	private static int[] idArrayTit = {
		R.id.text_1,
		R.id.text_2,
		R.id.txt_cuctu,
		R.id.txt_nguhoang,
		R.id.txt_thatxinh,
		R.id.txt_batbach,
		R.id.txt_nhatbach,
		R.id.txt_tambich,
		R.id.txt_tuluc,
		R.id.txt_lucbach,
		R.id.txt_nhihac
    };
	
	/**
	 * i is zero-based: tile vp_3 passes 2, so html/item2.html is read and "item2.jpg" becomes
	 * "html/item2.jpg", which resolves against the asset base URL below.
	 */
	public void showDeVP(int i){
		// The views swap only when the list is showing and the detail is gone.
		if(list_vp.getVisibility()==View.VISIBLE&&view_vp.getVisibility()==View.GONE){
			view_vp.setVisibility(View.VISIBLE);
			list_vp.setVisibility(View.GONE);
		}
		String html= ((RootActivity)ctx).getText("html/item"+i+".html");
		html = html.replace("item"+i+".jpg", "html/item"+i+".jpg");
		html = html.replace("#height", ""+UiHelper.GETSIZE(90));
		// The "#font12" placeholder takes GETSIZE(11) and "#font14" takes GETSIZE(12).
		html = html.replace("#font12", ""+UiHelper.GETSIZE(11));
		html = html.replace("#font14", ""+UiHelper.GETSIZE(12));
		webview_VP.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
		
	}
	/**
	 * Unlike showDeVP, this sets both visibilities without checking the current state.
	 */
	public void closeVP()
	{
		list_vp.setVisibility(View.VISIBLE);
		view_vp.setVisibility(View.GONE);
		((RootActivity)ctx).titBtmVP.setText(ctx.getString(R.string.tit_bottom_phongthuy));
	}

	@Override
	public void onClick(View v) {
		// Tile vp_k maps to showDeVP(k-1); unknown ids are ignored.
		switch (v.getId()) {
		case R.id.btn_vp_close:
			closeVP();
			break;
		case R.id.vp_1:
			showDeVP(0);
			break;
		case R.id.vp_2:
			showDeVP(1);
			break;
		case R.id.vp_3:
			showDeVP(2);
			break;
		case R.id.vp_4:
			showDeVP(3);
			break;
		case R.id.vp_5:
			showDeVP(4);
			break;
		case R.id.vp_6:
			showDeVP(5);
			break;
		case R.id.vp_7:
			showDeVP(6);
			break;
		case R.id.vp_8:
			showDeVP(7);
			break;
		case R.id.vp_9:
			showDeVP(8);
			break;
		default:
			break;
		}
		
	}
}
