/*
 * Robolectric tests that show an AgreementDialog in a bare activity and check its message text,
 * links, title and agree button. The setUp message contains 《用户协议》 twice and 《隐私政策》 once. The
 * tests expect every occurrence of either phrase to become a ClickableSpan that starts
 * XxCommonWebActivity with that phrase's URL, including a phrase that ends the message. show
 * replaces the dialog field, so view and links always read the most recently shown dialog. The
 * agree button must save the install marker, run the callback and remove the dialog.
 */
package com.zennolio.gamesdk.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.zennolio.gamesdk.activity.XxCommonWebActivity;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.gamesdk.utils.XxUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AgreementDialogTest {

    private Activity activity;
    private AgreementDialog dialog;
    /**
     * Set to true only by the callback registered in show; JUnit makes a new instance per test, so
     * it starts false in every test.
     */
    private final boolean[] agreed = new boolean[1];

    @Before
    public void setUp() {
        XxBaseInfo.gContext = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Two occurrences of 《用户协议》 plus one of 《隐私政策》, which is why eachPhraseOpensItsPage
        // expects three spans.
        show("请阅读《用户协议》与《隐私政策》，再次阅读《用户协议》。");
    }

    private void show(String message) {
        dialog = new AgreementDialog();
        // The argument order is title, message, first phrase, then the two URLs, then the second
        // phrase; the test expects the user agreement URL for 《用户协议》 and the privacy URL for
        // 《隐私政策》.
        dialog.setAgreement("用户协议", message, "《用户协议》",
                "https://image.gamesdk.example/html/user_agreement.html", "https://image.gamesdk.example/html/privacy.html", "《隐私政策》");
        dialog.setAgreementCallback(() -> agreed[0] = true);
        dialog.show(activity.getFragmentManager(), "agreement");
        // Without forcing the transaction, getView would still be null when view() looks up the
        // message.
        activity.getFragmentManager().executePendingTransactions();
        // Runs the main-looper work queued while the dialog was shown, so the text and spans are
        // in place.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int links() {
        Spanned message = (Spanned) view("xinxin_agreement_tv_message").getText();
        return message.getSpans(0, message.length(), ClickableSpan.class).length;
    }

    private TextView view(String id) {
        // Resolves the id by resource name at run time.
        return dialog.getView().findViewById(XxUtils.addRInfo("id", id));
    }

    @Test
    public void eachPhraseOpensItsPage() {
        Spanned message = (Spanned) view("xinxin_agreement_tv_message").getText();
        ClickableSpan[] spans = message.getSpans(0, message.length(), ClickableSpan.class);
        assertEquals(3, spans.length);
        for (ClickableSpan span : spans) {
            String phrase = message.subSequence(message.getSpanStart(span), message.getSpanEnd(span)).toString();
            span.onClick(view("xinxin_agreement_tv_message"));
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the intent from its own click.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(XxCommonWebActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(phrase.equals("《用户协议》") ? "https://image.gamesdk.example/html/user_agreement.html"
                    : "https://image.gamesdk.example/html/privacy.html", started.getStringExtra("url"));
        }
        assertEquals("用户协议", view("xinxin_agreement_tv_title").getText().toString());
    }

    @Test
    public void aPhraseThatEndsTheMessageIsLinkedToo() {
        // Here the linked phrase is the last text of the message, so a span must reach exactly to
        // the message end; both phrase orders are tried.
        show("请阅读《隐私政策》与《用户协议》");
        assertEquals(2, links());
        show("请阅读《用户协议》与《隐私政策》");
        assertEquals(2, links());
    }

    @Test
    public void agreeingStoresTheTreatyAndCallsBack() {
        // The dialog cannot be dismissed without a choice.
        assertFalse(dialog.isCancelable());
        view("xinxin_agreement_tv_agree").performClick();
        // Lets the work queued by the click finish before checking the callback, the stored value
        // and dismissal.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(agreed[0]);
        assertEquals("install", SPUtils.get(activity, "INSTALL_TREATY", ""));
        assertFalse(dialog.isAdded());
    }
}
