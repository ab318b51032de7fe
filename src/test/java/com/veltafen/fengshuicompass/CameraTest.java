/*
 * Robolectric tests cover the camera tab of RootActivity and the kích tài lộc camera screen. They
 * call each screen's sensor listener directly with made-up accelerometer and magnetometer
 * readings, then read back the degree text, direction names, dial bearing and lock icon. The
 * camera tab test follows one session in order: open the tab, turn east, lock, turn away, save
 * through the capture dialog, then hand a surface to the preview and leave the tab. The second
 * test checks the separate screen's heading and that pausing it unregisters its listener.
 */
package com.veltafen.fengshuicompass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;

import cameras.Camera2VideoFragment;
import dialogs.LabanCameraCaptureDialog;
import dialogs.ToastDialog;
import renvania.Filecache;
import views.CameraLaBanView;

/** The camera tab and the camera of kích tài lộc. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTest extends AppTestCase {

    /** Holds the phone flat with its top towards magnetic north turned by the given angle. */
    static void heading(Activity a, SensorEventListener l, double degrees) {
        // Gravity lies straight along z, so the phone is flat and only the horizontal field sets
        // the heading. The field turns on the x/y plane while z stays at -30. At 90° it is {-30,
        // 0, -30}, with north off the phone's -x side, so the top faces east. At 0° it is {0, 30,
        // -30}, pointing straight up the phone.
        SensorManager sm = (SensorManager) a.getSystemService(Context.SENSOR_SERVICE);
        double r = Math.toRadians(degrees);
        float[] mag = {(float) (-30 * Math.sin(r)), (float) (30 * Math.cos(r)), -30};
        // Three hundred pairs go straight to the listener rather than through SensorManager,
        // enough for smoothing to settle on these values.
        for (int i = 0; i < 300; i++) {
            l.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                    .setValues(new float[]{0, 0, 9.81f}).build());
            l.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sm.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD))
                    .setValues(mag).build());
        }
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void cameraTabOverlayLockAndSave() {
        StartTest.device();
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        root.findViewById(R.id.bt_tab03).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The third tab's fragment must be the camera fragment and visible, and the root's save
        // button must be shown on this tab.
        assertTrue(root.fragments[2] instanceof Camera2VideoFragment && root.fragments[2].isVisible());
        View tab = root.fragments[2].getView();
        assertTrue(root.findViewById(R.id.ll_save).isShown());

        heading(root, root, 90);
        // The tolerance here is three degrees, unlike the kích tài lộc test below, which adds the
        // declination exactly.
        assertEquals(90, root.azimuth, 3);
        assertEquals(Math.round(root.azimuth) + "°", text(tab, R.id.tv_degree));
        assertEquals(root.getString(R.string.title_huong) + " " + root.getString(R.string.tuoi_mao)
                + " (" + root.getString(R.string.huong_dong) + ")", text(tab, R.id.text_huong_1));
        CameraLaBanView dial = tab.findViewById(R.id.clbv);
        // Zero tolerance: the dial must hold exactly the value the activity stored as its azimuth.
        assertEquals(root.azimuth, dial.getBearing(), 0);

        // After locking, turning to 200° must leave the degree text as it was, and the lock image
        // must come from ic_lock_close.
        tab.findViewById(R.id.bt_lock).performClick();
        String shown = text(tab, R.id.tv_degree);
        heading(root, root, 200);
        assertEquals(shown, text(tab, R.id.tv_degree));
        assertEquals(R.drawable.ic_lock_close,
                shadowOf(((ImageView) tab.findViewById(R.id.imv_lock)).getDrawable()).getCreatedFromResId());

        // The capture dialog must show the locked degree, not the later 200° reading.
        root.findViewById(R.id.ll_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dlg = ShadowDialog.getLatestDialog();
        assertTrue(dlg instanceof LabanCameraCaptureDialog);
        assertEquals(shown, ((TextView) dlg.findViewById(R.id.tv_degree)).getText().toString());
        dlg.findViewById(R.id.bt_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ToastDialog);
        // Filecache.getFile is used only to reach the folder the save writes into; "x" is a
        // throwaway name. Exactly one file there means exactly one capture was written.
        File saved = new Filecache(root).getFile("x", root, true).getParentFile();
        assertEquals(1, saved.listFiles().length);
        // Dismissing the toast dialog must leave the capture dialog closed as well.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!dlg.isShowing());

        // the preview: Robolectric draws no TextureView, so its surface is handed over as Android would
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        // A back-facing camera with id "0" is registered, so the fragment has a camera to open
        // once the surface is reported available at 320×480.
        shadowOf((CameraManager) root.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", back);
        TextureView texture = tab.findViewById(R.id.texture);
        texture.setSurfaceTexture(new SurfaceTexture(false));
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(texture.getSurfaceTexture(), 320, 480);
        shadowOf(Looper.getMainLooper()).idle();
        // No assertion follows: the test only requires that opening the preview and switching to
        // the first tab throw nothing.
        root.findViewById(R.id.bt_tab01).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void kichTaiLocCameraFollowsItsOwnHeading() {
        StartTest.device();
        // The controller is kept so the screen can be paused at the end.
        ActivityController<CameraKichTaiLocActivity> screen = Robolectric.buildActivity(CameraKichTaiLocActivity.class).setup();
        CameraKichTaiLocActivity a = screen.get();
        heading(a, a, 270);
        // Heading 270 must come back with the declination added, within 0.1.
        assertEquals(270 + CompassTest.declination(), a.azimuth, 0.1);
        assertEquals(Math.round(a.azimuth) + "°", text(a.getWindow().getDecorView(), R.id.tv_degree));
        assertEquals(a.getString(R.string.title_huong) + " " + a.getString(R.string.tuoi_dau)
                + " (" + a.getString(R.string.huong_tay) + ")", text(a.getWindow().getDecorView(), R.id.text_huong_1));
        // After pause the activity must no longer be a listener on its sensor manager.
        screen.pause();
        assertFalse(shadowOf(a.mSensorManager).hasListener(a));
    }
}
