/*
 * Tests the news dialog XxNewsDialog_slg and its detail dialog on a bare activity, with content
 * read from the local Server. Each tab is a child fragment. currentList finds the one that is not
 * hidden, and shownList polls, settling fragment transactions and the main looper on each pass,
 * until that tab's list holds the expected number of rows. Further tests draw the tab buttons onto
 * a recording Canvas to see which one is underlined. Others open the detail with no arguments or
 * an unknown id to check the toasts.
 */
package com.zennolio.slg.dialog;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.testing.Server;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news dialog, its three tabs and the article detail, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewsDialogTest {

    private static final String DETAIL = "XxNewsDetailDialog_slg";

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        XxBaseInfo.gContext = activity;
        XxBaseInfo.gFlavorName = "";
    }

    /**
     * Runs pending fragment transactions first so the views exist, then idles the main looper so
     * that posted callbacks such as network replies are delivered.
     */
    private void settle() {
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends View> T view(View root, String id) {
        return root.findViewById(XxUtils.addRInfo("id", id));
    }

    private static String text(View root, String id) {
        return ((TextView) view(root, id)).getText().toString();
    }

    /** The article list of the tab the news dialog shows now, once its rows have arrived. */
    private LinearLayout shownList(XxNewsDialog_slg news, int rows) throws Exception {
        // settle is called inside the condition because the rows are added by callbacks on the
        // main looper, which run only when it is idled.
        Server.waitFor(() -> {
            settle();
            LinearLayout list = currentList(news);
            return list != null && list.getChildCount() == rows;
        });
        return currentList(news);
    }

    private static LinearLayout currentList(XxNewsDialog_slg news) {
        // Pending child transactions are run first, so a tab switched by the last click is already
        // shown or hidden.
        news.getChildFragmentManager().executePendingTransactions();
        LinearLayout shown = null;
        for (Fragment f : news.getChildFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getView() != null) {
                // The test fails if more than one tab fragment is visible, so switching tabs must
                // hide the previous one.
                assertNull("one tab shown at a time", shown);
                shown = view(f.getView(), "xinxin_ll_news_list");
            }
        }
        return shown;
    }

    private static List<String> titles(LinearLayout list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(text(list.getChildAt(i), "xinxin_tv_news_title"));
        }
        return titles;
    }

    /**
     * Shows the detail on the activity's own fragment manager under the DETAIL tag, then settles
     * so that its view exists and any dismiss it makes at start has taken effect.
     */
    private Fragment showDetail(Bundle args) {
        XxNewsDetailDialog_slg detail = new XxNewsDetailDialog_slg();
        detail.setArguments(args);
        detail.show(activity.getFragmentManager(), DETAIL);
        settle();
        return detail;
    }

    @Test
    public void tabsListTheirArticlesAndARowOpensItsDetail() throws Exception {
        XxNewsDialog_slg news = new XxNewsDialog_slg();
        news.show(activity.getFragmentManager(), "news");
        settle();

        LinearLayout notices = shownList(news, 2);
        // The notice tab is shown first, and its request to the Server carries type 1.
        assertEquals("1", Server.last("/mpsw/index.php").getString("type"));
        assertEquals(List.of("停服维护公告", "新服开启公告"), titles(notices));
        assertEquals("2026-12-01 10:00", text(notices.getChildAt(0), "xinxin_tv_news_time"));

        view(news.getView(), "rb_strategy").performClick();
        assertEquals(List.of("新手入门攻略"), titles(shownList(news, 1)));
        view(news.getView(), "rb_activity").performClick();
        LinearLayout activities = shownList(news, 2);
        assertEquals(List.of("冬日登录送好礼", "累充返利"), titles(activities));
        // back to a tab already loaded: its rows are still there
        view(news.getView(), "rb_notice").performClick();
        // shownList asks for exactly 2 rows, so coming back must not append the notices a second
        // time.
        assertEquals(titles(notices), titles(shownList(news, 2)));

        // A row click opens the detail on the activity's fragment manager with the article id; the
        // first activity row is id 201.
        activities.getChildAt(0).performClick();
        settle();
        Fragment detail = activity.getFragmentManager().findFragmentByTag(DETAIL);
        assertEquals("201", detail.getArguments().getString("id"));
        // The detail loads its article after opening, so the test waits for the title before
        // reading the fields.
        Server.waitFor(() -> !text(detail.getView(), "tv_title").isEmpty());
        assertEquals("冬日登录送好礼", text(detail.getView(), "tv_title"));
        assertEquals("作者:活动组", text(detail.getView(), "tv_zz"));
        assertEquals("时间:2026-12-10 12:00", text(detail.getView(), "tv_time"));
        // the HTML is shown rendered, without its tags
        assertEquals("活动期间每日登录领取钻石x20。", text(detail.getView(), "tv_content").trim());
    }

    /** The bottom edges of the rectangles a tab button draws that span its width. */
    private static List<Float> underLines(View tab) {
        // The button is measured and laid out at 200 by 80 so it draws with a real size; a bar
        // along the bottom edge therefore ends at 80.
        tab.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        tab.layout(0, 0, 200, 80);
        List<Float> lines = new ArrayList<>();
        tab.draw(new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                // Only rectangles wider than 150 and less than 10 high are kept, which filters out
                // backgrounds and leaves thin full-width bars.
                if (right - left > 150 && bottom - top < 10) {
                    lines.add(bottom);
                }
            }
        });
        return lines;
    }

    @Test
    public void onlyTheCheckedTabIsUnderlined() {
        XxNewsDialog_slg news = new XxNewsDialog_slg();
        news.show(activity.getFragmentManager(), "news");
        settle();
        // The notice tab is checked at first, so only it draws a bar ending at 80.
        assertEquals(List.of(80f), underLines(view(news.getView(), "rb_notice")));
        assertEquals(List.of(), underLines(view(news.getView(), "rb_activity")));
        view(news.getView(), "rb_activity").performClick();
        assertEquals(List.of(), underLines(view(news.getView(), "rb_notice")));
        assertEquals(List.of(80f), underLines(view(news.getView(), "rb_activity")));
    }

    @Test
    public void detailWithoutArgumentsClosesWithAToast() {
        ShadowToast.reset();
        showDetail(null);
        // Without arguments, the detail raises the toast and removes itself during the settle, so
        // its tag is no longer found.
        assertTrue(ShadowToast.showedToast("获取参数异常"));
        assertNull(activity.getFragmentManager().findFragmentByTag(DETAIL));
    }

    @Test
    public void unknownArticleShowsTheServersMessage() throws Exception {
        ShadowToast.reset();
        Bundle args = new Bundle();
        args.putString("id", "999");
        Fragment detail = showDetail(args);
        // For id 999 the Server's message is shown as a toast, and the title stays empty.
        Server.waitFor(() -> ShadowToast.showedToast("文章不存在或已下线"));
        assertEquals("", text(detail.getView(), "tv_title"));
    }
}
