/*
 * Drives the compass tab through RootActivity as a user would. start passes the splash screen, and
 * feed pushes readings through the shadow SensorManager to every registered listener. Each test
 * then reads back the LabanView's texts, dial bearing, tilt dot and lock icon. Expected headings
 * add the declination from GeomagneticField at a fixed point and the current time, so they follow
 * the date. The tests cover the live heading with tilt and GPS text, the lock, choosing a dial
 * face with and without a purchase, a typed degree, and saving and sharing a capture.
 */
package com.veltafen.fengshuicompass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dialogs.ChonLaBanDialog;
import dialogs.InputCommentDialog;
import dialogs.LaBanCaptureDialog;
import dialogs.NhapDoSoDialog;
import dialogs.ProgressDlg;
import dialogs.ToastDialog;
import fragments.LaBanFragment;
import renvania.BitmapHelper;
import views.DotView;
import views.LabanView;

/** The compass tab, its lock, faces, typed degree and capture. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompassTest extends AppTestCase {
    /**
     * FLAT puts all of gravity on z. TILTED splits it into equal -x and z parts (about 9.81 in
     * size), a 45° tilt that the dot shows as x = 45.
     */
    static final float[] FLAT = {0, 0, 9.81f}, TILTED = {-6.94f, 0, 6.94f};
    /**
     * Both fields share the same downward z. EAST puts its horizontal part along -x, so the
     * phone's top faces east (90°). NORTH puts it along +y, heading 0.
     */
    static final float[] EAST = {-30, 0, -40}, NORTH = {0, 30, -40};

    static RootActivity start() throws Exception {
        StartTest.device();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling three seconds lets the splash screen's delayed start run. Its started intent is
        // then given to RootActivity, as a real launch would do.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        RootActivity root = Robolectric.buildActivity(RootActivity.class, next).setup().get();
        // Waits until no ProgressDlg is still showing, which marks startup loading as done, within
        // waitFor's 200 rounds.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDlg && d.isShowing()));
        return root;
    }

    /** Readings enough for the low-pass filter to settle on them. */
    static void feed(RootActivity root, float[] gravity, float[] field) {
        SensorManager sm = root.mSensorManager;
        Sensor acc = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), mag = sm.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        for (int i = 0; i < 300; i++) {
            // Each event gets its own copy of the values. LowPassFilter.filter returns a first
            // reading array as its state and writes into it later, so passing FLAT or EAST itself
            // could change these shared constants for later tests.
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc).setValues(gravity.clone()).build());
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(mag).setValues(field.clone()).build());
        }
        // Runs the UI updates the listener posted to the main looper, so the views show the new
        // heading.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static float declination() {
        return new GeomagneticField(21.028511f, 105.804817f, 0, System.currentTimeMillis()).getDeclination();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static int lockIcon(View v) {
        // Gives the resource id the lock image's drawable was made from, which tells ic_lock apart
        // from ic_lock_close.
        return shadowOf(((ImageView) v.findViewById(R.id.imv_lock)).getDrawable()).getCreatedFromResId();
    }

    static LabanView laban(RootActivity root) {
        return ((LaBanFragment) root.fragments[0]).vLaban;
    }

    static String east(Context c) {
        // The first name line expected for a heading near 90: the title, the tuoi_mao sector and
        // huong_dong in brackets.
        return c.getString(R.string.title_huong) + " " + c.getString(R.string.tuoi_mao) + " (" + c.getString(R.string.huong_dong) + ")";
    }

    @Test
    public void sensorsGiveHeadingNamesDialTiltAndGps() throws Exception {
        RootActivity root = start();
        LabanView v = laban(root);
        feed(root, TILTED, EAST);
        // TILTED with EAST gives 90 plus declination. The bottom degree is heading + 180, rounded
        // on its own, and the second line names the opposite side, tuoi_dau in the west.
        float heading = 90 + declination();
        assertEquals(Math.round(heading) + "°", text(v, R.id.tv_degree));
        assertEquals(Math.round(heading + 180) + "°", text(v, R.id.tv_degree_bottom));
        assertEquals(east(root), text(v, R.id.text_huong_1));
        assertEquals(root.getString(R.string.title_huong2) + " " + root.getString(R.string.tuoi_dau) + " ("
                + root.getString(R.string.huong_tay) + ")", text(v, R.id.text_huong_2));
        assertEquals(heading, v.compassView.getBearing(), 0.05);
        DotView dot = v.findViewById(R.id.image_point);
        // The 45° tilt about the phone's y axis shows as dot.x 45 and dot.y 0, within half a
        // degree.
        assertEquals(45, dot.x, 0.5);
        assertEquals(0, dot.y, 0.5);
        // the disc is drawn 20 px over the content box, into the padding
        assertTrue(dot.getPaddingRight() >= 20 && dot.getPaddingBottom() >= 20);

        TextView gps = v.findViewById(R.id.text_toado);
        // The coordinates are shown in degrees, minutes and seconds after a leading space. A long
        // press copies the whole text to the clipboard and shows the copy toast.
        assertEquals(" 21°1'42.63\" N 105°48'17.34\" E", gps.getText().toString());
        gps.performLongClick();
        ClipboardManager clip = (ClipboardManager) root.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(gps.getText().toString(), clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(root.getString(R.string.title_copy_gps), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lockFreezesHeadingUntilPressedAgain() throws Exception {
        RootActivity root = start();
        LabanView v = laban(root);
        feed(root, FLAT, EAST);
        String degree = text(v, R.id.tv_degree);
        // Locking switches to the closed icon, and a NORTH feed then leaves both the degree and
        // the east name. Pressing again restores ic_lock, and the next feed takes effect.
        v.findViewById(R.id.line_btn_khoa).performClick();
        assertEquals(R.drawable.ic_lock_close, lockIcon(v));
        feed(root, FLAT, NORTH);
        assertEquals(degree, text(v, R.id.tv_degree));
        assertEquals(east(root), text(v, R.id.text_huong_1));

        v.findViewById(R.id.line_btn_khoa).performClick();
        assertEquals(R.drawable.ic_lock, lockIcon(v));
        feed(root, FLAT, NORTH);
        assertEquals(root.getString(R.string.title_huong) + " " + root.getString(R.string.tuoi_ty) + " ("
                + root.getString(R.string.huong_bac) + ")", text(v, R.id.text_huong_1));
    }

    @Test
    public void faceListPutsFreeFaceOnDialAndGatesPro() throws Exception {
        RootActivity root = start();
        LabanView v = laban(root);
        root.findViewById(R.id.btn_chonlaban).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dlg = ShadowDialog.getLatestDialog();
        assertTrue(dlg instanceof ChonLaBanDialog);
        RecyclerView list = dlg.findViewById(R.id.ryv);
        // The dialog lists two faces. Tapping the first closes the dialog and gives the dial a new
        // bitmap equal pixel for pixel to compass_1_vi.png.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("La bàn cơ bản", text(list.getChildAt(0), R.id.tv));

        Bitmap before = v.compassView.bitmap;
        list.getChildAt(0).performClick();
        assertFalse(dlg.isShowing());
        assertNotSame(before, v.compassView.bitmap);
        assertTrue(v.compassView.bitmap.sameAs(BitmapHelper.GetBitmapFromAsset(root, "laban/compass_1_vi.png")));

        before = v.compassView.bitmap;
        root.findViewById(R.id.btn_chonlaban).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without a purchase, tapping the second face leaves the very same bitmap object on the
        // dial.
        list.getChildAt(1).performClick();
        assertSame(before, v.compassView.bitmap);

        // Adds an owned purchase and has billing check again. The finally block clears it so other
        // tests start with none.
        BillingClient.addOwnedPurchaseForTest(Purchase.createForTest("com.veltafen.purchase9119", "tok", Purchase.PurchaseState.PURCHASED));
        try {
            root.app.myBilling.checkInapp();
            root.findViewById(R.id.btn_chonlaban).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            list.getChildAt(1).performClick();
            assertTrue(v.compassView.bitmap.sameAs(BitmapHelper.GetBitmapFromAsset(root, "laban/compass_2_vi.png")));
        } finally {
            BillingClient.clearOwnedPurchasesForTest();
        }
    }

    @Test
    public void typedDegreeSetsAndLocksHeading() throws Exception {
        RootActivity root = start();
        LabanView v = laban(root);
        root.findViewById(R.id.bt_nhapdoso).performClick();
        Dialog dlg = ShadowDialog.getLatestDialog();
        assertTrue(dlg instanceof NhapDoSoDialog);
        EditText edt = dlg.findViewById(R.id.edt);
        // Appending the second "0" would make 900, over 360, so it is refused and the field stays
        // "90". The dialog's own label already names the heading as east.
        for (String c : new String[]{"9", "0", "0"}) {
            edt.append(c);
        }
        assertEquals("90", edt.getText().toString());
        assertEquals(east(root), text(dlg.getWindow().getDecorView(), R.id.tv));
        // OK closes the dialog, shows 90° and 270°, and switches on the lock. A NORTH feed
        // afterwards therefore leaves 90°.
        dlg.findViewById(R.id.btn_ok).performClick();
        assertFalse(dlg.isShowing());
        assertEquals("90°", text(v, R.id.tv_degree));
        assertEquals("270°", text(v, R.id.tv_degree_bottom));
        assertEquals(east(root), text(v, R.id.text_huong_1));
        assertEquals(R.drawable.ic_lock_close, lockIcon(v));
        feed(root, FLAT, NORTH);
        assertEquals("90°", text(v, R.id.tv_degree));

        root.findViewById(R.id.bt_nhapdoso).performClick();
        dlg = ShadowDialog.getLatestDialog();
        // Reopening and pressing OK without typing closes the dialog and leaves 90°.
        dlg.findViewById(R.id.btn_ok).performClick();
        assertFalse(dlg.isShowing());
        assertEquals("90°", text(v, R.id.tv_degree));
    }

    @Test
    public void captureSavesWithCommentAndShares() throws Exception {
        RootActivity root = start();
        LabanView v = laban(root);
        feed(root, FLAT, EAST);
        root.findViewById(R.id.image_camera).performClick();
        // The camera button opens a capture dialog that copies the tab's current degree and name
        // line.
        LaBanCaptureDialog cap = (LaBanCaptureDialog) ShadowDialog.getLatestDialog();
        assertEquals(text(v, R.id.tv_degree), cap.tv_degree.getText().toString());
        assertEquals(east(root), cap.text_huong_1.getText().toString());

        // Save asks for a comment first. Yes closes the capture dialog, writes the comment and
        // today's date into its saved layout, and stores one non-empty file under
        // Pictures/compass. It then shows a ToastDialog previewing the bitmap held in app.bitmap.
        cap.findViewById(R.id.bt_save).performClick();
        InputCommentDialog comment = (InputCommentDialog) ShadowDialog.getLatestDialog();
        comment.edt.setText("Nhà tôi");
        comment.findViewById(R.id.bt_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cap.isShowing());
        assertEquals("Nhà tôi", text(cap.findViewById(R.id.ll_for_save), R.id.tv_comment));
        assertTrue(text(cap.findViewById(R.id.ll_for_save), R.id.tv_comment_datetime)
                .startsWith(new SimpleDateFormat("dd/MM/yyyy").format(new Date())));
        File[] saved = new File(root.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "compass").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        ToastDialog preview = (ToastDialog) ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        assertSame(root.app.bitmap, ((BitmapDrawable) preview.imv.getDrawable()).getBitmap());

        root.findViewById(R.id.image_camera).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent send;
        // Other activities may be started before the share, so started intents are skipped until
        // the ACTION_SEND one.
        do {
            send = shadowOf(root).getNextStartedActivity();
        } while (!Intent.ACTION_SEND.equals(send.getAction()));
        assertEquals("image/png", send.getType());
        // The stream is a content Uri under the app's FileProvider authority, and cache/image.png
        // must have been written for it.
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.veltafen.fengshuicompass.provider", uri.getAuthority());
        assertTrue(new File(root.getCacheDir(), "image.png").length() > 0);
    }
}
