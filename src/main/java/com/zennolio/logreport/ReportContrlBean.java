/*
 * Response model for a report control reply: it extends BaseData and holds one Data block with the
 * integers report, type and is_report_reg, plus a nested Ext that carries a money string. Fields
 * are public and also have getters and setters, so either way of access works.
 */
package com.zennolio.logreport;

import com.zennolio.gamesdk.net.model.BaseData;

public class ReportContrlBean extends BaseData{
    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Calls data.toString(), which in turn reads ext.money, so both data and ext must be
        // non-null before this object is printed.
        return "ReportContrlBean [data=" + data.toString() + ", ]";
    }

    public static class Data {
        public int report;
        public Ext ext;

        public Ext getExt() {
            return ext;
        }

        public int getIs_report_reg() {
            return is_report_reg;
        }

        public int getReport() {
            return report;
        }

        public int getType() {
            return type;
        }

        public void setExt(Ext ext) {
            this.ext = ext;
        }

        public void setIs_report_reg(int is_report_reg) {
            this.is_report_reg = is_report_reg;
        }

        public void setReport(int report) {
            this.report = report;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Declared below the accessors, but part of the same Data block as report and ext.
         */
        public int type;

        public int is_report_reg;

        @Override
        public String toString() {
            return "Data{" +
                    "report=" + report +
                    ", ext=" + ext.money +
                    ", type=" + type +
                    ", is_report_reg=" + is_report_reg +
                    '}';
        }

        public static class Ext{
            public String money;

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }
        }
    }
}
