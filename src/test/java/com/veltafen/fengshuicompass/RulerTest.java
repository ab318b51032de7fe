/*
 * Covers how RootActivity's ruler tab gets a background image and how ThuocLapCucActivity sets,
 * saves, shares and closes a ruler. Each import route ends with an image in App.bitmap and a
 * started ThuocLapCucActivity whose view draws that same Bitmap: a gallery Uri, a camera file
 * written through a FileProvider Uri, or a map snapshot. result() replays an activity result and
 * checks this. The other tests drive the degree seek bar and buttons, the 24-direction preset
 * dialog and typed input, the face picker whose second face needs a purchase, and the save, share
 * and close dialogs. idle() and latest() drain the main looper first so dialogs shown by posted
 * work are visible.
 */
package com.veltafen.fengshuicompass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import canvas.objects.Laban;

import dialogs.CloseConfirmDialog;
import dialogs.InputCommentDialog;
import dialogs.SaveConfirmDialog;
import dialogs.ToastDialog;

import renvania.Filecache;

/** The ruler tab's image import and the ruler screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulerTest extends AppTestCase {

    static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank 300x200 bitmap compressed to JPEG at quality 90. These bytes play the image that
        // the gallery and the camera hand back.
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog latest() {
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Feeds the request's result back as Android would and checks that the ruler screen opens on the image. */
    private static void result(RootActivity root, IntentForResult req, Intent data) {
        App app = root.app;
        // Clearing the bitmap first means the not-null check proves that this result produced the
        // image.
        app.bitmap = null;
        shadowOf(root).receiveResult(req.intent, Activity.RESULT_OK, data);
        assertNotNull(app.bitmap);
        Intent next = shadowOf(root).getNextStartedActivity();
        assertEquals(ThuocLapCucActivity.class.getName(), next.getComponent().getClassName());
        ThuocLapCucActivity ruler = Robolectric.buildActivity(ThuocLapCucActivity.class, next).setup().get();
        // The ruler view is set to draw a background, and assertSame requires that it is the very
        // object in App.bitmap.
        assertTrue(ruler.myView.isDrawBg);
        assertSame(app.bitmap, ruler.myView.bkgr.bmBG);
    }

    @Test
    public void rulerTabImportsFromGalleryCameraAndMap() throws Exception {
        StartTest.device();
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        // Opens the second tab. The import button then reveals the popup of image sources.
        root.findViewById(R.id.bt_tab02).performClick();
        idle();
        View popup = root.findViewById(R.id.li_import_img_popup);
        root.findViewById(R.id.bt_import_img).performClick();
        assertEquals(View.VISIBLE, popup.getVisibility());

        // gallery: a picture the gallery hands back as a content Uri
        root.findViewById(R.id.li_nhap_anh_thu_vien).performClick();
        assertEquals(View.GONE, popup.getVisibility());
        // The gallery route uses request code 1000. The result must be sent back with the same
        // intent for Robolectric to route it.
        IntentForResult req = shadowOf(root).getNextStartedActivityForResult();
        assertEquals(1000, req.requestCode);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        byte[] image = jpeg();
        // Supplies the JPEG bytes for this Uri so the activity's content resolver can read them.
        shadowOf(root.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(image));
        result(root, req, new Intent().setData(picked));

        // camera: asks for the permission first, then the camera app writes into the FileProvider file
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        shadowOf(root).clearNextStartedActivities();
        root.findViewById(R.id.li_nhap_anh_camera).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(root).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(shadowOf(root).getNextStartedActivity().getAction().endsWith("REQUEST_PERMISSIONS"));
        assertEquals(null, shadowOf(root).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        root.findViewById(R.id.li_nhap_anh_camera).performClick();
        // Once the permission is granted, the tap starts ACTION_IMAGE_CAPTURE with request code
        // 1001 and a content Uri as EXTRA_OUTPUT.
        req = shadowOf(root).getNextStartedActivityForResult();
        assertEquals(1001, req.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, req.intent.getAction());
        Uri out = req.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", out.getScheme());
        // Writes the JPEG into the cache file named by the Uri's last path segment, as the camera
        // app would. The result then carries no data, only RESULT_OK.
        Files.write(new Filecache(root).getFile(out.getLastPathSegment(), root, false).toPath(), image);
        result(root, req, null);

        // satellite map: MapsActivity leaves its snapshot in App.bitmap
        root.findViewById(R.id.li_nhap_anh_ve_tinh).performClick();
        req = shadowOf(root).getNextStartedActivityForResult();
        // The map route uses request code 999. Here the test sets App.bitmap itself before the
        // result arrives, and the ruler must draw exactly that object.
        assertEquals(999, req.requestCode);
        assertEquals(MapsActivity.class.getName(), req.intent.getComponent().getClassName());
        root.app.bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Bitmap snap = root.app.bitmap;
        shadowOf(root).receiveResult(req.intent, Activity.RESULT_OK, new Intent());
        Intent next = shadowOf(root).getNextStartedActivity();
        ThuocLapCucActivity ruler = Robolectric.buildActivity(ThuocLapCucActivity.class, next).setup().get();
        assertSame(snap, ruler.myView.bkgr.bmBG);
    }

    static ThuocLapCucActivity ruler() {
        StartTest.device();
        return Robolectric.buildActivity(ThuocLapCucActivity.class).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void rulerScreenSetsDegreeFaceAndSaves() throws Exception {
        ThuocLapCucActivity a = ruler();
        SeekBar seek = a.findViewById(R.id.bar_seek);
        // 90 on the seek bar is shown as "90°" with the tuoi_mao label.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 90, true);
        assertEquals("90°", text(a, R.id.txt_toado));
        assertEquals(a.getString(R.string.tuoi_mao), text(a, R.id.subheadline));
        // Each button press moves one degree and the seek bar follows: 90, plus 1, minus 2 gives
        // 89.
        a.findViewById(R.id.button_up).performClick();
        assertEquals("91°", text(a, R.id.txt_toado));
        a.findViewById(R.id.button_down).performClick();
        a.findViewById(R.id.button_down).performClick();
        assertEquals("89°", text(a, R.id.txt_toado));
        assertEquals(89, seek.getProgress());

        // a preset of the 24 mountains: the fourth is Sửu at 30°
        a.findViewById(R.id.li_chon_son_huong).performClick();
        Dialog dlg = latest();
        RecyclerView grid = dlg.findViewById(R.id.ryv);
        assertEquals(24, grid.getAdapter().getItemCount());
        // Picking a preset closes the dialog at once, and the subheadline follows the new angle.
        grid.getChildAt(3).performClick();
        assertFalse(dlg.isShowing());
        assertEquals("30°", text(a, R.id.txt_toado));
        assertEquals(a.getString(R.string.tuoi_suu), text(a, R.id.subheadline));

        // the free face goes onto the ruler
        Bitmap face = a.myView.laban.bm;
        // Position 0 needs no purchase. The dialog closes and laban.bm becomes a different Bitmap.
        a.findViewById(R.id.bt_chon_thuoc_lap_cuc).performClick();
        dlg = latest();
        ((RecyclerView) dlg.findViewById(R.id.ryv)).getChildAt(0).performClick();
        assertFalse(dlg.isShowing());
        assertNotSame(face, a.myView.laban.bm);

        // a tap selects the face, a touch on its corner takes the corner for a resize
        Laban lb = a.myView.laban;
        // The view is drawn once into an offscreen bitmap before the touches. The touch points are
        // then read from lb's x and y and from the bottom-right of its dst rectangle.
        a.myView.draw(new Canvas(Bitmap.createBitmap(a.myView.getWidth(), a.myView.getHeight(), Bitmap.Config.ARGB_8888)));
        // Two ACTION_DOWN events: the first, at the face position, selects it, and the second, at
        // the dst corner, sets selectedCorn.
        for (float[] p : new float[][]{{lb.x, lb.y}, {lb.dst.right, lb.dst.bottom}}) {
            a.myView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        }
        assertTrue(lb.selected && lb.selectedCorn);

        // save: confirm, comment, capture without the selection frame, preview, then the screen closes
        a.findViewById(R.id.bt_save).performClick();
        SaveConfirmDialog save = (SaveConfirmDialog) latest();
        // Yes closes the save confirmation and opens the comment dialog, titled with luu_kq_do.
        save.btYes.performClick();
        InputCommentDialog comment = (InputCommentDialog) latest();
        assertFalse(save.isShowing());
        assertEquals(a.getString(R.string.luu_kq_do), ((TextView) comment.findViewById(R.id.tv)).getText().toString());
        comment.edt.setText("Nhà số 5");
        comment.findViewById(R.id.bt_yes).performClick();
        // Confirming the comment clears both selection flags before the capture into app.bitmap.
        // It also writes the comment into tv_comment, hides ll_comment and shows a ToastDialog
        // preview.
        ToastDialog preview = (ToastDialog) latest();
        assertNotNull(a.app.bitmap);
        assertFalse(lb.selected || lb.selectedCorn);
        assertEquals("Nhà số 5", text(a, R.id.tv_comment));
        assertEquals(View.GONE, a.findViewById(R.id.ll_comment).getVisibility());
        assertTrue(preview.isShowing());
        // Dismissing the preview finishes the activity once the looper has run.
        preview.dismiss();
        idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void shareCloseAndBack() {
        ThuocLapCucActivity a = ruler();
        a.findViewById(R.id.bt_save).performClick();
        // The first save dialog also offers sharing, which sends ACTION_SEND with a content Uri in
        // EXTRA_STREAM.
        latest().findViewById(R.id.bt_share).performClick();
        idle();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        // close: cancel keeps the screen, save goes on to the comment, don't save closes it
        a.findViewById(R.id.li_close).performClick();
        Dialog close = latest();
        // Cancel closes the dialog and leaves the activity running.
        close.findViewById(R.id.btn_cancel).performClick();
        assertFalse(close.isShowing() || a.isFinishing());
        // Back shows the same CloseConfirmDialog that li_close shows.
        a.onBackPressed();
        close = latest();
        assertTrue(close instanceof CloseConfirmDialog && close.isShowing());
        ((CloseConfirmDialog) close).btSave.performClick();
        // The close dialog's save button goes to the comment dialog, which is dismissed here so
        // the next close can be tried.
        assertTrue(latest() instanceof InputCommentDialog);
        latest().dismiss();
        a.findViewById(R.id.li_close).performClick();
        latest().findViewById(R.id.bt_no).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void plusMinusWrap() {
        ThuocLapCucActivity a = ruler();
        SeekBar seek = a.findViewById(R.id.bar_seek);
        // Down from the starting 0 wraps to 359, which gets the same tuoi_ty label as 0.
        a.findViewById(R.id.button_down).performClick();
        assertEquals(359, seek.getProgress());
        assertEquals(a.getString(R.string.tuoi_ty), text(a, R.id.subheadline));
        // Up from 359 wraps to 0, both when 359 came from the button and when it was set on the
        // seek bar.
        a.findViewById(R.id.button_up).performClick();
        assertEquals("0°", text(a, R.id.txt_toado));
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 359, true);
        a.findViewById(R.id.button_up).performClick();
        assertEquals("0°", text(a, R.id.txt_toado));
        assertEquals(0, seek.getProgress());
    }

    @Test
    public void typedSonHuongBounds() {
        ThuocLapCucActivity a = ruler();
        a.findViewById(R.id.li_chon_son_huong).performClick();
        Dialog dlg = latest();
        EditText edt = dlg.findViewById(R.id.edt);
        // Only digits are taken: the minus sign and the dot are dropped. Appending 5 to 36 is also
        // refused, so the field stays "36", while 360 is accepted below.
        for (String c : new String[]{"-", "3", "6", "5", "."}) {
            edt.append(c);
        }
        assertEquals("36", edt.getText().toString());
        edt.setText("");
        // Done on an empty field keeps the dialog open and shows a toast.
        edt.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(dlg.isShowing());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        for (String c : new String[]{"3", "6", "0"}) {
            edt.append(c);
        }
        // 360 is accepted and shown as "360°", not folded to 0°, yet it gets the same tuoi_ty
        // label as 0.
        edt.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(dlg.isShowing());
        assertEquals("360°", text(a, R.id.txt_toado));
        assertEquals(a.getString(R.string.tuoi_ty), text(a, R.id.subheadline));
    }

    @Test
    public void proRulerFacesNeedThePurchase() {
        ThuocLapCucActivity a = ruler();
        Bitmap face = a.myView.laban.bm;
        a.findViewById(R.id.bt_chon_thuoc_lap_cuc).performClick();
        Dialog dlg = latest();
        ((RecyclerView) dlg.findViewById(R.id.ryv)).getChildAt(1).performClick();
        assertFalse(dlg.isShowing());
        assertSame(face, a.myView.laban.bm);
        assertFalse(a.app.user.getIsPurchase());

        BillingClient.addOwnedPurchaseForTest(Purchase.createForTest("com.veltafen.purchase9119", "tok",
                Purchase.PurchaseState.PURCHASED));
        try {
            // Once checkInapp sees the purchased item, the same face is applied.
            a.app.myBilling.checkInapp();
            idle();
            a.findViewById(R.id.bt_chon_thuoc_lap_cuc).performClick();
            dlg = latest();
            ((RecyclerView) dlg.findViewById(R.id.ryv)).getChildAt(1).performClick();
            assertNotSame(face, a.myView.laban.bm);
        } finally {
            // Runs even when an assertion fails, so the owned purchase never reaches another test.
            BillingClient.clearOwnedPurchasesForTest();
        }
    }
}
