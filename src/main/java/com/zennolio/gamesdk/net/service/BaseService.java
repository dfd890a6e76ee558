/*
 * Builds the backend URLs the SDK calls by joining a fixed https subdomain prefix, a domain and a
 * path. Each URL getter reads the DOMAIN or GAMEDOMAIN field at call time, so changing that field
 * on the shared instance redirects every URL built afterwards. The single instance comes from
 * getInstance and is created by a holder class on first access. The static USER_AGREEMENTURL
 * string is fixed when the class loads and does not follow DOMAIN, while the USER_AGREEMENTURL()
 * method does.
 */
package com.zennolio.gamesdk.net.service;

import com.zennolio.gamesdk.net.net.HttpUtility;

import java.util.ArrayList;

/**
 * Url管理
 * Base Url单例控制类
 */
public class BaseService extends HttpUtility {

    // 广告上报域名前缀
    public static final String COMMON_DOMAIN_ADNOTIFY = "https://adnotify.";
    //数据埋点的请求和上传
    public static final String COMMON_DOMAIN_BDLOGS = "https://bdlogs.";
    public static final String COMMON_DOMAIN_FACE = "https://face.";
    public static final String COMMON_DOMAIN_FACES = "https://face.";
    public static final String COMMON_DOMAIN_IMAGE = "https://image.";
    public static final String COMMON_DOMAIN_POSTER = "https://poster.";

    // 用户协议
    public static String USER_AGREEMENTURL = COMMON_DOMAIN_IMAGE+"gamesdk.example/html/user_agreement.html";

    //备选域名列表
    public ArrayList<String>DOMAINS =new ArrayList<>();


    /***********************************************************************
     * 快游戏
     **********************************************************************/

    //账号相关
    public String DOMAIN = "gamesdk.example";


    //账号接口
    public String BASE_ACCOUNT_URL() {
        return COMMON_DOMAIN_FACE + DOMAIN + "/mpsw/index.php";
    }



    //支付接口
    public String BASE_PAY_URL() {
        return COMMON_DOMAIN_FACE + DOMAIN + "/mpsw/pm.php";
    }

    //角色id上传
    public String P_CHANGE() {
        return COMMON_DOMAIN_FACE + DOMAIN + "/mpsw/p_change.php";
    }




    /***********************************************************************
     * 独立游戏
     **********************************************************************/


    //游戏域名
    public String GAMEDOMAIN = "gamehub.example";
    /**
     * Built from GAMEDOMAIN rather than DOMAIN, so it stays on the game host when DOMAIN changes.
     */
    public String GAME_URL() {
        // Ends with "?" so the caller can append query parameters directly, e.g. "a=1" gives
        // ".../h5InGame/?a=1".
        return COMMON_DOMAIN_FACE + GAMEDOMAIN + "/h5InGame/?";
    }



    public String Login_Pay_Type() {
        return COMMON_DOMAIN_FACE + DOMAIN + "/mpsw/lyZt.php";
    }


    //上传用户信息的地址
    public String SUBMIT_DATA() {
        // Uses the poster subdomain, with a path under /face/ instead of /mpsw/.
        return COMMON_DOMAIN_POSTER + DOMAIN + "/face/andUserInfo.php";
    }


    //日志记录
    public String PAY_CLOSE_LOG() {
        return COMMON_DOMAIN_FACE + DOMAIN + "/mpsw/payCloseLog.php";
    }
    //记录参数
    public String LOG_URL() {
        return  COMMON_DOMAIN_FACE + DOMAIN + "/mpsw/log.php";
    }

    //角色信息上报地址
    public String BASE_P_CHANGE() {
        return (COMMON_DOMAIN_FACE) + DOMAIN + "/mpsw/p_change.php";
    }
    // 获取微信openId
    public String TENCENT_WX_AUTHOR() {
        return COMMON_DOMAIN_FACE + DOMAIN + "/api/index.php?c=Third&a=partnerAuthorizeCallback";
    }

