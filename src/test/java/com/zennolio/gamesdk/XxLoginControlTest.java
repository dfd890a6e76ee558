/*
 * Robolectric tests of XxLoginControl.login and the dialogs it opens, driven by clicks against
 * Server. setUp clears the login session and the controller singleton, then registers a listener
 * that collects auth results in users. Helpers find views by resource name, open the login dialog,
 * and wait until a first user arrives and the login dialog is gone. Tests cover the register,
 * account and phone tabs, the auto-login countdown and its cancel, landscape sizing and the
 * anti-addiction prompt for a minor. Accounts are created on Server first with unique names, so
 * tests do not depend on each other.
 */
package com.zennolio.gamesdk;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.XXSDKListener;
import com.zennolio.game.sdk.verify.XxUser;
import com.zennolio.gamesdk.dialog.XxPreventIndulgenceTipsDialog;
import com.zennolio.gamesdk.dialog.XxRegisterQuickDialog;
import com.zennolio.gamesdk.dialog.XxSwiAccountLoadingDialog;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.LoginInfoUtils;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.mr.dialog.XxLoginDialog_mr;
import com.zennolio.testing.Server;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The own login path as the game starts it: XxLoginControl.login and the dialogs it opens. */
@RunWith(RobolectricTestRunner.class)
public class XxLoginControlTest {

    private static final String ACCOUNT_URL = "https://face.gamesdk.example/mpsw/index.php";

