/*
 * Sends SDK log messages to the error-log endpoint as form POSTs. The public upError and upInfo
 * methods only choose the level, "error" or "info", and pass it to upInfoData. upInfoData gathers
 * app, channel and device fields from XxBaseInfo, CommonFunctionUtils and Build, and posts them to
 * BaseService's SDK_ERRORLOG_URL through XxHttpUtils, ignoring the reply. XxBaseInfo.gContext has
 * to be set first; if it is null, building the request throws, and the exception is caught and
 * printed, so nothing is sent.
 */
package com.zennolio.gamesdk.net.service;

import android.os.Build;

import com.zennolio.gamesdk.base.CommonFunctionUtils;
import com.zennolio.gamesdk.net.http.CommomCallBack;
import com.zennolio.gamesdk.net.http.XxHttpRequest;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.status.XxBaseInfo;

public class SystemService {
    private static SystemService mInstance;

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static SystemService getInstance() {
        if (mInstance == null) {
            mInstance = new SystemService();

        }
        return mInstance;
    }

    /**
     * 加密秘钥
     */
    private static final String UPLOAD_KEY = "UPLOAD_KEY_PLACEHOLDER";

    /**
     * 获取参数字符串
     * @param sdkName
     * @param infoMsg
     * @return
     */
    private String getLogParamters(String sdkName, String infoMsg) {
        // The package name and version lookups below all need the context, so without one an empty
        // string is returned.
        if (XxBaseInfo.gContext == null) {
            return "";
        }
        try {
            //去除,
            do {
                // String.replace swaps every comma, e.g. "a,b,c" becomes "a-b-c". A null infoMsg
                // throws here, and the catch below turns that into an empty string.
                infoMsg = infoMsg.replace(",", "-");
            } while (infoMsg.contains(","));
            StringBuilder sb = new StringBuilder();
            // Time in whole seconds, e.g. 12345678 ms becomes 12345.
            sb.append("time=").append((System.currentTimeMillis() / 1000));
            sb.append("&log=").append(infoMsg);
            sb.append("&loglevel=").append("info");
            sb.append("&packagename=").append(XxBaseInfo.gContext.getPackageName());
            sb.append("&appid=").append(XxBaseInfo.gAppId);
            sb.append("&versionname=").append(CommonFunctionUtils.getVersion(XxBaseInfo.gContext));
            sb.append("&versioncode=").append(CommonFunctionUtils.getVersionCode(XxBaseInfo.gContext));
            sb.append("&class=").append(sdkName);

            sb.append("&placeid=").append(CommonFunctionUtils.getSiteId(XxBaseInfo.gContext));
            sb.append("&agentid=").append(CommonFunctionUtils.getAgentId(XxBaseInfo.gContext));

            sb.append("&mtype=").append(XxBaseInfo.gChannelId);
            sb.append("&androidversion=").append(Build.VERSION.RELEASE);
            sb.append("&phonebrand=").append(Build.BRAND);
            sb.append("&phonemodel=").append(Build.MODEL);

            // The fields are joined in a fixed order as key=value pairs separated by "&". The
            // level is always "info" here.
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }



    /**
     * 上传info信息到服务器
     *
     * @param sdkname className
     * @param infoMsg infomsg
     * @param loglevel "info" or "error"
     */
    private void upInfoData(final String sdkname, final String infoMsg, final String loglevel) {
        try {
            // Time is sent in seconds, matching getLogParamters.
            long time = System.currentTimeMillis() / 1000;
            // Commas in the message are sent as hyphens. A null message throws here and is caught
            // below.
            String inMsg = infoMsg.replace(",", "-");

            // The request is fire-and-forget: this method returns without waiting for it and
            // reports nothing back to its caller.
            XxHttpUtils.getInstance()
                    .post()
                    .url(BaseService.getInstance().SDK_ERRORLOG_URL())
                    .addParams("packagename", XxBaseInfo.gContext.getPackageName())
                    .addParams("log", inMsg)
                    .addParams("time", ""+time)
                    .addParams("loglevel", loglevel)
                    .addParams("appid", XxBaseInfo.gAppId)
                    .addParams("class", sdkname)
                    .addParams("mtype", XxBaseInfo.gChannelId)
                    .addParams("placeid", CommonFunctionUtils.getSiteId(XxBaseInfo.gContext))
                    .addParams("versionname", CommonFunctionUtils.getVersion(XxBaseInfo.gContext))
                    .addParams("versioncode", ""+ CommonFunctionUtils.getVersionCode(XxBaseInfo.gContext))
                    .addParams("agentid",CommonFunctionUtils.getAgentId(XxBaseInfo.gContext))
                    .addParams("androidversion",Build.VERSION.RELEASE)
                    .addParams("phonebrand",Build.BRAND)
                    .addParams("phonemodel",Build.MODEL)
                    .build()
                    .execute(new CommomCallBack() {
                        // Both callbacks are empty, so success and failure of the upload are not
                        // observed.
                        @Override
                        public void onSucceed(String message, String tip, XxHttpRequest rq) {

                        }

                        @Override
                        public void onFailure(int code, String message) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传error信息到服务器
     *
     * @param sdkname className
     * @param infoMsg errorMsg
     */
    public void upErrorToServer(final String sdkname, final String infoMsg) {
        //上传到服务器
        upInfoData(sdkname, infoMsg, "error");
    }

    /**
     * 上传error信息到服务器
     *
     * @param sdkname className
     * @param infoMsg errorMsg
     */
    public void upErrorToServerThread(final String sdkname, final String infoMsg) {
        // Calls upInfoData on the caller's thread, exactly like upErrorToServer.
        upInfoData(sdkname,infoMsg, "error");

    }

    /**
     * 上传info信息到服务器
     *
     * @param sdkname className
     * @param infoMsg infoMsg
     */
    public void upInfoToServer(final String sdkname, final String infoMsg) {

        // Same path as the error upload, with only the level changed to "info".
        upInfoData(sdkname, infoMsg, "info");
    }

    /**
     * 上传info信息到服务器
     *
     * @param sdkname className
     * @param infoMsg infoMsg
     */
    public void upInfoToServerThread(final String sdkname, final String infoMsg) {

        upInfoData(sdkname,infoMsg, "info");
    }

    public void zhtUpdate(String optString, String optString1, String optString2) {

    }
}