    //用于激活
    public String BASE_ACTIVATE_URL() {
        return COMMON_DOMAIN_POSTER + DOMAIN + "/face/tj.php";
    }
    //用于上报激活点
    public String POINT_ACTIVATION() {
        return COMMON_DOMAIN_FACE + DOMAIN + "/mpsw/tou_tiao_activation.php";
    }


    //用于YSDK支付
    public String YSDK_PAY_URL() {
        return  COMMON_DOMAIN_FACE + DOMAIN + "/api/ysdk/callback.php";
    }
    //用于YSDK查询
    public String YSDK_QUERY_URL() {
        return  COMMON_DOMAIN_FACE + DOMAIN + "/api/ysdk/query_new.php";
    }

    public String TT_REPORT_RULE() {
        // The route is already a query parameter (r=...), so any further parameters have to follow
        // an "&", not a "?".
        return COMMON_DOMAIN_ADNOTIFY + DOMAIN + "/mvc/web/index.php?r=TouTiao/report-rule";
    }

    public String TT_REPORT_SUCCESS() {
        return  COMMON_DOMAIN_ADNOTIFY + DOMAIN + "/mvc/web/index.php?r=TouTiao/success-log";
    }

    public String TT_REPORT_COLLECT() {
        return  COMMON_DOMAIN_FACE + DOMAIN + "/api/index.php?c=touTiao&a=collect";
    }



    public String MEDIA_REPORT_RULE() {
        return COMMON_DOMAIN_ADNOTIFY + DOMAIN + "/mvc/web/index.php?r=Sdk/report-rule";
    }

    public String MEDIA_REPORT_SUCCESS() {
        return  COMMON_DOMAIN_ADNOTIFY + DOMAIN + "/mvc/web/index.php?r=Sdk/success-log";
    }

    public String GDT_PAY_REPORT() {
        return  COMMON_DOMAIN_ADNOTIFY + DOMAIN + "/mvc/web/index.php?r=gdt/pay";
    }

    public String GDT_SUCCESS_REPORT() {
        return COMMON_DOMAIN_ADNOTIFY + DOMAIN + "/mvc/web/index.php?r=gdt/success-report";
    }


    //数据埋点上报(heart,event_trace,up_log)
    public String EVENT_HEART() {
        // The three tracking URLs share the bdlogs subdomain and differ only in the last path
        // segment.
        return   COMMON_DOMAIN_BDLOGS + DOMAIN + "/sdk/heart";
    }

    public String EVENT_TRACE() {
        return  COMMON_DOMAIN_BDLOGS + DOMAIN + "/sdk/event_trace";
    }

    public String EVENT_UP_LOG() {
        return   COMMON_DOMAIN_BDLOGS + DOMAIN + "/sdk/up_log";
    }


    /**
     * sdk错误日志上传地址
     */
    public String SDK_ERRORLOG_URL() {
        return COMMON_DOMAIN_FACE + DOMAIN + "/mpsw/sdkErrorLog.php";
    }


    /**
     * Refills the list with two default domains when it is null or empty, and returns the field
     * itself, so changes the caller makes to the returned list persist in DOMAINS.
     */
    public ArrayList<String> getDOMAINS() {
        if (DOMAINS==null||DOMAINS.size()==0){
            DOMAINS=new ArrayList<>();
            DOMAINS.add("gamesdk.example");
            DOMAINS.add("backup-sdk.example");
        }
        return DOMAINS;
    }

    /**
     * Unlike the static field of the same name, this follows the current DOMAIN.
     */
    public String USER_AGREEMENTURL() {
        return  COMMON_DOMAIN_IMAGE + DOMAIN + "/html/user_agreement.html";
    }

    /**
     * 单例模式（懒加载）
     */
    private static class BaseUrlInner {
        /**
         * The holder class is initialised only when getInstance first reads it, and class
         * initialisation runs once, so every caller gets this same object.
         */
        private static BaseService singletonStaticInner = new BaseService();
    }

    public static BaseService getInstance() {
        return BaseUrlInner.singletonStaticInner;
    }

    /**
     * Private, so the holder field is the only place an instance is made.
     */
    private BaseService() {

    }


}
