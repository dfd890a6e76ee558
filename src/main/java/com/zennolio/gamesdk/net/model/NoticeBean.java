/*
 * Typed body for an article list, also used for the pay-page scrolling notice. Each row maps one
 * JSON object.
 */
package com.zennolio.gamesdk.net.model;

import java.util.List;

/**
 * 文章列表（do=getArticleList）与支付页跑马灯公告（do=pmd）的返回：data 为文章行
 */
public class NoticeBean extends BaseData {
    /**
     * Null when the reply has no data array; an empty array gives an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一行文章：跑马灯只读 title，新闻列表还读 id 和 create_time
     */
    public static class DataBean {
        /**
         * Kept as a string exactly as sent by the server.
         */
        private String id;
        private String title;
        private String create_time;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
