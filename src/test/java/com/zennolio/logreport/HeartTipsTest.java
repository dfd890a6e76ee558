/*
 * Checks that reporting a login through DataReportUtils leads to a request on the /sdk/heart path
 * of the local Server, and that the reply puts up the fragment tagged
 * showPreventIndulgenceTipsDialog in the host activity. The test builds a bare activity, points
 * XxBaseInfo.gContext at it, reports a login for uid 200001 and then polls until the fragment
 * appears. It then reads the HeartArrivedBean passed to that fragment.
 */
package com.zennolio.logreport;

import android.app.Activity;
import android.app.Fragment;

import com.zennolio.gamesdk.net.model.HeartArrivedBean;
import com.zennolio.gamesdk.net.model.LoginReturn;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.testing.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HeartTipsTest {

    @Test
    public void heartReplyOfATiredPlayerShowsTheTips() throws Exception {
        Server.start();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // The tips fragment is looked up in this activity's fragment manager, so the static
        // context is pointed at it before any report call.
        XxBaseInfo.gContext = game;
        DataReportUtils.getDefault().initLogReport(game);
        LoginReturn login = new LoginReturn();
        login.setUid("200001");
        login.setUname("tired");
        login.sm_s = new LoginReturn.Sm_s();
        login.sm_s.setLogin(1);
        DataReportUtils.getDefault().onLoginReport(login);
        try {
            Fragment[] tips = new Fragment[1];
            // A one-slot array lets the lambda hand the found fragment out, since a lambda can
            // only capture effectively final locals.
            Server.waitFor(() -> (tips[0] = game.getFragmentManager().findFragmentByTag("showPreventIndulgenceTipsDialog")) != null);
            HeartArrivedBean bean = (HeartArrivedBean) tips[0].getArguments().getSerializable("HeartArrivedBean");
            assertEquals(1, bean.getInfo().getIs_sm_pop());
            // The heart request must carry the uid given at login.
            assertEquals("200001", Server.last("/sdk/heart").getString("uid"));
        } finally {
            // Logout is reported in finally so it runs even when an assertion above fails, leaving
            // the report singleton logged out for later tests.
            DataReportUtils.getDefault().onLogoutReport();
        }
    }
}
