/*
 * Full-size introduction screen: inflates layout_introduce into itself and hands its WebView to
 * the hosting RootActivity, first to webViewSetting and then to showHD_Intro.
 */
package views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veltafen.fengshuicompass.R;
import com.veltafen.fengshuicompass.RootActivity;

@SuppressLint("ViewConstructor")
public class LayoutIntroduce extends RelativeLayout {
    private WebView web;

    public LayoutIntroduce(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        inflate(context, R.layout.layout_introduce, this);

        web = findViewById(R.id.web_turial);
        // The context must be the RootActivity; any other context makes this cast throw
        // ClassCastException.
        final RootActivity rootActivity = (RootActivity) context;
        rootActivity.webViewSetting(web);
        rootActivity.showHD_Intro(web);
    }
}
