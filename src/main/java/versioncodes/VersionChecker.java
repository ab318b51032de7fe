/*
 * The work runs on AsyncTask's background thread, so the network read stays off the UI thread, and
 * the params are ignored. The whole page is read into memory, then the first match after the
 * softwareVersion attribute is returned.
 */
package versioncodes;

import android.os.AsyncTask;

import com.veltafen.fengshuicompass.BuildConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the store listing at BuildConfig.STORE_URL and returns the newest version it shows, the
 * text of its itemprop="softwareVersion" element. Null on any failure.
 */
public class VersionChecker extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... params) {
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(BuildConfig.STORE_URL).openConnection();
            // Connecting and each read are capped at 1500 ms; a timeout throws and ends in the
            // null result.
            con.setConnectTimeout(1500);
            con.setReadTimeout(1500);
            try (InputStream in = con.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                // The group skips leading whitespace and stops at the next tag or space, so ">\n
                // 1.2.3 </div>" yields 1.2.3.
                Matcher m = Pattern.compile("itemprop=\"softwareVersion\">\\s*([^<\\s]+)").matcher(out.toString("UTF-8"));
                return m.find() ? m.group(1) : null;
            } finally {
                // Runs after the stream closes, whether the match succeeded, failed or a read
                // threw.
                con.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
