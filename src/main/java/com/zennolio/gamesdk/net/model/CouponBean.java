/*
 * Models a coupon response as a three-level tree. The outer object carries a session id and a
 * DataBean, DataBean carries an open int and a ListBean, and ListBean splits coupons into an
 * active list and an inactive list. Reading any coupon means walking getData(), then getList(),
 * then getActive() or getInactive(), and each step returns null when that level was never set.
 * Every accessor is a plain field read or write with no validation.
 */
package com.zennolio.gamesdk.net.model;

import java.util.List;

public class CouponBean extends BaseData {
    /**
     * Stays null until setData is called, so callers must null-check it before calling getList().
     */
    private DataBean data;
    private String sessionid;

    /**
     * Middle level of the tree; open defaults to 0 and list to null when neither setter has run.
     */
    public static class DataBean {
        private ListBean list;
        private int open;

        /**
         * Keeps active and inactive coupons apart; both lists start null rather than empty, so
         * iterating without a check throws NullPointerException.
         */
        public static class ListBean {
            private List<ActiveBean> active;
            private List<InactiveBean> inactive;

            /**
             * One entry of the active list. Its fields match InactiveBean one for one, but the two
             * are separate types, so an ActiveBean cannot go into the inactive list without
             * copying its fields into a new InactiveBean.
             */
            public static class ActiveBean {
                private String coupon_code;
                private String coupon_id;
                /**
                 * Amount and threshold are floats that default to 0.0; nothing in this class
                 * compares coupon_money with min_order_money.
                 */
                private float coupon_money;
                private String description;
                private int dot;
                /**
                 * The expiry is kept as two independent strings, expire_date and expire_date_text;
                 * neither is parsed, and setting one leaves the other unchanged.
                 */
                private String expire_date;
                private String expire_date_text;
                private float min_order_money;
                /**
                 * one_more, status and dot are raw ints with no range check, so any value,
                 * negatives included, is stored as given.
                 */
                private int one_more;
                private int status;
                private String title;

                public String getCoupon_code() {
                    return this.coupon_code;
                }

                public String getCoupon_id() {
                    return this.coupon_id;
                }

                public float getCoupon_money() {
                    return this.coupon_money;
                }

                public String getDescription() {
                    return this.description;
                }

                public int getDot() {
                    return this.dot;
                }

                public String getExpire_date() {
                    return this.expire_date;
                }

                public String getExpire_date_text() {
                    return this.expire_date_text;
                }

                public float getMin_order_money() {
                    return this.min_order_money;
                }

                public int getOne_more() {
                    return this.one_more;
                }

                public int getStatus() {
                    return this.status;
                }

                public String getTitle() {
                    return this.title;
                }

                public void setCoupon_code(String coupon_code) {
                    this.coupon_code = coupon_code;
                }

                public void setCoupon_id(String coupon_id) {
                    this.coupon_id = coupon_id;
                }

                public void setCoupon_money(float coupon_money) {
                    this.coupon_money = coupon_money;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public void setDot(int dot) {
                    this.dot = dot;
                }

                public void setExpire_date(String expire_date) {
                    this.expire_date = expire_date;
                }

                public void setExpire_date_text(String expire_date_text) {
                    this.expire_date_text = expire_date_text;
                }

                public void setMin_order_money(float min_order_money) {
                    this.min_order_money = min_order_money;
                }

                public void setOne_more(int one_more) {
                    this.one_more = one_more;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }

            /**
             * Same field set and accessors as ActiveBean; a field added to one class has to be
             * added to the other by hand to keep both lists carrying the same data.
             */
            public static class InactiveBean {
                private String coupon_code;
                private String coupon_id;
                private float coupon_money;
                private String description;
                private int dot;
                private String expire_date;
                private String expire_date_text;
                private float min_order_money;
                private int one_more;
                private int status;
                private String title;

                public String getCoupon_code() {
                    return this.coupon_code;
                }

                public String getCoupon_id() {
                    return this.coupon_id;
                }

                public float getCoupon_money() {
                    return this.coupon_money;
                }

                public String getDescription() {
                    return this.description;
                }

                public int getDot() {
                    return this.dot;
                }

                public String getExpire_date() {
                    return this.expire_date;
                }

                public String getExpire_date_text() {
                    return this.expire_date_text;
                }

                public float getMin_order_money() {
                    return this.min_order_money;
                }

                public int getOne_more() {
                    return this.one_more;
                }

                public int getStatus() {
                    return this.status;
                }

                public String getTitle() {
                    return this.title;
                }

                public void setCoupon_code(String coupon_code) {
                    this.coupon_code = coupon_code;
                }

                public void setCoupon_id(String coupon_id) {
                    this.coupon_id = coupon_id;
                }

                public void setCoupon_money(float coupon_money) {
                    this.coupon_money = coupon_money;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public void setDot(int dot) {
                    this.dot = dot;
                }

                public void setExpire_date(String expire_date) {
                    this.expire_date = expire_date;
                }

                public void setExpire_date_text(String expire_date_text) {
                    this.expire_date_text = expire_date_text;
                }

                public void setMin_order_money(float min_order_money) {
                    this.min_order_money = min_order_money;
                }

                public void setOne_more(int one_more) {
                    this.one_more = one_more;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }

            /**
             * Returns the stored list itself, not a copy, so changes a caller makes to it are also
             * seen through this ListBean.
             */
            public List<ActiveBean> getActive() {
                return this.active;
            }

            public List<InactiveBean> getInactive() {
                return this.inactive;
            }

            /**
             * Keeps the caller's list reference, so later changes to that list show up here;
             * passing null clears the stored list.
             */
            public void setActive(List<ActiveBean> active) {
                this.active = active;
            }

            public void setInactive(List<InactiveBean> inactive) {
                this.inactive = inactive;
            }
        }

        /**
         * Null until setList is called, so a DataBean built without it yields no coupons.
         */
        public ListBean getList() {
            return this.list;
        }

        /**
         * Reads 0 when setOpen was never called.
         */
        public int getOpen() {
            return this.open;
        }

        public void setList(ListBean list) {
            this.list = list;
        }

        public void setOpen(int open) {
            this.open = open;
        }
    }

    /**
     * Null until setData is called; check it before walking down to the coupon lists.
     */
    public DataBean getData() {
        return this.data;
    }

    public String getSessionid() {
        return this.sessionid;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The session id sits only on the outer object, not inside DataBean.
     */
    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }
}
