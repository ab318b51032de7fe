/*
 * Tests the notification list and detail screens, the unread badges and the push service against
 * notification rows the app fetches from a local server. stored() saves a Notification row
 * directly. push() runs the messaging service with an intent whose extras carry a token or a
 * message. tokenPosts() counts successful token uploads by scanning the log file LOG. tapLink()
 * passes a link tap to the detail page's WebViewClient. The fetches finish off the main thread, so
 * tests poll with waitFor before checking rows or adapter counts.
 */
package com.veltafen.fengshuicompass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import firebase.MyFirebaseMessagingService;
import models.Notification;
import renvania.DateTimeHelper;

/** The notification list and detail, and the push service. */
public class NotifiTest extends AppTestCase {

    static void stored(int id, String name, int read) {
        Notification n = new Notification();
        n._id = id;
        n.name = name;
        // A fixed time keeps these rows independent of the clock.
        n.time = "2025-01-01 00:00:00";
        n.read = read;
        n.save();
    }

    static void push(Intent intent) {
        // create() followed by startCommand hands the intent to the service's onStartCommand with
        // flags 0 and start id 1.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    static long tokenPosts() {
        try {
            // Counts log lines for a token POST answered with 200, and returns -1 if the file
            // cannot be read.
            return Files.readAllLines(LOG.toPath()).stream()
                    .filter(l -> l.contains("POST /api/notifications/token HTTP/1.1\" 200")).count();
        } catch (Exception e) {
            return -1;
        }
    }

