/*
 * Tests ReportBus, which is set up before each test with a debug BusDriver pointed at the
 * event-trace and heart URLs of BaseService. setUp records the init callbacks and the observer
 * callbacks into three lists, which the tests then read. An event sent with onBus must reach the
 * event_trace path with its tag, data and game params. Heartbeats started with onLine must reach
 * the observer once at start and again a minute later, and stop after offLine. tearDown stops the
 * bus and clears the fcm extra param so later tests start without them.
 */
package com.zennolio.reportbus;

import android.os.Looper;

import com.zennolio.gamesdk.net.model.HeartArrivedBean;
import com.zennolio.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.JsonUtils;
import com.zennolio.logreport.GameParam;
import com.zennolio.reportbus.async.observer.IReportObserver;
import com.zennolio.reportbus.util.UrlConfig;
import com.zennolio.testing.Server;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportBusTest {

    /**
     * These lists hold the bodies passed to onDataArrived and onHeartArrived and the init
     * outcomes, in arrival order. They are fresh for each test instance, while ReportBus itself is
     * static.
     */
    private final List<String> data = new ArrayList<>();
    private final List<String> hearts = new ArrayList<>();
    private final List<String> inits = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The static XxBaseInfo values are set before init; the appid and channel come back in the
        // requests as appid and mtype.
        XxBaseInfo.gContext = RuntimeEnvironment.getApplication();
        XxBaseInfo.gAppId = "1001";
        XxBaseInfo.gChannelId = "7";
        Server.start();
        // The URLs are taken from BaseService so the requests land on the paths the tests read
        // back from the Server.
        ReportBus.init(RuntimeEnvironment.getApplication(), new BusDriver.Builder()
                .setDebug(true)
                .skipMemoryCache(true)
                .setSkipSession(true)
                .setUrlConfig(UrlConfig.createUriConfig(BaseService.getInstance().EVENT_TRACE(),
                        BaseService.getInstance().EVENT_HEART()))
                .build(), new ReportBus.InitCallback() {
            @Override
            public void onSuccess() {
                inits.add("s");
            }

            @Override
            public void onFailure(String msg) {
                inits.add("f " + msg);
            }
        });
        ReportBus.setGameParam(new GameParam());
        ReportBus.addBusObserver(new IReportObserver() {
            @Override
            public void onDataArrived(String text) {
                data.add(text);
            }

            @Override
            public void onHeartArrived(String text) {
                hearts.add(text);
            }
        });
    }

    @After
    public void tearDown() {
        ReportBus.offLine();
        ReportBus.setExtraParam("fcm", null);
    }

    @Test
    public void eventReachesTheServerWithItsTagAndTheGameParams() throws Exception {
        // Init has already reported success by the time the test body runs; no wait is made for
        // it.
        assertEquals("[s]", inits.toString());
        ReportBus.onBus("9", new JSONObject().put("step", "launch"));
        Server.waitFor(() -> !data.isEmpty());
        // The first data callback carries the Server's reply, whose ret must be 1.
        assertEquals(1, new JSONObject(data.get(0)).getInt("ret"));

        JSONObject form = Server.last("/sdk/event_trace");
        assertEquals("9", form.getString("tag"));
        // data is sent as a JSON string inside the form, so it is parsed again to read step.
        assertEquals("launch", new JSONObject(form.getString("data")).getString("step"));
        assertEquals("1001", form.getString("appid"));
        assertEquals("7", form.getString("mtype"));
        assertEquals("android", form.getString("os"));
    }

    @Test
    public void heartRepliesReachTheObserverUntilOffLine() throws Exception {
        ReportBus.setUserUniqueId("10086", "player");
        ReportBus.setExtraParam("fcm", "1");
        ReportBus.onLine();
        Server.waitFor(() -> hearts.size() == 1);
        HeartArrivedBean bean = JsonUtils.fromJson(hearts.get(0), HeartArrivedBean.class);
        assertEquals(1, bean.getInfo().getIs_sm_pop());
        assertTrue(bean.getInfo().getSm_buttons().length > 0);
        JSONObject form = Server.last("/sdk/heart");
        assertEquals("10086", form.getString("uid"));
        assertEquals("1001", form.getString("appid"));

        // 一分钟后再发一次心跳
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Server.waitFor(() -> hearts.size() == 2);

        ReportBus.offLine();
        // Three minutes of clock after offLine would run any beat still scheduled; the sleep and
        // second idle give a late reply time to reach the observer before the count is checked at
        // 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, hearts.size());
    }
}
