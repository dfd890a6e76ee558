/*
 * Sends one tracking point to the activation endpoint as a fire-and-forget POST carrying type,
 * message and order id. The outcome is only logged together with the type, and nothing is returned
 * to the caller.
 */
package com.zennolio.logreport;

import android.util.Log;

import com.zennolio.gamesdk.net.http.Callback;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.BaseData;
import com.zennolio.gamesdk.net.service.BaseService;

public class PointUtils {
    public static void getBurialPonit(String type, final String orderId){
    }

    public static void getBurialPonit(final String type, String orderId,String msg) {
        // Exceptions while building or sending the request are printed and swallowed, so a
        // tracking failure never reaches the caller.
        try {
            XxHttpUtils.getInstance().post()
                    .url(BaseService.getInstance().POINT_ACTIVATION())
                    .addParams("type", type)
                    .addParams("msg", msg)
                    .addParams("orderid", orderId)
                    .build()
                    .execute(new Callback<BaseData>(BaseData.class) {

                        @Override
                        protected void onError(int code,String msg) {
                            // The callback's msg parameter hides the method's msg here; only the
                            // captured type is logged.
                            Log.e("xinxin", "getBurialPonit onError:"+type);
                        }

                        @Override
                        protected void onNext(BaseData baseData) {
                            Log.i("xinxin", "getBurialPonit success:"+type);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
