/*
 * Robolectric tests for XxHttpUtils request building and OkHttpManger against the Server helper.
 * recorder turns every CallBackAdapter callback into one string in events, so each test compares
 * the exact order and number of callbacks. Replies with ret 1 reach onNext. A refused reply
 * reaches onErrorBySm and then onError. A non-200 reply reaches onError with its status and body,
 * then exactly one tip. The last two tests call OkHttpManger directly, synchronously and
 * asynchronously, with POST and GET.
 */
package com.zennolio.gamesdk.net.http;

import com.zennolio.gamesdk.net.model.BaseData;
import com.zennolio.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.okhttp3.OkHttpManger;
import com.zennolio.testing.Server;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class XxHttpUtilsTest {

    /**
     * One entry per callback, written as the callback name followed by its arguments.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        XxBaseInfo.gContext = RuntimeEnvironment.getApplication();
        Server.start();
    }

    private CallBackAdapter<BaseData> recorder() {
        // Each callback the adapter can report is overridden, so any unexpected extra call shows
        // up as an additional entry.
        return new CallBackAdapter<BaseData>(BaseData.class) {
            @Override
            protected void onError(int code, String msg) {
                events.add("error " + code + " " + msg);
            }

            @Override
            protected void onNext(BaseData baseData) {
                events.add("next " + baseData.getRet() + " " + baseData.getMsg());
            }

            @Override
            public void onErrorBySm(BaseData result) {
                events.add("sm " + result.getMsg());
            }

            @Override
            public void onFailWithTip(int errorNo, String msg) {
                events.add("tip " + errorNo);
            }
        };
    }

    @Test
    public void acceptedReplyReachesOnNextWithTheParsedBean() throws Exception {
        XxHttpUtils.getInstance().post().url(BaseService.getInstance().POINT_ACTIVATION())
                .addParams("type", "Register_success").addParams("msg", "a&b=c")
                .build().execute(recorder());
        Server.waitFor(() -> !events.isEmpty());
        assertEquals("[next 1 ok]", events.toString());
        assertEquals("a&b=c", Server.last("/mpsw/tou_tiao_activation.php").getString("msg"));
    }

    @Test
    public void refusedReplyReachesOnErrorBySmAndOnError() throws Exception {
        // No type parameter is sent, so the server refuses with the message "no type".
        XxHttpUtils.getInstance().post().url(BaseService.getInstance().POINT_ACTIVATION())
                .build().execute(recorder());
        Server.waitFor(() -> events.size() == 2);
        assertEquals("[sm no type, error 0 no type]", events.toString());
    }

    @Test
    public void replyThatIsNotHttp200ReachesOnErrorWithItsCodeAndOneTip() throws Exception {
        // An unknown do value makes the server answer with HTTP 404.
        XxHttpUtils.getInstance().postBASE_URL().addDo("nothing-here").build().execute(recorder());
        Server.waitFor(() -> events.size() == 2);
        // The pause and looper idle let any late duplicate callback arrive, so the size check
        // proves the tip fired only once.
        Thread.sleep(200);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(2, events.size());
        // For a non-200 reply, the message is the raw response body.
        assertEquals("error 404 {\"ret\":0,\"msg\":\"not found\"}", events.get(0));
        assertEquals("tip 404", events.get(1));
    }

    @Test
    public void syncExecuteReturnsTheReplyText() throws Exception {
        String text = OkHttpManger.getInstance().syncExecute(BaseService.getInstance().POINT_ACTIVATION(),
                OkHttpManger.PostMethod, "type=Login_success");
        assertEquals(1, new JSONObject(text).getInt("ret"));
    }

    @Test
    public void getRequestsGoOutWithoutABody() throws Exception {
        String url = BaseService.getInstance().POINT_ACTIVATION() + "?type=Login_success";
        // For GET, the parameters travel in the URL's query and the body string is empty.
        assertEquals(1, new JSONObject(OkHttpManger.getInstance().syncExecute(url, OkHttpManger.GetMethod, "")).getInt("ret"));
        // The asynchronous variant passes the raw reply text to the okhttp callback.
        OkHttpManger.getInstance().postAsynBackString(url, OkHttpManger.GetMethod, "", new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, java.io.IOException e) {
                events.add("failure " + e);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws java.io.IOException {
                events.add(response.body().string());
            }
        });
        Server.waitFor(() -> !events.isEmpty());
        assertEquals(1, new JSONObject(events.get(0)).getInt("ret"));
    }
}
