/*
 * Builds a plain-text crash report and offers it by mail when any thread dies from an uncaught
 * exception. The constructor installs the handler at once. On a crash the handler formats the
 * report in getLogError, logs it, and passes it to shareErr to start a send intent. It then
 * forwards the crash to the handler that was installed before. The Context given to the
 * constructor is kept for resources, package info and starting the intent.
 */
package errors;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.veltafen.fengshuicompass.R;

/**
 * Constructing this installs a process-wide default uncaught-exception handler, which offers the
 * report and then hands the crash on to the default handler set before.
 */
public class ErrorManager {
    /**
     * Held for the life of the handler, since every crash reads strings and package info from it.
     */
    private Context ctx;

    public ErrorManager(Context ctx) {
        this.ctx = ctx;
        forceCloseHandler();
    }

    private void shareErr(StringBuilder stack) {
        // A Toast needs a looper, which a crashing background thread may not have.
        if (Looper.myLooper() != null)
            Toast.makeText(ctx, "ERROR MANAGER", Toast.LENGTH_LONG).show();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        final String subject = ctx.getString(R.string.app_name) + " crashed! Fix it!";
        // The body is a fixed first line, a blank line, and then the full report.
        StringBuilder body = new StringBuilder("Yoddle");
        body.append('\n').append('\n');
        body.append(stack.toString()).append('\n').append('\n');
        shareIntent.setType("message/rfc822");
        shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"developer@mail.example"});
        shareIntent.putExtra(Intent.EXTRA_TEXT, body.toString());
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        shareIntent.setType("message/rfc822");
        ctx.startActivity(shareIntent);
    }

    protected void forceCloseHandler() {
        // Read before replacing it: read afterwards, it would return this new handler, which would
        // then call itself without end.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            // Runs on the crashing thread. The full report is logged first, then offered as a mail
            // message, then the previous handler ends the process.
            public void uncaughtException(Thread thread, Throwable e) {
                StringBuilder stacke = getLogError(e);
                Log.e("uncaughtException", stacke.toString());
                shareErr(stacke);
                // With no earlier handler, the method just returns and the crashing thread ends.
                if (previous != null)
                    previous.uncaughtException(thread, e);
            }
        });
    }

    /**
     * Sections appear in this order: the exception, its frames, one level of cause, device,
     * firmware and app version. Each frame is indented four spaces.
     */
    private StringBuilder getLogError(Throwable e) {
        final StackTraceElement[] stackArray = e.getStackTrace();
        final StringBuilder report = new StringBuilder(e.toString());
        final String lineSeparator = "\n";
        report.append(lineSeparator);
        report.append("--------- Stack trace ---------\n");
        for (int i = 0; i < stackArray.length; i++) {
            report.append("    ");
            report.append(stackArray[i].toString());
            report.append("\n");
        }
        // The Cause header is written even when there is no cause. Only the exception directly
        // under e is listed, not any deeper causes.
        report.append("--------- Cause ---------\n");
        final Throwable cause = e.getCause();
        if (cause != null) {
            report.append(cause.toString());
            report.append("\n");
            final StackTraceElement[] causeStackArray = cause.getStackTrace();
            for (int i = 0; i < causeStackArray.length; i++) {
                report.append("    ");
                report.append(causeStackArray[i].toString());
                report.append("\n");
            }
        }

        report.append("--------- Device ---------\n");
        report.append("Brand: ");
        report.append(Build.BRAND);
        report.append("\n");
        report.append("Device: ");
        report.append(Build.DEVICE);
        report.append("\n");
        report.append("Model: ");
        report.append(Build.MODEL);
        report.append("\n");
        report.append("Id: ");
        report.append(Build.ID);
        report.append("\n");
        report.append("Product: ");
        report.append(Build.PRODUCT);
        report.append("\n");

        report.append("--------- Firmware ---------\n");
        report.append("SDK: ");
        report.append(Build.VERSION.SDK);
        report.append("\n");
        report.append("Release: ");
        report.append(Build.VERSION.RELEASE);
        report.append("\n");
        report.append("Incremental: ");
        report.append(Build.VERSION.INCREMENTAL);
        report.append("\n");
        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            report.append("version: ");
            // For versionName 1.2 and versionCode 5, this writes version: 1.2.5.
            report.append(packageInfo.versionName + "." + packageInfo.versionCode);
            report.append("\n");
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        return report;
    }
}
