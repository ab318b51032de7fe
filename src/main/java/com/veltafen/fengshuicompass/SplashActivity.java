/*
 * Sets Vietnamese as the default language, sizes the splash views through UiHelper, then checks
 * whether GPS is on. If GPS is off, an alert offers the location settings or lets the user
 * continue straight to RootActivity. Returning from settings restarts the splash, so the check
 * runs again. If GPS is on, RootActivity opens after three seconds, followed by NotifiActivity
 * when the launching intent carried extras. A version lookup runs alongside, and its result is
 * only logged.
 */
package com.veltafen.fengshuicompass;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.akexorcist.localizationactivity.LocalizationActivity;

import renvania.UiHelper;
import renvania.Utils;

import versioncodes.VersionChecker;

public class SplashActivity extends LocalizationActivity {

    private App app;
    /**
     * Holds the delayed hand-over to RootActivity, so that leaving the splash first cancels it.
     */
    private final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, which is where the localization base class runs its own
        // setup.
        setDefaultLanguage("vi");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        app = (App) getApplicationContext();

        UiHelper.INIT(this);

        ImageView logo = (ImageView) findViewById(R.id.logo);
        TextView title_laban = (TextView) findViewById(R.id.title_laban);
        TextView title_phongthuy = (TextView) findViewById(R.id.title_phongthuy);
        TextView txt_veltafen = (TextView) findViewById(R.id.txt_veltafen);
        TextView txt_copyright = (TextView) findViewById(R.id.txt_copyright);
        TextView txt_allright = (TextView) findViewById(R.id.txt_allright);
        UiHelper.RESIZE(logo, 100, 100);
        UiHelper.MARGIN(logo, 0, 138, 0, 34);
        UiHelper.TEXTSIZE(title_laban, 29);
        UiHelper.TEXTSIZE(title_phongthuy, 29);
        UiHelper.TEXTSIZE(txt_veltafen, 12);
        UiHelper.MARGIN(txt_veltafen, 0, 100, 0, 0);
        UiHelper.TEXTSIZE(txt_copyright, 12);
        UiHelper.TEXTSIZE(txt_allright, 12);

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gpsEnabled) {
            Utils.Alert(this, getString(R.string.thongban_GPS), getString(R.string.info_GPS),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // The request code is not checked in onActivityResult; any return from
                            // settings restarts the splash.
                            startActivityForResult(myIntent, 1001);
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                            // Continuing without GPS skips the three-second delay.
                            go(RootActivity.class);
                            finish();
                        }
                    }
            );

        } else {
            // Only the GPS-on path schedules the timed hand-over.
            delayFinish();
        }
        VersionChecker versionChecker = new VersionChecker() {
            // Runs on the main thread once the task is done, so the splash never waits for it.
            // The result is only logged.
            @Override
            protected void onPostExecute(String latestVersion) { // trả về version trên google play
                Log.v("MyDebug", "version name from google play : " + latestVersion);
            }
        };
        versionChecker.execute();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes and relaunches itself so the GPS check repeats; if GPS is still off, the alert
        // appears again.
        finish();
        go(SplashActivity.class);
    }

    public void go(Class<?> cl) {
        Intent it = new Intent(this, cl);
        // CLEAR_TOP with SINGLE_TOP: if the target is already in the task, the activities above it
        // are cleared and that instance receives onNewIntent instead of a new one being created.
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(it);
    }

    private void delayFinish() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                go(RootActivity.class);
                // Only the presence of extras matters here; their contents are not read.
                if (getIntent().getExtras() != null) {
                    Intent it = new Intent(SplashActivity.this, NotifiActivity.class);
                    it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(it);
                }
                finish();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending hand-over, so a splash closed within the three seconds does not open
        // RootActivity.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getExtras() == null) return;
        // getInt returns 0 when the key is absent; the value is only logged.
        int notificationId = intent.getExtras().getInt("notifi"); // hứng notification_id
        Log.v("MyDebug", "NOTIFICATION_ID>>> = " + notificationId);
    }

    private Activity getActivity() {
        return this;
    }

    private Context getContext() {
        return this;
    }
}
