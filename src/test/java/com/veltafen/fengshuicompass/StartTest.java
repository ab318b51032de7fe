/*
 * Robolectric tests of the app's launch path: the splash screen going on to the main screen with
 * the compass tab, and what the splash does when GPS is off or when it is opened with a
 * notification extra. device() puts shared state on the one application before any activity is
 * built: granted permissions, two sensors, an enabled GPS provider and a last fix. Each test calls
 * it first. screen() saves a window as a PNG only when the screens property names a folder. Both
 * tests run the paused main looper by hand, so the splash's delayed work runs and its started
 * intents can be read from the shadow.
 */
package com.veltafen.fengshuicompass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;


import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;

import fragments.LaBanFragment;

/**
 * The start. Run with -Dscreens=DIR (scripts/start.sh) it also saves each screen as a PNG.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestCase {

    /** A device with an accelerometer, a magnetometer, a GPS fix and the permissions granted. */
    static void device() {
        // All of this sits on the application and its system-service shadows, so it has to be in
        // place before buildActivity creates a screen that looks it up.
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The shadow SensorManager reports only the sensors added to it, so without these two
        // lines neither type would be found.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Enabled here; gpsOffAsksAndNotificationExtrasOpenTheList turns it off again after
        // calling device(), so that test depends on this order.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(21.028511);
        fix.setLongitude(105.804817);
        // The fix is stamped with the current time, so its age is close to zero when the app reads
        // it.
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    static void screen(Activity activity, String name) throws Exception {
        String dir = System.getProperty("screens");
        // Without the property the method returns before any drawing or file output, so plain test
        // runs write nothing.
        if (dir == null) {
            return;
        }
        // Runs the pending main-looper tasks first, so view updates that were posted show up in
        // the picture.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's measured size; a width or height of 0 would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(dir, name + ".png");
        // The result of mkdirs is ignored; if the folder cannot be made, the FileOutputStream
        // below throws instead.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }

    @Test
    public void splashOpensRootWithCompassTab() throws Exception {
        device();
        // A slow network: the store listing comes half a second late, and the splash does not wait.
        ShadowPausedAsyncTask.overrideExecutor(task -> new Thread(() -> {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                // An interrupted sleep returns early, so that task is dropped and never runs.
                return;
            }
            task.run();
        }).start());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        screen(splash, "1_splash");
        // The check needs an exact match of the whole message, so any change to its wording or to
        // the version fails the test.
        BooleanSupplier logged = () -> ShadowLog.getLogsForTag("MyDebug").stream()
                .anyMatch(l -> l.msg.equals("version name from google play : 2.0.4"));
        // False right after setup because the task is still in its 500 ms sleep; this shows that
        // setup did not wait for the listing.
        assertFalse(logged.getAsBoolean());
        // The newest version on the store listing (the stub backend's) is logged.
        waitFor(logged);
        assertTrue(logged.getAsBoolean());

        // Moves the paused looper three seconds ahead in fake time, so the splash's delayed start
        // of the next screen runs and it finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Takes the started intent off the shadow's queue; a second call would return a different
        // entry.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(RootActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // RootActivity is built from the intent the splash sent, so any extras that intent carries
        // reach it.
        RootActivity root = Robolectric.buildActivity(RootActivity.class, next).setup().get();
        waitFor(() -> false);
        // The first slot of fragments must hold the compass fragment and it must be showing, so
        // the compass tab is the one open on start.
        assertTrue(root.fragments[0] instanceof LaBanFragment && root.fragments[0].isVisible());
        assertEquals(root.getString(R.string.title_labanphongthuy),
                ((TextView) root.findViewById(R.id.title_screen)).getText().toString());
        // Gives the compass the CompassTest FLAT and EAST readings before the picture is taken, so
        // the dial is drawn with sensor data.
        CompassTest.feed(root, CompassTest.FLAT, CompassTest.EAST);
        screen(root, "2_compass");
    }

    @Test
    public void gpsOffAsksAndNotificationExtrasOpenTheList() throws Exception {
        device();
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With the provider off, the splash shows its dialog during setup; the lines below click
        // that dialog.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button has to start the system location settings screen.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
        // The same dialog is then clicked with its negative button; after that the splash has to
        // go on to RootActivity.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RootActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // GPS is back on, so the second splash shows no dialog and goes on after its delay.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // An intent with no action and only the notifi extra, set to 1000.
        Intent fromNotification = new Intent().putExtra("notifi", 1000);
        splash = Robolectric.buildActivity(SplashActivity.class, fromNotification).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The most recent first: the list opens on top of the main screen.
        assertEquals(NotifiActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The intent read second was started earlier, so the main screen lies below the list.
        assertEquals(RootActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