    private Activity activity;
    private FragmentManager fm;
    private final List<XxUser> users = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Server.start();
        Server.useOwnPath();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        fm = activity.getFragmentManager();
        XxBaseInfo.gContext = activity;
        // No session from an earlier test may reach this one.
        XxBaseInfo.gSessionObj = null;
        // a fresh controller per test: it keeps the login dialog of the last activity
        Field control = XxLoginControl.class.getDeclaredField("mLoginControl");
        control.setAccessible(true);
        control.set(null, null);
        XXSDK.getInstance().setSDKListener(new XXSDKListener() {
            @Override
            public void onResult(int type, String msg) {
            }

            @Override
            public void onAuthResult(XxUser user) {
                users.add(user);
            }
        });
    }

    /**
     * Commits pending fragment transactions, then drains posted work, so shown and dismissed
     * dialogs are settled.
     */
    private void idle() {
        fm.executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances virtual time so countdown ticks fire, then settles the fragments.
     */
    private void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        idle();
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(Fragment dialog, String id) {
        // Ids are resolved by name; the cast is unchecked, so the caller's type must match the
        // view.
        return (T) dialog.getView().findViewById(XxUtils.addRInfo("id", id));
    }

    /** A new account on the stand-in. */
    private static String newAccount(String pwd) throws Exception {
        String uname = "t" + Long.toString(System.nanoTime(), 36);
        Server.post(ACCOUNT_URL, "do=reg&uname=" + uname + "&pwd=" + pwd);
        return uname;
    }

    private Fragment showLogin() {
        // Per the tests below: no saved login opens the register tab, a saved name opens the
        // account tab, and a saved password starts the auto-login countdown instead.
        XxLoginControl.getInstance().login(activity, false, "");
        idle();
        return fm.findFragmentByTag("logindialog");
    }

    private void waitForLogin(String uname) throws Exception {
        // Waits for the first auth result, then idles so the dialog's removal is applied before
        // the check that it is gone.
        Server.waitFor(() -> !users.isEmpty());
        idle();
        assertTrue(users.get(0).isSuc());
        assertEquals(uname, users.get(0).getUsername());
        assertNull(fm.findFragmentByTag("logindialog"));
    }

    @Test
    public void withoutSavedLoginTheRegisterTabRegistersLogsInAndShowsTheNewAccount() throws Exception {
        Fragment dialog = showLogin();
        assertTrue(dialog instanceof XxLoginDialog_mr);
        assertTrue(((RadioButton) view(dialog, "mr_rb_register")).isChecked());
        EditText account = view(dialog, "xinxin_account_login_account");
        // The offered account name arrives asynchronously.
        Server.waitFor(() -> account.length() > 0);
        String offered = account.getText().toString();
        // 换 offers another name
        view(dialog, "iv_login_refurbish").performClick();
        Server.waitFor(() -> !account.getText().toString().equals(offered));
        String uname = account.getText().toString();
        String pwd = ((EditText) view(dialog, "xinxin_account_login_password")).getText().toString();

        // Registering with the offered pair must log in, show both values in XxRegisterQuickDialog
        // and save the name as the only saved account.
        view(dialog, "xinxin_account_login_reg").performClick();
        waitForLogin(uname);
        Fragment shown = fm.findFragmentByTag("SignDialog");
        assertTrue(shown instanceof XxRegisterQuickDialog);
        assertEquals("账号：" + uname, ((TextView) view(shown, "xinxin_tv_reg_account")).getText().toString());
        assertEquals("密码：" + pwd, ((TextView) view(shown, "xinxin_tv_reg_password")).getText().toString());
        assertEquals(Collections.singletonList(uname), LoginInfoUtils.getLoginInfoFormSDCard());

        // The OK button closes the registration summary.
        view(shown, "xinxin_btn_reg_ok").performClick();
        idle();
        assertNull(fm.findFragmentByTag("SignDialog"));
    }

    @Test
    public void inLandscapeTheLoginDialogFitsTheScreen() {
        // Switches the device to landscape before the dialog opens.
        RuntimeEnvironment.setQualifiers("+land");
        Fragment dialog = showLogin();
        android.util.DisplayMetrics dm = new android.util.DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        assertTrue(dm.widthPixels > dm.heightPixels);
        android.view.WindowManager.LayoutParams window = ((android.app.DialogFragment) dialog).getDialog().getWindow().getAttributes();
        // The window height is 80% of the screen height, truncated: a 480 px tall screen gives
        // 384.
        assertEquals((int) (dm.heightPixels * 0.8), window.height);
    }

    @Test
    public void aSavedAccountOpensTheAccountTabWhichLogsInAndSavesThePassword() throws Exception {
        String uname = newAccount("secret1");
        // Saved without a password, so the account tab opens with only the name filled in.
        LoginInfoUtils.addLoginInfoToSDCard(activity, uname, "secret1", false);
        Fragment dialog = showLogin();
        assertTrue(((RadioButton) view(dialog, "mr_rb_account_login")).isChecked());
        assertEquals(uname, ((EditText) view(dialog, "xinxin_et_login_account")).getText().toString());

        ((EditText) view(dialog, "xinxin_et_login_password")).setText("secret1");
        view(dialog, "xinxin_btn_login_account").performClick();
        waitForLogin(uname);
        // A successful account login saves the password even though the name was first stored
        // without one.
        assertEquals(uname, XxUtils.getStringKeyForValue(activity, "xinxin_account"));
        assertEquals("secret1", XxUtils.getStringKeyForValue(activity, "xinxin_password"));
    }

    @Test
    public void accountLoginAnswersEmptyFieldsAndARefusalWithAToast() throws Exception {
        String uname = newAccount("secret1");
        LoginInfoUtils.addLoginInfoToSDCard(activity, uname, "secret1", false);
        Fragment dialog = showLogin();
        Button login = view(dialog, "xinxin_btn_login_account");
        login.performClick();
        // An empty password is answered at once with a toast, without waiting for Server.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        ((EditText) view(dialog, "xinxin_et_login_password")).setText("wrong!");
        login.performClick();
        // A wrong password is refused by the server with a toast; there is no user and the dialog
        // stays open.
        Server.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        idle();
        assertTrue(users.isEmpty());
        assertTrue(dialog.isAdded());
    }

    @Test
    public void phoneLoginRefusesAWrongCodeAndLogsInWithTheRightOne() throws Exception {
        Fragment dialog = showLogin();
        view(dialog, "mr_rb_phone_login").performClick();
        idle();
        ((EditText) view(dialog, "xinxin_phonenum_input")).setText("13912345678");
        Button getCode = view(dialog, "xinxin_btn_getverificationcode");
        getCode.performClick();
        // The code button disables itself once a code has been requested.
        Server.waitFor(() -> !getCode.isEnabled());

        EditText code = view(dialog, "xinxin_verificationcode_input");
        Button login = view(dialog, "xinxin_btn_login_phonenum");
        code.setText("1234");
        login.performClick();
        // A wrong code is refused with a toast and no login.
        Server.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        idle();
        assertTrue(users.isEmpty());

        code.setText("5678");
        login.performClick();
        // The right code logs in as sj followed by the phone number.
        waitForLogin("sj13912345678");
        // the md5 "p" of the reply is saved, so auto-login sends it as type 2
        assertEquals(32, XxUtils.getStringKeyForValue(activity, "xinxin_password").length());
    }

    @Test
    public void autoLoginCountsDownThenLogsInTheSavedAccount() throws Exception {
        String uname = newAccount("secret1");
        // Saved with its password, so login starts the auto-login countdown instead of opening the
        // dialog.
        LoginInfoUtils.addLoginInfoToSDCard(activity, uname, "secret1", true);
        XxLoginControl.getInstance().login(activity, false, "");
        idle();
        // The loading dialog is tagged with the activity's simple class name.
        Fragment loading = fm.findFragmentByTag(activity.getClass().getSimpleName());
        assertTrue(loading instanceof XxSwiAccountLoadingDialog);
        assertEquals("账号 " + uname + " 正在登录", ((TextView) view(loading, "xinxin_tv_swi_account")).getText().toString());
        // One second in, no login has happened yet.
        idleFor(1);
        assertTrue(users.isEmpty());

        // By four seconds in total, the saved account has logged in and the loading dialog is
        // gone.
        idleFor(3);
        waitForLogin(uname);
        assertFalse(loading.isAdded());
    }

    @Test
    public void switchingAccountStopsTheCountdownAndShowsTheLoginDialog() throws Exception {
        String uname = newAccount("secret1");
        LoginInfoUtils.addLoginInfoToSDCard(activity, uname, "secret1", true);
        XxLoginControl.getInstance().login(activity, false, "");
        idle();
        Fragment loading = fm.findFragmentByTag(activity.getClass().getSimpleName());
        view(loading, "xinxin_btn_swi_account").performClick();
        idle();
        Fragment dialog = fm.findFragmentByTag("logindialog");
        assertTrue(dialog instanceof XxLoginDialog_mr);
        assertTrue(((RadioButton) view(dialog, "mr_rb_account_login")).isChecked());
        assertFalse(loading.isAdded());

        // Well past the countdown, plus real time for any request, no login may happen, because
        // the countdown was cancelled.
        idleFor(5);
        Thread.sleep(300);
        idle();
        assertTrue(users.isEmpty());
    }

    @Test
    public void aMinorsLoginShowsTheAntiAddictionMessageAndButtons() throws Exception {
        String uname = newAccount("secret1");
        // real-named with the id card of a ten-year-old
        String session = new JSONObject(Server.post(ACCOUNT_URL, "do=login&uname=" + uname + "&pwd=secret1")).getString("sessionid");
        // The id number is 110101, then the birth date as yyyyMMdd, then 1234, for 18 characters
        // in all.
        Server.post(ACCOUNT_URL, "do=setFcm&phpsessid=" + session + "&truename=test&idcard=110101"
                + LocalDate.now().minusYears(10).format(DateTimeFormatter.BASIC_ISO_DATE) + "1234");
        LoginInfoUtils.addLoginInfoToSDCard(activity, uname, "secret1", false);
        Fragment dialog = showLogin();
        ((EditText) view(dialog, "xinxin_et_login_password")).setText("secret1");
        view(dialog, "xinxin_btn_login_account").performClick();
        // The login still succeeds; the anti-addiction prompt follows it.
        waitForLogin(uname);

        Fragment tips = fm.findFragmentByTag("showPreventIndulgenceTipsDialog");
        assertTrue(tips instanceof XxPreventIndulgenceTipsDialog);
        assertEquals("您是未成年用户，每日22时至次日8时无法登录游戏",
                ((TextView) view(tips, "xinxin_tv_sm_message")).getText().toString());
        ViewGroup buttons = view(tips, "xinxin_ll_sm_buttons");
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            labels.add(((Button) buttons.getChildAt(i)).getText().toString());
        }
        // The buttons come in this order; clicking the second closes the tips dialog.
        assertEquals(Arrays.asList("知道了", "去实名"), labels);
        buttons.getChildAt(1).performClick();
        idle();
        assertFalse(tips.isAdded());
    }
}
