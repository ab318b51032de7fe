/*
 * Builds a full-size screen from layout_ntkhoat, the layout Layout_KichHoat also uses, sets its
 * first title to title_ntkslhuong, and passes its WebView to the hosting RootActivity through
 * webViewSetting and showHD_KSLH.
 */
package views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltafen.fengshuicompass.R;
import com.veltafen.fengshuicompass.RootActivity;

@SuppressLint("ViewConstructor")
public class Layout_KSLapHuong extends RelativeLayout {
    private TextView title1;
    private TextView title2;
    private WebView web;

    public Layout_KSLapHuong(Context context) {
        super(context);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        inflate(context, R.layout.layout_ntkhoat, this);

        title1 = findViewById(R.id.title_ntkhoat);
        title2 = findViewById(R.id.title_nam_khoat);
        title1.setText(context.getString(R.string.title_ntkslhuong));

        web = findViewById(R.id.web_nt_ks);
        // Construction needs a RootActivity context; the WebView goes to webViewSetting before
        // showHD_KSLH, the same order the other WebView screens use.
        final RootActivity rootActivity = (RootActivity) context;
        rootActivity.webViewSetting(web);
        rootActivity.showHD_KSLH(web);
    }
}
