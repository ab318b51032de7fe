/*
 * Tests the fourth tab, which syncs lists (items, principles, khai son rows, intro) and their
 * images from the stub backend, and the four screens its buttons open. app.user.version becomes 1
 * only after the whole sync succeeds. It stays 0 when offline, when images cannot be written, or
 * when the network drops before the last list. Nothing is fetched when the local version is
 * already 1. Screen tests wait for a full sync through open, follow the started intent, and tap
 * cells to check the detail dialogs' titles and HTML.
 */
package com.veltafen.fengshuicompass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import dialogs.KhaiSonLapHuongDetailDialog;
import dialogs.MessageDialog;
import dialogs.NguyenLyKichHoatDetailDialog;
import dialogs.VatPhamKichHoatDetailDialog;
import models.Intro;
import models.KhaiSonLapHuong;
import models.NguyenTacKichHoat;
import models.VatPhamKichHoat;

/** The kích tài lộc tab, its sync from the stub server and the screens it opens. */
public class KichTaiLocTest extends AppTestCase {
    /**
     * The Robolectric application; its user record holds the synced version that most tests check.
     */
    final App app = (App) RuntimeEnvironment.getApplication();

    /** RootActivity with its fourth tab opened by the user. */
    static RootActivity tab() {
        // Returns right after the tap, without waiting, so each test chooses what to wait for.
        StartTest.device();
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        root.findViewById(R.id.bt_tab04).performClick();
        return root;
    }

