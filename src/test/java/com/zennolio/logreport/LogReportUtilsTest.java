/*
 * Covers the upload of a stored crash text by LogReportUtils.initLogReport to the error-log path
 * of the local Server. Each test stores a text and an error time in shared preferences, starts the
 * report, and then checks the request fields and whether the stored text survived. The text is
 * removed after a successful upload. It is kept when the domain cannot be reached, and kept with
 * no request sent when the XINXIN_CHANNELID meta-data is absent.
 */
package com.zennolio.logreport;

import android.app.Application;
import android.os.Bundle;

import com.zennolio.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.gamesdk.utils.XxCrashHandlerInfoUtils;
import com.zennolio.testing.Server;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LogReportUtilsTest {

    private static final String PATH = "/mpsw/sdkErrorLog.php";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        XxBaseInfo.gContext = app;
        Server.start();
    }

    @After
    public void tearDown() {
        // DOMAIN is a field on the shared BaseService singleton, so it is restored after each test
        // to stop the unreachable domain from leaking into later tests.
        BaseService.getInstance().DOMAIN = "gamesdk.example";
    }

    /**
     * Stores the crash text and the error time as a string; the upload test expects both back, as
     * msg and error_time.
     */
    private void storeCrash(String text) {
        XxCrashHandlerInfoUtils.saveCrashHandlerInfo(app, text);
        SPUtils.put(app, "ERRORLOGTIME", "1700000000");
    }

    @Test
    public void uploadsStoredCrashTextAndDeletesItOnceAccepted() throws Exception {
        storeCrash("NullPointerException at Game.start");
        LogReportUtils.getDefault().initLogReport(app, null);
        // The stored text becoming empty is the sign that the upload was accepted, so the request
        // fields are read only after that.
        Server.waitFor(() -> XxCrashHandlerInfoUtils.getCrashHandlerInfo(app).isEmpty());
        assertEquals("NullPointerException at Game.start", Server.last(PATH).getString("msg"));
        assertEquals("3", Server.last(PATH).getString("type"));
        assertEquals("1700000000", Server.last(PATH).getString("error_time"));
    }

    @Test
    public void keepsCrashTextWhenTheUploadFails() throws Exception {
        BaseService.getInstance().DOMAIN = "unreachable.example";
        storeCrash("kept for the next start");
        LogReportUtils.getDefault().initLogReport(app, null);
        // No request can succeed here, so there is nothing to wait for: a fixed sleep lets the
        // background attempt finish, and idling the main looper runs any callback it posted before
        // the text is checked.
        Thread.sleep(1000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("kept for the next start", XxCrashHandlerInfoUtils.getCrashHandlerInfo(app));
    }

    @Test
    public void sendsNothingWithoutChannelId() throws Exception {
        // The meta-data Bundle is the package manager's own instance, so removing the key changes
        // what the code under test reads.
        Bundle metaData = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        metaData.remove("XINXIN_CHANNELID");
        storeCrash("no channel, no upload");
        LogReportUtils.getDefault().initLogReport(app, null);
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // optString yields an empty string when the last request has no msg, so the check holds
        // whether or not an earlier request reached this path.
        assertNotEquals("no channel, no upload", Server.last(PATH).optString("msg"));
        assertEquals("no channel, no upload", XxCrashHandlerInfoUtils.getCrashHandlerInfo(app));
    }
}
