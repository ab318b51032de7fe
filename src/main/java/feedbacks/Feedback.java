/*
 * Prepares a feedback mail to a fixed contact address and opens an email-client chooser for it.
 * The constructor reads the app's package name and version once and bakes them, with the device
 * make, model and OS release, into the body text. send_Email only wraps the stored fields in a
 * send intent. If starting the chooser throws, it falls back to an in-app alert.
 */
package feedbacks;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.veltafen.fengshuicompass.R;
import com.veltafen.fengshuicompass.RootActivity;

public class Feedback {
    private static String PACKAGENAME, MODEL = Build.MANUFACTURER + " " + Build.MODEL;
    private RootActivity activity;
    private String message;
    private PackageManager manager;
    private PackageInfo info;
    private String[] CC = {""};
    private String subject = "Android App \n";
    private String[] email = {"contact@company.example"};
    private String APP_VerName, APP_VerCode;
    private String TEXT;
    private static String RELEASE = Build.VERSION.RELEASE;

    public Feedback(Activity activity) {
        // The passed activity must be a RootActivity, or this cast throws; its alert method is
        // needed for the fallback in send_Email.
        this.activity = (RootActivity) activity;
        PACKAGENAME = activity.getPackageName();
        manager = activity.getPackageManager();
        message = activity.getString(R.string.feedback_notif);
        try {
            info = manager.getPackageInfo(activity.getPackageName(), 0);
            APP_VerName = info.versionName;
            APP_VerCode = String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // On failure both version fields stay null, so the body reads VersionName: null and
            // VersionCode: null.
            e.printStackTrace();
        }
        TEXT = "\n\n" + activity.getString(R.string.feedback) + "\n"
                + "PackageName: " + PACKAGENAME + "\n"
                + "Device: " + MODEL + "\n"
                + "AOS Version: " + RELEASE + "\n"
                + "VersionName: " + APP_VerName + "\n"
                + "VersionCode: " + APP_VerCode;
    }

    public void send_Email() {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL, email);
        i.putExtra(Intent.EXTRA_CC, CC);
        i.putExtra(Intent.EXTRA_SUBJECT, subject);
        i.putExtra(Intent.EXTRA_TEXT, TEXT);

        try {
            activity.startActivity(Intent.createChooser(i, "Choose an Email client"));

        } catch (Exception e) {
            activity.alert(activity.getString(R.string.thongbao), message);
            e.printStackTrace();
        }
    }
}
