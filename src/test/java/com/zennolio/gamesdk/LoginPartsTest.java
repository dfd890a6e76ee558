/*
 * Robolectric tests of single login helpers against Server. They cover ending a session with
 * ServicesUtil.unLogin, the saved-account list and preferences in LoginInfoUtils, the sixty-second
 * CountDownTimerButton, login views built from attributes, and DialogManager's common dialog. Each
 * test gets a fresh activity set as XxBaseInfo.gContext. idle() commits pending fragment
 * transactions and drains the main looper, so dialogs are attached and posted work has run before
 * the assertions.
 */
package com.zennolio.gamesdk;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;

import com.zennolio.gamesdk.callback.ClickCallback;
import com.zennolio.gamesdk.callback.UnLoginServiceCallback;
import com.zennolio.gamesdk.dialog.DialogManager;
import com.zennolio.gamesdk.net.model.LoginReturn;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.JsonUtils;
import com.zennolio.gamesdk.utils.LoginInfoUtils;
import com.zennolio.gamesdk.utils.ServicesUtil;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.gamesdk.widget.CountDownTimerButton;
import com.zennolio.mr.login.XxLoginByPhoneNunView_mr;
import com.zennolio.mr.login.XxRegisterQuickView_mr;
import com.zennolio.testing.Server;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules and error paths of the login helpers. */
@RunWith(RobolectricTestRunner.class)
public class LoginPartsTest {

    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        XxBaseInfo.gContext = activity;
    }

    private void idle() {
        // Dialog fragments are committed asynchronously; executing them first lets
        // findFragmentByTag see them.
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unLoginEndsTheSessionOnceAndThenReportsTheRefusal() throws Exception {
        // Base-36 nano time gives a fresh user name per run, so registration does not collide with
        // an earlier account.
        String uname = "u" + Long.toString(System.nanoTime(), 36);
        String reply = Server.post("https://face.gamesdk.example/mpsw/index.php", "do=reg&uname=" + uname + "&pwd=secret1");
        // The registration reply is parsed as the session, so unLogin has a logged-in user to end.
        XxBaseInfo.gSessionObj = JsonUtils.fromJson(reply, LoginReturn.class);
        UnLoginServiceCallback callback = new UnLoginServiceCallback() {
            @Override
            public void onNext() {
                events.add("next");
            }

            @Override
            public void onError(int code, String msg) {
                events.add("error " + code + " " + msg);
            }
        };
        ServicesUtil.unLogin(activity, callback);
        // The first call must succeed with onNext.
        Server.waitFor(() -> events.size() == 1);
        ServicesUtil.unLogin(activity, callback);
        Server.waitFor(() -> events.size() == 2);
        // The second call finds no session and gets onError with code 0 and the not-logged-in
        // message.
        assertEquals(Arrays.asList("next", "error 0 未登录"), events);
    }

    @Test
    public void savedLoginsPutTheLatestFirstOnceAndKeepThePasswordOnlyWhenAsked() {
        assertTrue(LoginInfoUtils.getLoginInfoFormSDCard().isEmpty());
        LoginInfoUtils.addLoginInfoToSDCard(activity, "alice", "pw-a", true);
        LoginInfoUtils.addLoginInfoToSDCard(activity, "bob", "pw-b", true);
        // Re-adding alice moves that name to the front without a duplicate; the false flag means
        // its password is not kept.
        LoginInfoUtils.addLoginInfoToSDCard(activity, "alice", "pw-a", false);
        assertEquals(Arrays.asList("alice", "bob"), LoginInfoUtils.getLoginInfoFormSDCard());
        assertEquals("alice", XxUtils.getStringKeyForValue(activity, "xinxin_account"));
        // The last save decides the stored password: empty, because that call passed false.
        assertEquals("", XxUtils.getStringKeyForValue(activity, "xinxin_password"));
    }

    @Test
    public void countDownButtonIsDisabledForSixtySecondsThenRestored() {
        CountDownTimerButton button = new CountDownTimerButton(activity, null);
        button.setText("获取验证码");
        activity.setContentView(button);
        button.startTimer();
        assertFalse(button.isEnabled());
        // Counting starts at 60s with the button disabled.
        assertEquals("60s", button.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        // After 59 virtual seconds the label reads 1s, so there is one tick per second.
        assertEquals("1s", button.getText().toString());
        assertFalse(button.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // At sixty seconds the original label and the enabled state come back.
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isEnabled());
    }

    @Test
    public void loginViewsDeclaredInALayoutShowTheirWiredForm() {
        // An attribute set mirrors how a layout inflater constructs these views.
        android.util.AttributeSet attrs = Robolectric.buildAttributeSet().build();
        android.view.ViewGroup phone = new XxLoginByPhoneNunView_mr(activity, attrs);
        android.view.ViewGroup quick = new XxRegisterQuickView_mr(activity, attrs);
        // Each view holds its form as a single child and wires the phone login button.
        assertEquals(1, phone.getChildCount());
        assertEquals(1, quick.getChildCount());
        assertTrue(phone.findViewById(XxUtils.addRInfo("id", "xinxin_btn_login_phonenum")).hasOnClickListeners());
    }

    @Test
    public void commonDialogShowsOnlyTheFlaggedButtonsAndRunsTheirCallback() {
        // With these flags the test expects only the left button to be shown.
        DialogManager.getDefault().showCommonDialog(activity, "温馨提示", "请绑定手机", true, false, false, new ClickCallback() {
            @Override
            public void onLeftClick() {
                events.add("left");
            }

            @Override
            public void onRightClick() {
                events.add("right");
            }
        });
        idle();
        Fragment dialog = activity.getFragmentManager().findFragmentByTag("showTipDialog");
        View right = dialog.getView().findViewById(XxUtils.addRInfo("id", "xinxin_tv_dialog_right"));
        View left = dialog.getView().findViewById(XxUtils.addRInfo("id", "xinxin_tv_dialog_left"));
        assertEquals(View.GONE, right.getVisibility());
        assertEquals(View.VISIBLE, left.getVisibility());
        // Clicking left must run onLeftClick alone and dismiss the dialog.
        left.performClick();
        idle();
        assertEquals(Arrays.asList("left"), events);
        assertNull(activity.getFragmentManager().findFragmentByTag("showTipDialog"));
    }
}
