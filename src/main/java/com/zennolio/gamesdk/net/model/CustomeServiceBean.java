/*
 * Carries the same set of contact strings at two levels: directly on the outer object and again
 * inside a nested DataBean. DataBean adds gamePlayer, while sessionid exists only on the outer
 * object. The two copies are separate fields, so setting kfq on one level leaves the other
 * untouched, and a reader has to pick the level that was actually filled. All accessors store and
 * return strings as given, with null as the default.
 */
package com.zennolio.gamesdk.net.model;

public class CustomeServiceBean extends BaseData {
    private String contactURL;
    private DataBean data;
    private String kfq;
    private String kfq_url;
    private String kft;
    private String pyq;
    private String pyq_key;
    private String pyq_url;
    private String sessionid;

    /**
     * Nested copy of the contact fields plus gamePlayer; getData() returns null until setData is
     * called, so reading any data-level value needs a null check first.
     */
    public static class DataBean {
        private String contactURL;
        private String gamePlayer;
        private String kfq;
        private String kfq_url;
        private String kft;
        private String pyq;
        private String pyq_key;
        private String pyq_url;

        public String getContactURL() {
            return this.contactURL;
        }

        public String getGamePlayer() {
            return this.gamePlayer;
        }

        public String getKfq() {
            return this.kfq;
        }

        public String getKfq_url() {
            return this.kfq_url;
        }

        public String getKft() {
            return this.kft;
        }

        public String getPyq() {
            return this.pyq;
        }

        public String getPyq_key() {
            return this.pyq_key;
        }

        public String getPyq_url() {
            return this.pyq_url;
        }

        public void setContactURL(String contactURL) {
            this.contactURL = contactURL;
        }

        public void setGamePlayer(String gamePlayer) {
            this.gamePlayer = gamePlayer;
        }

        public void setKfq(String kfq) {
            this.kfq = kfq;
        }

        public void setKfq_url(String kfq_url) {
            this.kfq_url = kfq_url;
        }

        public void setKft(String kft) {
            this.kft = kft;
        }

        public void setPyq(String pyq) {
            this.pyq = pyq;
        }

        public void setPyq_key(String pyq_key) {
            this.pyq_key = pyq_key;
        }

        public void setPyq_url(String pyq_url) {
            this.pyq_url = pyq_url;
        }
    }

    /**
     * Reads only the outer field; a value held in data.contactURL is not returned here.
     */
    public String getContactURL() {
        return this.contactURL;
    }

    public DataBean getData() {
        return this.data;
    }

    public String getKfq() {
        return this.kfq;
    }

    public String getKfq_url() {
        return this.kfq_url;
    }

    public String getKft() {
        return this.kft;
    }

    public String getPyq() {
        return this.pyq;
    }

    public String getPyq_key() {
        return this.pyq_key;
    }

    public String getPyq_url() {
        return this.pyq_url;
    }

    /**
     * sessionid has no counterpart inside DataBean.
     */
    public String getSessionid() {
        return this.sessionid;
    }

    public void setContactURL(String contactURL) {
        this.contactURL = contactURL;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setKfq(String kfq) {
        this.kfq = kfq;
    }

    public void setKfq_url(String kfq_url) {
        this.kfq_url = kfq_url;
    }

    public void setKft(String kft) {
        this.kft = kft;
    }

    public void setPyq(String pyq) {
        this.pyq = pyq;
    }

    public void setPyq_key(String pyq_key) {
        this.pyq_key = pyq_key;
    }

    public void setPyq_url(String pyq_url) {
        this.pyq_url = pyq_url;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }
}
