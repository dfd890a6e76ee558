/*
 * Builds a real activity under Robolectric and points the shared XxBaseInfo context at it. It then
 * configures a XxCommomWhiteDialog_slg with flags true, false, true and three recording listeners,
 * and shows it through the fragment manager. It flushes the transaction and the main looper, then
 * checks the title, which buttons are visible and the order of the recorded clicks.
 */
package com.zennolio.slg.dialog;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.XxUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The white dialog shows just the buttons setConfig asks for, each with its listener. */
@RunWith(RobolectricTestRunner.class)
public class WhiteDialogTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // These static fields are shared with the code under test, so they are reset in every test
        // and nothing carries over from an earlier activity.
        XxBaseInfo.gContext = activity;
        XxBaseInfo.gFlavorName = "";
    }

    private static TextView button(XxCommomWhiteDialog_slg dialog, String id) {
        return dialog.getView().findViewById(XxUtils.addRInfo("id", id));
    }

    @Test
    public void showsTheAskedButtonsWithTheirListeners() {
        List<String> clicked = new ArrayList<>();
        XxCommomWhiteDialog_slg dialog = new XxCommomWhiteDialog_slg();
        dialog.setConfig("提示", "请先完成实名认证", true, false, true,
                v -> clicked.add("left"), v -> clicked.add("center"), v -> clicked.add("right"));
        dialog.show(activity.getFragmentManager(), "white");
        // Without this, show() only queues the fragment and getView() would still be null at the
        // asserts below.
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("提示", ((TextView) dialog.getView().findViewById(XxUtils.addRInfo("id", "xinxin_tv_dialog_title"))).getText().toString());
        assertEquals(View.VISIBLE, button(dialog, "xinxin_tv_dialog_lift").getVisibility());
        assertEquals(View.VISIBLE, button(dialog, "xinxin_tv_dialog_right").getVisibility());
        assertEquals(View.GONE, button(dialog, "xinxin_tv_dialog_center").getVisibility());

        // Clicking right before left and expecting that same order shows each button fires its own
        // listener.
        button(dialog, "xinxin_tv_dialog_right").performClick();
        button(dialog, "xinxin_tv_dialog_lift").performClick();
        assertEquals(List.of("right", "left"), clicked);
    }
}
