/*
 * Presents a title and a content string in a full-screen dialog, rendering the content in a
 * WebView. The owning RootActivity first configures the WebView through webViewSetting, then loads
 * the content through webViewSetData. The cancel text view closes the dialog. Both calls cast the
 * context, so it must be a RootActivity.
 */
package dialog;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.veltafen.fengshuicompass.R;
import com.veltafen.fengshuicompass.RootActivity;

public class DialogContent extends RootDialog {

    public TextView title, cancel;
    public WebView web_content;

    public DialogContent(Context context, String title, String content) {
        super(context);

        this.fullScreen();
        this.setContentView(R.layout.dialog_information);

        this.title = (TextView) this.findViewById(R.id.title_text);
        this.cancel = (TextView) this.findViewById(R.id.btn_cancel);
        this.web_content = (WebView) this.findViewById(R.id.webView_content);
        ((RootActivity) context).webViewSetting(web_content);
        this.title.setText(title);
        ((RootActivity) context).webViewSetData(web_content, content, 20);
        this.cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogContent.this.dismiss();
            }
        });
    }
}
