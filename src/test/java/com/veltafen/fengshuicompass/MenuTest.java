/*
 * Exercises RootActivity's menu dialog, the Play Billing purchase flag kept on App.user, and the
 * ad dialog shown at start. root() prepares the device state, builds RootActivity and drains the
 * main looper. menu() opens the MenuDialog from the header. click() opens a fresh menu, taps one
 * entry and returns the activity that tap started. Owned purchases are registered through static
 * BillingClient test calls, so noPurchase() clears them after each test to stop one test's
 * purchase from reaching the next.
 */
package com.veltafen.fengshuicompass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import dialogs.MenuDialog;
import fragments.ParentFragment;
import models.Notification;

/** The menu, the purchase state and the ads. */
public class MenuTest extends AppTestCase {

    @After
    public void noPurchase() {
        BillingClient.clearOwnedPurchasesForTest();
    }

    private static RootActivity root() {
        StartTest.device();
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return root;
    }

    /** The ad stand-in's screen is a plain Dialog; the app's own dialogs are subclasses. */
    private static long ads() {
        // Counts every dialog shown so far in the test whose class is exactly Dialog, including
        // ones since dismissed. Subclasses such as MenuDialog are excluded.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.getClass() == Dialog.class).count();
    }

    private static MenuDialog menu(RootActivity root) {
        root.findViewById(R.id.line_menu).performClick();
        // Assumes the click shows the menu at once. The cast fails if some other dialog was the
        // last one shown.
        return (MenuDialog) ShadowDialog.getLatestDialog();
    }

    private static Intent click(RootActivity root, int id) {
        menu(root).findViewById(id).performClick();
        // Pops one entry from the started-activity queue, and returns null if the tap started
        // nothing.
        return shadowOf(root).getNextStartedActivity();
    }

    @Test
    public void menuOpensGuideIntroNotificationsAndLanguage() {
        Notification unread = new Notification();
        unread._id = 77;
        unread.name = "Tin mới";
        // Saved before RootActivity is built, so the badge reflects it when the menu dialog is
        // created.
        unread.save();
        RootActivity root = root();
        MenuDialog menu = menu(root);
        TextView badge = menu.findViewById(R.id.tv_notifi);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The expected badge text is whatever Notification.CheckUnread() counts, not a fixed
        // number.
        assertEquals(String.valueOf(Notification.CheckUnread()), badge.getText().toString());
        menu.dismiss();

        Intent guide = click(root, R.id.bt_huongdansudung);
        // Robolectric only records the started intent, so the guide screen is built by hand from
        // it; its pager has four pages.
        HuongDanActivity guideScreen = Robolectric.buildActivity(HuongDanActivity.class, guide).setup().get();
        ViewPager pager = guideScreen.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(GioiThieuActivity.class.getName(), click(root, R.id.bt_gioithieu).getComponent().getClassName());
        assertEquals(NotifiActivity.class.getName(), click(root, R.id.bt_notifi).getComponent().getClassName());
        // Contact opens a chooser instead of naming one app.
        assertEquals(Intent.ACTION_CHOOSER, click(root, R.id.bt_lienhe).getAction());

        menu(root).findViewById(R.id.bt_ngonngu).performClick();
        ListView languages = ShadowDialog.getLatestDialog().findViewById(R.id.list_laban);
        // Picking the second row of the language list switches the app to English once the looper
        // has run.
        shadowOf(languages).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("en", root.getLanguage());
        // A newly built RootActivity shows the English title, so the choice outlives the activity
        // that made it.
        ActivityController<RootActivity> screen = Robolectric.buildActivity(RootActivity.class).setup();
        assertEquals("Feng shui compass", ((TextView) screen.get().findViewById(R.id.title_screen)).getText().toString());
        // Recreated, the screen keeps one copy of each tab, not a new one over the restored one.
        RootActivity again = screen.recreate().get();
        assertEquals(1, again.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ParentFragment).count());
        // Switches back to Vietnamese so the language change does not carry into other tests.
        again.setLanguage("vi");
    }

    @Test
    public void buyingProStaysUnpaidAndAdsShowToNonPurchasers() {
        RootActivity root = root();
        // A non-purchaser's start shows exactly one ad dialog.
        assertEquals(1, ads());
        menu(root).findViewById(R.id.bt_muabanpro).performClick();
        // Tapping the pro button does not set the flag by itself. Only the billing results tested
        // below change it.
        assertFalse(root.app.user.getIsPurchase());

        // A purchaser sees no ad and no pro button.
        BillingClient.addOwnedPurchaseForTest(Purchase.createForTest("com.veltafen.purchase9119", "tok", Purchase.PurchaseState.PURCHASED));
        RootActivity paid = root();
        assertTrue(paid.app.user.getIsPurchase());
        // The count covers the whole test, so staying at 1 means the second start showed no ad.
        assertEquals(1, ads());
        assertEquals(View.GONE, menu(paid).findViewById(R.id.bt_muabanpro).getVisibility());
    }

    @Test
    public void purchaseStateRules() {
        App app = root().app;
        // Only a purchased (not pending) owned item makes a purchaser.
        BillingClient.addOwnedPurchaseForTest(Purchase.createForTest("com.veltafen.purchase9119", "p", Purchase.PurchaseState.PENDING));
        // checkInapp rereads the owned purchases, and an item still PENDING leaves the flag false.
        app.myBilling.checkInapp();
        assertFalse(app.user.getIsPurchase());

        // A purchase update marks the user and acknowledges the purchase.
        Purchase bought = Purchase.createForTest("com.veltafen.purchase9119", "tok", Purchase.PurchaseState.PURCHASED);
        BillingClient.addOwnedPurchaseForTest(bought);
        // A successful update that lists the purchased item sets the flag and marks the purchase
        // acknowledged.
        app.myBilling.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(bought));
        assertTrue(app.user.getIsPurchase());
        assertTrue(bought.isAcknowledged());

        // Consuming (the version text in the menu) resets it, and the next check finds it gone.
        app.myBilling.checkInapp();
        // The tap on the menu's tv view, opened from app.rootActivity, consumes the purchase and
        // clears the flag at once.
        menu(app.rootActivity).findViewById(R.id.tv).performClick();
        assertFalse(app.user.getIsPurchase());
        // A further check no longer finds the consumed item, so the flag stays false.
        app.myBilling.checkInapp();
        assertFalse(app.user.getIsPurchase());
    }
}
