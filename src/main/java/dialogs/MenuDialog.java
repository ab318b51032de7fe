/*
 * Main menu dialog. Its buttons open the about, guide and notification screens, the language
 * picker, the feedback mail, the purchase flow, and a purchase reset on the version text. The
 * constructor wires the buttons, writes the version string and caches the App via the owner
 * activity. show() registers the dialog as app.menu, hides or wires the buy button by purchase
 * state and sets the unread badge. updateUI refreshes that badge later, while the menu is showing.
 * Each click ends in dismiss().
 */
package dialogs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.veltafen.fengshuicompass.App;
import com.veltafen.fengshuicompass.GioiThieuActivity;
import com.veltafen.fengshuicompass.HuongDanActivity;
import com.veltafen.fengshuicompass.NotifiActivity;
import com.veltafen.fengshuicompass.R;

import dialog.DialogSelLanguage;

import feedbacks.Feedback;

import iap.MyBillingImpl;

import models.Notification;

public class MenuDialog extends ParentDialog implements View.OnClickListener {

    /**
     * Cached from the owner activity in the constructor; show() and onClick read the user, billing
     * and menu fields on it.
     */
    private App app;
    private TextView tv_notifi;
    /**
     * Created with the dialog and used only by updateUI to delay the badge refresh.
     */
    private Handler handler = new Handler();

    public MenuDialog(Context context) {

        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.menu_dialog);

        findViewById(R.id.bt_close).setOnClickListener(this);
        findViewById(R.id.bt_gioithieu).setOnClickListener(this);
        findViewById(R.id.bt_huongdansudung).setOnClickListener(this);
        findViewById(R.id.bt_ngonngu).setOnClickListener(this);
        findViewById(R.id.bt_lienhe).setOnClickListener(this);
        findViewById(R.id.bt_notifi).setOnClickListener(this);
        findViewById(R.id.tv).setOnClickListener(this);

        tv_notifi = (TextView) findViewById(R.id.tv_notifi);

        getVersion();

        // This line and getVersion both read getOwnerActivity(), so an owner activity must already
        // be set when the menu is built.
        app = (App) getOwnerActivity().getApplicationContext();
    }

    @Override
    public void show() {
        super.show();

        // Stored on the App so other code can reach this menu, for example to call updateUI.
        app.menu = this;

        // The buy button gets its click listener only when not purchased; once purchased it is
        // GONE and unwired.
        if (app.user.getIsPurchase()) {
            findViewById(R.id.bt_muabanpro).setVisibility(View.GONE);
        } else {
            findViewById(R.id.bt_muabanpro).setOnClickListener(this);
        }

        // Three unread notifications show the badge with "3". Zero makes it INVISIBLE, keeping its
        // space, and leaves its old text.
        int n = Notification.CheckUnread();
        if (n > 0) {
            tv_notifi.setVisibility(View.VISIBLE);
            tv_notifi.setText(String.valueOf(n));
        } else {
            tv_notifi.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Does nothing unless the menu is showing. After 100 ms it sets the badge from the unread
     * count, as show() does.
     */
    public void updateUI() {
        if (isShowing())
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int n = Notification.CheckUnread();
                    // Unlike show(), the text is set even at zero, so the hidden badge then holds
                    // "0".
                    tv_notifi.setVisibility(n > 0 ? View.VISIBLE : View.INVISIBLE);
                    tv_notifi.setText(String.valueOf(n));
                }
            }, 100);
    }

    @Override
    public void onClick(View v) {
        // Every case, the unlabeled one included, leads to the dismiss() after the switch, so any
        // click closes the menu.
        switch (v.getId()) {
            case R.id.bt_muabanpro:
                app.myBilling.buy(getOwnerActivity());
                break;

            case R.id.bt_lienhe:
                new Feedback(getOwnerActivity()).send_Email();
                break;

            case R.id.bt_ngonngu:
                showDgLanguage();
                dismiss();
                break;

            case R.id.bt_huongdansudung: {
                Intent i = new Intent(getContext(), HuongDanActivity.class);
                getContext().startActivity(i);
            }
            break;

            case R.id.bt_gioithieu: {
                Intent i = new Intent(getContext(), GioiThieuActivity.class);
                getContext().startActivity(i);
            }
            break;

            case R.id.bt_notifi: {

                // Starts the activity from the owner activity, while the guide and about screens
                // start from the dialog's context.
                Intent i = new Intent(getOwnerActivity(), NotifiActivity.class);
                getOwnerActivity().startActivity(i);
            }
            break;

            case R.id.tv:
                // Clicking the version text consumes the purchase and resets the pro state
                app.myBilling.consumePurchase(MyBillingImpl.PurchaseToken);
                app.user.setIsPurchase(false);
                app.user.saveInfoPurchase();
        }
        dismiss();
    }

    /**
     * Created lazily on first use and reused on later calls, so repeated language requests show
     * the same picker.
     */
    protected DialogSelLanguage dgLanguage;

    public void showDgLanguage() {
        if (dgLanguage == null) {
            dgLanguage = new DialogSelLanguage(getOwnerActivity());
        }
        dgLanguage.show();
    }

    private void getVersion() {
        try {
            PackageInfo pInfo = getOwnerActivity().getPackageManager().getPackageInfo(getOwnerActivity().getPackageName(), 0);
            int versionCode = pInfo.versionCode;

            // Joins name and code with a dot: a versionName of "2.1" with versionCode 15 gives
            // "Version 2.1.15".
            String version = "Version " + pInfo.versionName + "." + versionCode;
            ((TextView) findViewById(R.id.tv)).setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the trace is printed and the tv keeps its layout text.
            e.printStackTrace();
        }
    }
}
