/*
 * Robolectric tests that drive the user-centre dialogs against the Server helper. Each test
 * registers a new account with do=reg and makes the reply the global session. Dialogs are then
 * opened by clicking views found by resource name and located by fragment tag. Asynchronous
 * results are awaited with Server.waitFor. find settles fragment transactions and the main looper
 * before every lookup, so waitShown can poll it. Server-side effects such as a bound phone or a
 * changed password are checked afterwards by logging in directly with serverLogin.
 */
package com.zennolio.gamesdk.dialog;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolio.game.sdk.XXSDK;
import com.zennolio.gamesdk.XxLoginControl;
import com.zennolio.gamesdk.net.model.LoginReturn;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.JsonUtils;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.mr.dialog.XxUserCenterDialog_mr;
import com.zennolio.testing.Server;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user centre after an own login: float view, account dialog, gift bag, customer service. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

    /**
     * Every action in these tests, from the dialogs or from direct posts, is sent to this single
     * endpoint with a do= parameter.
     */
    private static final String URL = "https://face.gamesdk.example/mpsw/index.php";

    /**
     * Result codes captured by Server.recordResults; the logout test expects 8 among them.
     */
    private List<Integer> results;
    private Activity activity;
    private LoginReturn login;
    private String uname;

    @Before
    public void setUp() throws Exception {
        Server.start();
        Server.useOwnPath();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        XxBaseInfo.gContext = activity;
        XxBaseInfo.gFlavorName = "";
        results = Server.recordResults();
        // The remainder keeps at most eight digits, such as uc12345678, giving each test its own
        // user name on the server.
        uname = "uc" + System.nanoTime() % 100000000L;
        // The registration reply is parsed as a login and becomes the session that the dialogs
        // read.
        login = JsonUtils.fromJson(Server.post(URL, "do=reg&uname=" + uname + "&pwd=secret1"), LoginReturn.class);
        XxBaseInfo.gSessionObj = login;
    }

    /**
     * Transactions are committed first, so any work they post is then drained by the looper idle.
     */
    private void settle() {
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment find(String tag) {
        settle();
        return activity.getFragmentManager().findFragmentByTag(tag);
    }

    private Fragment waitShown(String tag) throws Exception {
        Server.waitFor(() -> find(tag) != null);
        return find(tag);
    }

    /**
     * T is taken from the caller's target type; a wrong type fails with a ClassCastException where
     * the result is assigned.
     */
    private static <T extends View> T view(Fragment f, String id) {
        return f.getView().findViewById(XxUtils.addRInfo("id", id));
    }

    private void click(Fragment f, String id) {
        view(f, id).performClick();
        settle();
    }

    private void clickForToast(Fragment f, String id, String toast) throws Exception {
        // Clearing earlier toasts stops one from a previous step from satisfying this wait.
        ShadowToast.reset();
        click(f, id);
        Server.waitFor(() -> ShadowToast.showedToast(toast));
    }

    private static void type(Fragment f, String id, String text) {
        ((EditText) view(f, id)).setText(text);
    }

    /** Logged in as in XxLoginControl, with the user centre open on the activity. */
    private Fragment openCentre() {
        XXSDK.getInstance().onTanwanLoginResult(login);
        // Shown under this test's own tag "centre"; the float view shows the same dialog as
        // "XxUserCenterDialog_mr".
        new XxUserCenterDialog_mr().show(activity.getFragmentManager(), "centre");
        return find("centre");
    }

    private Fragment openAccount() throws Exception {
        click(openCentre(), "mr_xinxin_account");
        return waitShown("XxUserCenterDialog");
    }

    private JSONObject serverLogin(String pwd) throws Exception {
        // ret is 1 for an accepted password and 0 for a refused one, as changePassword checks.
        return new JSONObject(Server.post(URL, "do=login&type=1&uname=" + uname + "&pwd=" + pwd));
    }

    @Test
    public void floatViewOpensTheUserCentreWithTheUsersNameAndId() throws Exception {
        // The float view is added to the activity content asynchronously, so the loop below scans
        // for the labelled button on every poll.
        XxLoginControl.getInstance().startFloatViewService(activity, uname, "secret1", true, login);
        ViewGroup content = activity.findViewById(android.R.id.content);
        List<View> buttons = new ArrayList<>();
        Server.waitFor(() -> {
            // The list is rebuilt on each poll, so the size assertion counts only the children
            // present at that moment and proves the button was added exactly once.
            buttons.clear();
            for (int i = 0; i < content.getChildCount(); i++) {
                View child = content.getChildAt(i);
                if (child instanceof TextView && "用户中心".contentEquals(((TextView) child).getText())) {
                    buttons.add(child);
                }
            }
            return !buttons.isEmpty();
        });
        assertEquals(1, buttons.size());
        buttons.get(0).performClick();
        Fragment centre = waitShown("XxUserCenterDialog_mr");
        assertEquals(uname, ((TextView) view(centre, "mr_xinxin_user_name")).getText().toString());
        assertEquals("UID:" + login.getUid(), ((TextView) view(centre, "mr_xinxin_user_id")).getText().toString());
    }

    @Test
    public void bindPhoneThenChangeTheBindingWithTheOldPhonesCode() throws Exception {
        // In these tests the accepted code is the phone's last four digits, 1234 for 13800001234,
        // so 0000 is refused first.
        click(openAccount(), "xinxin_account_bind_phone");
        Fragment bind = waitShown("XxBindingPhoneDialog");
        click(bind, "btn_bind_phone_empty");
        type(bind, "xinxin_account_phone", "13800001234");
        clickForToast(bind, "xinxin_btn_get_code", "验证码已发送");
        type(bind, "xinxin_et_input_code", "0000");
        clickForToast(bind, "xinxin_btn_bind_phone", "验证码错误");
        type(bind, "xinxin_et_input_code", "1234");
        click(bind, "xinxin_btn_bind_phone");
        Server.waitFor(() -> view(bind, "ll_bind_phone_success").getVisibility() == View.VISIBLE);
        assertEquals("1", XxBaseInfo.gSessionObj.getBindPhone());
        // The server-side binding is confirmed through a fresh login reply.
        assertEquals("13800001234", serverLogin("secret1").getString("phone"));

        // a new dialog shows the bound phone; changing it needs the old phone's code first
        click(find("XxUserCenterDialog"), "xinxin_account_bind_phone");
        Fragment change = find("XxBindingPhoneDialog");
        // A second click creates a new binding dialog rather than reusing the finished one.
        assertTrue(change != bind);
        // Eleven digits are shown as the first three, five stars, and the last three.
        assertEquals("138*****234", ((TextView) view(change, "tv_phone_text")).getText().toString());
        // Changing the number first needs the old phone's code, 1234; only then does the plain
        // binding layout reappear for the new number.
        click(change, "btn_bind_phone_change");
        clickForToast(change, "xinxin_btn_get_code_change", "验证码已发送");
        type(change, "xinxin_et_input_code_change", "1234");
        click(change, "xinxin_btn_bind_phone_change");
        Server.waitFor(() -> view(change, "ll_bind_phone").getVisibility() == View.VISIBLE);
        type(change, "xinxin_account_phone", "13900005678");
        clickForToast(change, "xinxin_btn_get_code", "验证码已发送");
        type(change, "xinxin_et_input_code", "5678");
        click(change, "xinxin_btn_bind_phone");
        Server.waitFor(() -> view(change, "ll_bind_phone_success").getVisibility() == View.VISIBLE);
        assertEquals("13900005678", serverLogin("secret1").getString("phone"));
    }

    /**
     * Each call opens a new account dialog, submits the name and ID, expects the dialog to close
     * on success and returns the session's adult flag.
     */
    private int realName(String idCard) throws Exception {
        click(openAccount(), "xinxin_account_verify");
        Fragment dialog = waitShown("xxAuthenticationDialog");
        type(dialog, "xinxin_et_authentication", "张三");
        type(dialog, "xinxin_et_input_id", idCard);
        clickForToast(dialog, "xinxin_btn_submit", "认证成功");
        assertNull(find("xxAuthenticationDialog"));
        return XxBaseInfo.gSessionObj.getAdult();
    }

    @Test
    public void realNameIsAdultFromTheEighteenthBirthday() throws Exception {
        DateTimeFormatter day = DateTimeFormatter.ofPattern("yyyyMMdd");
        LocalDate eighteen = LocalDate.now().minusYears(18);
        // The ID is a six-digit prefix, the birth date as yyyyMMdd and four more characters. A
        // birth one day after the date exactly 18 years ago gives 0. Birth on that date gives 1.
        // The X ending shows a letter check character is accepted.
        assertEquals(0, realName("110101" + eighteen.plusDays(1).format(day) + "123X"));
        assertEquals(1, realName("110101" + eighteen.format(day) + "1234"));
    }

    @Test
    public void changePasswordRefusesAMismatchedRepeatThenLetsTheNewPasswordLogIn() throws Exception {
        // The phone is bound directly on the server, 4321 being its last four digits, so the
        // dialog can request a code for the account's own phone.
        String session = "&phpsessid=" + login.getSessionid();
        Server.post(URL, "do=bind_phone_code&phone=13600004321" + session);
        Server.post(URL, "do=bind_phone&code=4321" + session);
        click(openAccount(), "xinxin_account_change_psd");
        Fragment dialog = waitShown("XxChangePsdDialog_slg");
        clickForToast(dialog, "xinxin_btn_get_code", "验证码已发送");
        type(dialog, "xinxin_old_psd", "secret1");
        type(dialog, "xinxin_new_psd", "newpass1");
        type(dialog, "xinxin_again_new_psd", "newpass2");
        type(dialog, "xinxin_get_code", "4321");
        clickForToast(dialog, "xinxin_btn_login_account", "您两次输入的密码不一致!");
        // The last request is still the code request, so the mismatched repeat was refused before
        // any password request went out.
        assertEquals("get_self_phone_code", Server.last("/mpsw/index.php").getString("do"));

        type(dialog, "xinxin_again_new_psd", "newpass1");
        clickForToast(dialog, "xinxin_btn_login_account", "修改密码成功,请重新登录");
        // ChangePasswordEvent closes the user centre
        assertNull(find("centre"));
        // After the change, the old password is refused and the new one is accepted.
        assertEquals(0, serverLogin("secret1").getInt("ret"));
        assertEquals(1, serverLogin("newpass1").getInt("ret"));
    }

    @Test
    public void logoutEndsTheSessionAndClosesTheUserCentre() throws Exception {
        click(openAccount(), "xinxin_account_logout");
        Server.waitFor(() -> find("centre") == null);
        assertNull(find("XxUserCenterDialog"));
        JSONObject sent = Server.last("/mpsw/index.php");
        assertEquals("logout", sent.getString("do"));
        // The logout must carry the session id from the registration.
        assertEquals(login.getSessionid(), sent.getString("phpsessid"));
        assertTrue(results.contains(8));
    }

    /**
     * Gift lists live in child fragments of the gift dialog, so the wait commits the child
     * manager's transactions until the tagged fragment exists.
     */
    private LinearLayout giftRows(Fragment dialog, String tag) throws Exception {
        Server.waitFor(() -> {
            dialog.getChildFragmentManager().executePendingTransactions();
            return dialog.getChildFragmentManager().findFragmentByTag(tag) != null;
        });
        return view(dialog.getChildFragmentManager().findFragmentByTag(tag), "xinxin_ll_gift_list");
    }

    @Test
    public void giftBagGivesACodeAndAPhoneGiftAsksForABinding() throws Exception {
        click(openCentre(), "mr_xinxin_gift");
        Fragment dialog = waitShown("xxGiftBagDialog");
        LinearLayout gifts = giftRows(dialog, "xxGiftBagFragment");
        // The server's gift list gives four rows here.
        Server.waitFor(() -> gifts.getChildCount() == 4);
        View first = gifts.getChildAt(0);
        first.findViewById(XxUtils.addRInfo("id", "xinxin_btn_get_gift")).performClick();
        TextView code = first.findViewById(XxUtils.addRInfo("id", "xinxin_tv_gift_code"));
        Server.waitFor(() -> code.getVisibility() == View.VISIBLE);
        String received = code.getText().toString();
        // The received code is "礼包码：XX" followed by ten word characters; it is kept for the
        // my-codes check below.
        assertTrue(received, received.matches("礼包码：XX\\w{10}"));

        // The account has no bound phone, so the second gift opens the binding dialog instead of
        // giving a code.
        gifts.getChildAt(1).findViewById(XxUtils.addRInfo("id", "xinxin_btn_get_gift")).performClick();
        waitShown("XxBindingPhoneDialog");

        click(dialog, "xinxin_rb_select_case_number");
        LinearLayout mine = giftRows(dialog, "xxNumberCaseFrgment");
        // The my-codes tab should hold just the one code claimed above.
        Server.waitFor(() -> mine.getChildCount() == 1);
        assertEquals(received, ((TextView) mine.getChildAt(0).findViewById(XxUtils.addRInfo("id", "xinxin_tv_gift_code"))).getText().toString());
    }

    @Test
    public void withoutAValidSessionTheGiftListIsRefused() throws Exception {
        // With an unknown session id, the gift list request is refused and the empty-list text
        // asks the user to log in.
        login.setSessionid("expired");
        click(openCentre(), "mr_xinxin_gift");
        Fragment dialog = waitShown("xxGiftBagDialog");
        // Called only to wait until the list fragment exists; the returned layout is not used.
        giftRows(dialog, "xxGiftBagFragment");
        Fragment list = dialog.getChildFragmentManager().findFragmentByTag("xxGiftBagFragment");
        Server.waitFor(() -> "请先登录".contentEquals(((TextView) view(list, "xinxin_tv_gift_empty")).getText()));
    }

    @Test
    public void customerServiceShowsItsContactFields() throws Exception {
        click(openCentre(), "mr_xinxin_kefu");
        Fragment dialog = waitShown("XxContactCustomerServicesDialog");
        TextView tel = view(dialog, "xinxin_tv_kefu_tel");
        // The contact fields appear only after the server reply arrives, so the wait is on
        // visibility, not on the text.
        Server.waitFor(() -> tel.getVisibility() == View.VISIBLE);
        assertEquals("客服电话：400-800-1234", tel.getText().toString());
        assertEquals("客服QQ：800012345", ((TextView) view(dialog, "xinxin_tv_kefu_qq")).getText().toString());
        assertEquals("在线客服：https://face.gamesdk.example/kefu/chat", ((TextView) view(dialog, "xinxin_tv_kefu_url")).getText().toString());
    }
}
