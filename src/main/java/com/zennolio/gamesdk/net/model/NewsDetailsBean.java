/*
 * Typed body for one article, nested under data; Gson maps JSON keys to fields by exact name, so
 * the fields keep the server's spelling.
 */
package com.zennolio.gamesdk.net.model;

/**
 * 文章详情（do=getArticleDetail）的返回
 */
public class NewsDetailsBean extends BaseData {
    /**
     * Null when the reply has no data object, so check it before reading fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String creator;
        /**
         * Kept as the server's text; no date parsing happens here.
         */
        private String create_time;
        /**
         * 正文为 HTML
         */
        private String content;

        public String getTitle() {
            return title;
        }

        public String getCreator() {
            return creator;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getContent() {
            return content;
        }
    }
}