    /** The tab after its first sync, then the screen that its button opens. */
    <T extends Activity> T open(int button, Class<T> type) throws Exception {
        RootActivity root = tab();
        // The khai son rows come last in the sync chain, after its last progress dialog.
        waitFor(() -> app.user.version == 1 && KhaiSonLapHuong.GetById(18) != null);
        root.findViewById(button).performClick();
        // The button must start exactly the requested activity. That same intent then builds it,
        // so anything the tab put in it reaches the screen.
        Intent next = shadowOf(root).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    static String html(WebView web) {
        // The HTML most recently given to loadDataWithBaseURL, the call through which these web
        // views receive their content.
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void tabSyncsNewerDataAndShowsYear() throws Exception {
        RootActivity root = tab();
        // The version is committed once the last list and every image are saved.
        waitFor(() -> app.user.version == 1 && KhaiSonLapHuong.GetAll().size() == 18);
        // After the sync there are 9 items with image files on disk, the intro image, principle 9
        // and 18 khai son rows. The title ends with 2025.
        assertEquals(1, app.user.version);
        assertEquals(9, VatPhamKichHoat.GetAll().size());
        assertTrue(new File(VatPhamKichHoat.GetById(9).image).exists());
        assertTrue(new File(Intro.GetOne().image).exists());
        assertEquals("Nhị Hắc Thổ", NguyenTacKichHoat.GetById(9).name);
        assertEquals(18, KhaiSonLapHuong.GetAll().size());
        assertEquals(root.getString(R.string.title_kichtailoc) + " 2025",
                ((TextView) root.findViewById(R.id.title_screen)).getText().toString());
        ImageView imv = root.findViewById(R.id.imv);
        // The tab's own image appears later than the lists, so it gets its own wait.
        waitFor(() -> imv.getDrawable() != null);
        assertNotNull(imv.getDrawable());
    }

    @Test
    public void offlineTabShowsMessage() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the tab shows the internet message, and the version stays 0.
        shadowOf(cm).setActiveNetworkInfo(null);
        tab();
        shadowOf(Looper.getMainLooper()).idle();
        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.info_internet),
                ((TextView) dialog.findViewById(R.id.tv)).getText().toString());
        assertEquals(0, app.user.version);
    }

    @Test
    public void introOfTheYear() throws Exception {
        GioiThieuKichTaiLocActivity intro = open(R.id.bt_gioithieu, GioiThieuKichTaiLocActivity.class);
        // The intro screen's title is the year's name, and its web content comes from the synced
        // intro.
        assertEquals("Ất Tỵ 2025", ((TextView) intro.findViewById(R.id.tv)).getText().toString());
        WebView web = intro.findViewById(R.id.tv_content);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Nhị Hắc nhập Trung cung"));
        ImageView imv = intro.findViewById(R.id.imv);
        waitFor(() -> imv.getDrawable() != null);
        assertNotNull(imv.getDrawable());
    }

    @Test
    public void principlesPlacedAndTapOpensDetail() throws Exception {
        NguyenLiKichHoatActivity screen = open(R.id.bt_nguyenli, NguyenLiKichHoatActivity.class);
        TextView first = screen.findViewById(R.id.tv_nglykh1);
        assertEquals("Thất\nXích\nKim", first.getText().toString());
        // Labels sit on a 380-unit-wide layout scaled to the screen: ratio = widthPixels / 380,
        // with margins cut to int. On a 760 px screen the ratio is 2, giving top 500 and left 510.
        float ratio = screen.getResources().getDisplayMetrics().widthPixels / 380f;
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) first.getLayoutParams();
        assertEquals((int) (250f * ratio), p.topMargin);
        assertEquals((int) (255f * ratio), p.leftMargin);
        // Cell 9 is the centre, trung cung, and its dialog names principle 9 in brackets.
        screen.findViewById(R.id.tv_nglykh9).performClick();
        NguyenLyKichHoatDetailDialog dialog = (NguyenLyKichHoatDetailDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.trung_cung) + " (Nhị Hắc Thổ)",
                ((TextView) dialog.findViewById(R.id.tv)).getText().toString());
        assertTrue(html(dialog.findViewById(R.id.web)).contains("phương Trung cung"));
    }

    @Test
    public void itemsShowImagesAndTapOpensDetailThatDials() throws Exception {
        BoTriVatPhamActivity screen = open(R.id.bt_botri, BoTriVatPhamActivity.class);
        ImageView centre = screen.findViewById(R.id.imv_trungcung);
        waitFor(() -> centre.getDrawable() != null);
        assertNotNull(centre.getDrawable());
        // The centre cell's image takes the tap for its cell.
        centre.performClick();
        // Item 9 is index 8 of GetAll.
        assertEquals(VatPhamKichHoat.GetAll().get(8).name,
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_name)).getText().toString());
        // The east cell opens the salt lamp item. Its image loads later, and its button starts a
        // dial of the hotline number.
        screen.findViewById(R.id.v_dong).performClick();
        VatPhamKichHoatDetailDialog dialog = (VatPhamKichHoatDetailDialog) ShadowDialog.getLatestDialog();
        assertEquals("Đèn đá muối đỏ", ((TextView) dialog.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(html(dialog.findViewById(R.id.web)).contains("Đèn đá muối"));
        ImageView imv = dialog.findViewById(R.id.imv);
        waitFor(() -> imv.getDrawable() != null);
        assertNotNull(imv.getDrawable());
        dialog.findViewById(R.id.bt).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + screen.getString(R.string.phone_hotline), dial.getDataString());
    }

    @Test
    public void khaiSonNewBuildingTapOpensDetail() throws Exception {
        KhaiSonLapHuongActivity screen = open(R.id.bt_khaison, KhaiSonLapHuongActivity.class);
        // In the default new-building mode, the east cell's dialog is titled east, and its HTML
        // holds the new-building text for the east.
        screen.findViewById(R.id.v_dong).performClick();
        KhaiSonLapHuongDetailDialog dialog = (KhaiSonLapHuongDetailDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.title_huong) + " " + screen.getString(R.string.huong_dong),
                ((TextView) dialog.findViewById(R.id.tv)).getText().toString());
        assertTrue(html(dialog.findViewById(R.id.web)).contains("Xây mới - phương Đông</b>"));
    }

    // The rules under these screens.

    @Test
    public void khaiSonRepairModeShowsRows10To18() throws Exception {
        KhaiSonLapHuongActivity screen = open(R.id.bt_khaison, KhaiSonLapHuongActivity.class);
        // In repair mode the nine cells, in this order, show rows 10 to 18, and the HTML must
        // match each row's content exactly.
        screen.findViewById(R.id.tv_suachua).performClick();
        int[] cells = {R.id.v_bac, R.id.v_dongbac, R.id.v_dong, R.id.v_dongnam, R.id.v_nam,
                R.id.v_taynam, R.id.v_tay, R.id.v_taybac, R.id.v_trung_cung};
        for (int i = 0; i < 9; i++) {
            screen.findViewById(cells[i]).performClick();
            View web = ShadowDialog.getLatestDialog().findViewById(R.id.web);
            assertEquals(KhaiSonLapHuong.GetById(10 + i).content, html((WebView) web));
        }
    }

    @Test
    public void serverNotNewerFetchesNothing() throws Exception {
        // The local version is already 1 and saved before the tab opens. No list is stored, and
        // the title shows 2024.
        app.user.version = 1;
        app.user.save();
        RootActivity root = tab();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(VatPhamKichHoat.GetAll().isEmpty() && KhaiSonLapHuong.GetAll().isEmpty());
        assertEquals(root.getString(R.string.title_kichtailoc) + " 2024",
                ((TextView) root.findViewById(R.id.title_screen)).getText().toString());
    }

    @Test
    public void versionStaysUntilTenImagesSaved() throws Exception {
        // The image cache cannot be written: every list arrives, no image is saved.
        File cache = app.getCacheDir();
        // Emptying the cache folder and replacing it with a plain file of the same name makes
        // every image write fail, while the lists still download.
        for (File f : cache.listFiles()) f.delete();
        assertTrue(cache.delete() && cache.createNewFile());
        tab();
        waitFor(() -> KhaiSonLapHuong.GetAll().size() == 18);
        // None of the ten images (nine items plus the intro, as in the full sync) is saved. So the
        // version stays 0 even though every list is stored.
        assertEquals(9, NguyenTacKichHoat.GetAll().size());
        // The items' words are stored all the same.
        assertEquals("Đèn đá muối đỏ", VatPhamKichHoat.GetById(3).name);
        assertEquals(0, app.user.version);
    }

    @Test
    public void versionStaysWhenTheLastListFails() throws Exception {
        tab();
        // Task by task until the item list is stored, then the network goes before the last list.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // runOneTask runs the main looper one task at a time, at most 2000 tasks. idle would run
        // every queued task and could let the sync reach the last list before the network is cut.
        for (int i = 0; i < 2000 && VatPhamKichHoat.GetAll().isEmpty(); i++) {
            looper.runOneTask();
            Thread.sleep(5);
        }
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the network gone, the khai son list, which comes last, is never stored. The images
        // of the earlier lists still finish, and the version stays 0.
        shadowOf(cm).setActiveNetworkInfo(null);
        waitFor(() -> VatPhamKichHoat.GetAll().stream().allMatch(v -> v.image != null && new File(v.image).exists()));
        assertTrue(new File(Intro.GetOne().image).exists());
        assertTrue(KhaiSonLapHuong.GetAll().isEmpty());
        assertEquals(0, app.user.version);
    }
}
