/*
 * Robolectric tests that drive the account dialogs through real clicks against the stub backend,
 * waiting on the main looper for each network reply. Each test builds a fresh RootActivity after
 * StartTest.device(), then opens dialogs through showDgPurchase, which shows sign-in or password
 * change depending on whether a token is set. fill types into the latest dialog and clicks a
 * button, and alertMessage waits for the server's error alert.
 */
package com.veltafen.fengshuicompass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dialogs.ChangePasswordDialog;
import dialogs.ForgetPasswordNewPasswordDialog;
import dialogs.OtpConfirmDialog;
import dialogs.SigninDialog;

/** The account dialogs against the stub backend. */
public class AccountTest extends AppTestCase {
    private RootActivity root;
    private App app;

    @Before
    public void start() throws Exception {
        // Prepares the simulated device before the activity is built, because setup() runs
        // onCreate through onResume.
        StartTest.device();
        root = Robolectric.buildActivity(RootActivity.class).setup().get();
        app = root.app;
        // Runs tasks posted during startup so the activity has settled before a test clicks
        // anything.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Targets whatever dialog was shown last, so each call must follow the click that opened it.
     */
    private static Dialog fill(int button, Object... idsAndTexts) {
        return fill(ShadowDialog.getLatestDialog(), button, idsAndTexts);
    }

    private static Dialog fill(Dialog d, int button, Object... idsAndTexts) {
        // Arguments must come in view id, text pairs.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) d.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
        d.findViewById(button).performClick();
        return d;
    }

    private String alertMessage() throws Exception {
        // Server replies arrive asynchronously, so the alert may not exist until the looper has
        // run.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(alert).getMessage().toString();
    }

    @Test
    public void signUpWithCodeThenForgetAndChangePassword() throws Exception {
        // Time-derived digits give a fresh number on each run, e.g. 1700000012345 ms leaves 12345
        // and gives 0912345, so leading zeros shorten it.
        String tel = "09" + (System.currentTimeMillis() % 100000000L);
        root.showDgPurchase();
        // With no token, showDgPurchase opens sign-in, and its sign-up link opens the form filled
        // next.
        fill(R.id.tv_signup);
        fill(R.id.bt_submit, R.id.tv_fullname, "Trần Thị Bình", R.id.tv_phone, tel, R.id.tv_pwd, "secret1");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof OtpConfirmDialog);
        assertEquals(tel, app.user.tel);
        // lastCode supplies the code the stub backend issued; confirming it sets the token.
        fill(R.id.bt_submit, R.id.tv_otp, lastCode());
        waitFor(() -> app.user.token != null);
        assertNotNull(app.user.token);

        // Signed in: the account entry changes the password; a wrong old one shows the server's word.
        root.showDgPurchase();
        // With a token set, the same entry opens ChangePasswordDialog; the first try uses a wrong
        // old password.
        Dialog change = fill(R.id.bt_submit, R.id.edt_old_pwd, "wrong", R.id.edt_new_pwd, "secret2", R.id.edt_again_pwd, "secret2");
        assertEquals(ChangePasswordDialog.class, change.getClass());
        assertEquals("Mật khẩu cũ không đúng", alertMessage());
        // The dialog stays open after the refusal, so it is refilled rather than reopened.
        fill(change, R.id.bt_submit, R.id.edt_old_pwd, "secret1", R.id.edt_new_pwd, "secret2", R.id.edt_again_pwd, "secret2");
        waitFor(() -> !change.isShowing());
        assertEquals("Đổi mật khẩu thành công", ShadowToast.getTextOfLatestToast());

        // Forgotten password: the code and the new password, then sign in with it.
        app.user.token = null;
        // Clearing the token signs out locally, so the entry shows sign-in again with its
        // forgotten-password link.
        root.showDgPurchase();
        fill(R.id.tv_forget_password);
        fill(R.id.bt_submit, R.id.edt_phone, tel);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ForgetPasswordNewPasswordDialog);
        fill(R.id.bt_submit, R.id.edt_otp, lastCode(), R.id.edt_new_pwd, "secret3", R.id.edt_again_pwd, "secret3");
        // The success toast is the only sign that the reset finished, so the test waits on its
        // text.
        waitFor(() -> "Đặt lại mật khẩu thành công".equals(ShadowToast.getTextOfLatestToast()));
        root.showDgPurchase();
        // Signing in with the new password shows the reset reached the backend; the name comes
        // from the login reply.
        fill(R.id.bt_submit, R.id.tv_acc, tel, R.id.tv_pwd, "secret3");
        waitFor(() -> app.user.token != null);
        assertEquals("Trần Thị Bình", app.user.fullname);
        // Passwords go in the request bodies, never in the addresses that the server logs.
        assertFalse(new String(Files.readAllBytes(LOG.toPath()), StandardCharsets.UTF_8).contains("secret"));
    }

    @Test
    public void serverRefusalsAndOfflineReachTheUser() throws Exception {
        root.showDgPurchase();
        Dialog signin = fill(R.id.bt_submit, R.id.tv_acc, "0912345678", R.id.tv_pwd, "nope");
        assertTrue(signin instanceof SigninDialog);
        assertEquals("Mật khẩu không đúng", alertMessage());
        // A refused sign-in leaves no token behind.
        assertEquals(null, app.user.token);

        // Signing up with an existing number and a one-letter password must produce a refusal and
        // must not reach the code step.
        signin.findViewById(R.id.tv_signup).performClick();
        fill(R.id.bt_submit, R.id.tv_fullname, "An", R.id.tv_phone, "0912345678", R.id.tv_pwd, "x");
        assertFalse(alertMessage().isEmpty());
        assertFalse(ShadowDialog.getLatestDialog() instanceof OtpConfirmDialog);

        ConnectivityManager cm = (ConnectivityManager) root.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the attempt ends in the info_internet toast instead of a server
        // reply.
        shadowOf(cm).setActiveNetworkInfo(null);
        root.showDgPurchase();
        fill(R.id.bt_submit, R.id.tv_acc, "0912345678", R.id.tv_pwd, "123456");
        assertEquals(root.getString(R.string.info_internet), ShadowToast.getTextOfLatestToast());
    }
}
