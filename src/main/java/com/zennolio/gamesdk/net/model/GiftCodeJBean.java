/*
 * Pairs a code string with a DataBean of three boolean requirement flags, all reached through
 * plain accessors.
 */
package com.zennolio.gamesdk.net.model;

public class GiftCodeJBean extends BaseData {
    private String code;
    private DataBean data;

    public static class DataBean {
        /**
         * All three flags default to false, so a DataBean built without setters reports that no
         * binding and no extra payment is needed.
         */
        private boolean needBindIdCard;
        private boolean needBindPhone;
        private boolean needPayMore;

        public boolean isNeedBindIdCard() {
            return this.needBindIdCard;
        }

        public boolean isNeedBindPhone() {
            return this.needBindPhone;
        }

        public boolean isNeedPayMore() {
            return this.needPayMore;
        }

        public void setNeedBindIdCard(boolean needBindIdCard) {
            this.needBindIdCard = needBindIdCard;
        }

        public void setNeedBindPhone(boolean needBindPhone) {
            this.needBindPhone = needBindPhone;
        }

        public void setNeedPayMore(boolean needPayMore) {
            this.needPayMore = needPayMore;
        }
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Null until setData is called, so the isNeed calls need a null check on this result first.
     */
    public DataBean getData() {
        return this.data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}
