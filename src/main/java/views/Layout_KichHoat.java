/*
 * Full-size screen on layout_ntkhoat that gives the web area a rounded background, sets its first
 * title to title_ntkhtloc, and hands its WebView to the hosting RootActivity for webViewSetting
 * and then showHD_NTKH.
 */
package views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltafen.fengshuicompass.R;
import com.veltafen.fengshuicompass.RootActivity;

@SuppressLint("ViewConstructor")
public class Layout_KichHoat extends RelativeLayout {
    WebView web;
    private TextView title1;
    private TextView title2;

    @SuppressLint("ObsoleteSdkInt")
    public Layout_KichHoat(Context context) {
        super(context);
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        inflate(context, R.layout.layout_ntkhoat, this);
        View lay_web = findViewById(R.id.lay_web);
        // View.setBackground exists only from API 16, so older releases take
        // setBackgroundDrawable; both branches apply the same round_rec drawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            lay_web.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.round_rec));
        } else {
            lay_web.setBackground(ContextCompat.getDrawable(context, R.drawable.round_rec));
        }
        title1 = findViewById(R.id.title_ntkhoat);
        title2 = findViewById(R.id.title_nam_khoat);
        title1.setText(context.getString(R.string.title_ntkhtloc));

        web = findViewById(R.id.web_nt_ks);
        // The cast requires the view to be built with a RootActivity as its context.
        final RootActivity rootActivity = (RootActivity) context;
        rootActivity.webViewSetting(web);
        rootActivity.showHD_NTKH(web);
    }
}