    /** A tap on a link of the page. */
    static boolean tapLink(WebView web, String url) {
        // Builds a request for a main-frame GET with a user gesture. The result is whether the
        // client took the load over instead of the WebView.
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        });
    }

    @Test
    public void listRefreshesTapOpensDetailAndCloseClosesBoth() throws Exception {
        NotifiActivity list = Robolectric.buildActivity(NotifiActivity.class).setup().get();
        RecyclerView ryv = list.findViewById(R.id.ryv);
        // Waits for the refreshed list to hold three rows. It then runs 100 ms of main-looper time
        // so the RecyclerView lays out children before getChildAt(0).
        waitFor(() -> ryv.getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View first = ryv.getChildAt(0);
        assertEquals("Phiên bản mới", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        first.performClick();
        // The first row is server id 3, and tapping it marks that row read in storage.
        assertEquals(1, Notification.GetByID(3).read);

        // The detail is started for a result, which the close path at the end of this test depends
        // on.
        Intent next = shadowOf(list).getNextStartedActivityForResult().intent;
        NotifiDetailActivity detail = Robolectric.buildActivity(NotifiDetailActivity.class, next).setup().get();
        assertEquals("Phiên bản mới", ((TextView) detail.findViewById(R.id.tv)).getText().toString());
        // The expected text is computed with the same DateTimeHelper.TimeSince call on the row's
        // time, so the check does not depend on today's date.
        assertEquals(DateTimeHelper.TimeSince("2025-03-05 14:15:00", detail),
                ((TextView) detail.findViewById(R.id.tv_time)).getText().toString());
        WebView web = detail.findViewById(R.id.tv_content);
        // The notification body is loaded into the WebView as HTML with a base URL.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Phiên bản 2.0.4 sửa lỗi"));
        String link = "http://127.0.0.1:18765/store/apps/details?id=com.veltafen.fengshuicompass";
        // The client returns true for the link and starts an ACTION_VIEW intent with that exact
        // URL, rather than loading it in the page.
        assertTrue(tapLink(web, link));
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(link, view.getDataString());

        // Closing the detail finishes it with a result code. Feeding that code back to the list
        // makes the list finish as well.
        detail.findViewById(R.id.ll_close).performClick();
        assertTrue(detail.isFinishing());
        shadowOf(list).receiveResult(next, shadowOf(detail).getResultCode(), null);
        assertTrue(list.isFinishing());
    }

    @Test
    public void newTokenIsPostedToServer() throws Exception {
        // Read first so the count is relative to earlier posts already in the log. A new token
        // adds exactly one post.
        long before = tokenPosts();
        push(new Intent().putExtra("token", "device-token-1"));
        waitFor(() -> tokenPosts() > before);
        assertEquals(before + 1, tokenPosts());

        // Offline, a new token and a message are still taken without a window: nothing is shown.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the second token is not posted, and neither push shows any
        // dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        push(new Intent().putExtra("token", "device-token-2"));
        push(new Intent().putExtra("from", "fcm").putExtra("title", "Tin mới").putExtra("message", "Có dữ liệu mới"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, tokenPosts());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void messageNotifiesRefreshesStoreAndOpenBadge() throws Exception {
        StartTest.device();
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        // After the start-up refresh gives three rows, deleting id 1 and marking the rest read
        // leaves nothing unread, so the menu badge is invisible.
        waitFor(() -> Notification.GetAll().size() == 3);
        Notification.GetByID(1).delete();
        for (Notification n : Notification.GetAll()) {
            n.read = 1;
            n.save();
        }
        root.findViewById(R.id.line_menu).performClick();
        TextView menuBadge = ShadowDialog.getLatestDialog().findViewById(R.id.tv_notifi);
        assertEquals(View.INVISIBLE, menuBadge.getVisibility());

        // The message posts a system notification with the pushed title and text. Its tap intent
        // goes to SplashActivity with the extra notifi set to 1000.
        push(new Intent().putExtra("from", "fcm").putExtra("title", "Tin mới").putExtra("message", "Có dữ liệu mới"));
        NotificationManager nm = (NotificationManager) root.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Tin mới", shown.extras.getString(android.app.Notification.EXTRA_TITLE));
        assertEquals("Có dữ liệu mới", shown.extras.getString(android.app.Notification.EXTRA_TEXT));
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1000, open.getIntExtra("notifi", 0));
        // The message also triggers a refresh that brings id 1 back unread. After the looper runs,
        // both the header badge and the still-open menu badge show 1.
        waitFor(() -> Notification.GetByID(1) != null);
        assertEquals(3, Notification.GetAll().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (TextView badge : new TextView[]{root.findViewById(R.id.tv_notifi), menuBadge}) {
            assertEquals(View.VISIBLE, badge.getVisibility());
            assertEquals("1", badge.getText().toString());
        }
    }

    // The rules under these screens.

    @Test
    public void refreshAddsNoDuplicatesAndKeepsAtMost30() throws Exception {
        // Row 3 is stored read under a local name, plus 28 unread rows 101 to 128, for 29 in all.
        // The refresh brings in server rows 1 and 2, which would make 31, but the store and the
        // list end with exactly 30. Row 3 keeps its stored name and is not duplicated, and row 1
        // is the one not kept.
        stored(3, "stored", 1);
        for (int id = 101; id <= 128; id++) {
            stored(id, "n" + id, 0);
        }
        NotifiActivity list = Robolectric.buildActivity(NotifiActivity.class).setup().get();
        waitFor(() -> Notification.GetByID(2) != null);
        assertEquals(30, Notification.GetAll().size());
        assertEquals(30, ((RecyclerView) list.findViewById(R.id.ryv)).getAdapter().getItemCount());
        assertEquals("stored", Notification.GetByID(3).name);
        assertNull(Notification.GetByID(1));
    }

    @Test
    public void rootRefreshKeepsReadMarksAndBadgeCountsUnread() throws Exception {
        // Row 2 is stored read. The root refresh renames it to the server's name but keeps it
        // read. Of the three rows only 1 and 3 are unread, so the badge shows 2.
        stored(2, "old", 1);
        StartTest.device();
        ActivityController<RootActivity> root = Robolectric.buildActivity(RootActivity.class).setup();
        waitFor(() -> "Kích tài lộc 2025".equals(Notification.GetByID(2).name));
        assertEquals(1, Notification.GetByID(2).read);
        assertEquals(3, Notification.GetAll().size());
        TextView badge = root.get().findViewById(R.id.tv_notifi);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
    }
}
