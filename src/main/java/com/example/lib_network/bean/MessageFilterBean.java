/*
 * Message list with a total and an unread count. Each message carries business codes, a
 * description, a creation time string, read and notice statuses, and a nested bizPrams object with
 * two optional strings.
 */
package com.example.lib_network.bean;

import java.util.List;

public class MessageFilterBean {
    private List<Msg> list;
    private int total;
    private int unReadCount;

    public List<Msg> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    /**
     * The setters on the totals and on each message's statuses let callers edit values in place.
     * None of them updates another, so marking a message read with setReadStatus leaves
     * unReadCount unchanged until setUnReadCount is also called.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public static class Msg {
        private String bizCode;
        private String bizDesc;
        /**
         * May be null when a message has no extra parameters; check it before reading pickOrderUrl
         * or remaindays.
         */
        private BizPrams bizPrams;
        private String createTime;
        private String hospitalCode;
        private int id;
        private int noticeStatus;
        private String outTradeCode;
        private String processCode;
        private int readStatus;

        public String getBizCode() {
            return bizCode;
        }

        public String getBizDesc() {
            return bizDesc;
        }

        public BizPrams getBizPrams() {
            return bizPrams;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getHospitalCode() {
            return hospitalCode;
        }

        public int getId() {
            return id;
        }

        public int getNoticeStatus() {
            return noticeStatus;
        }

        public void setNoticeStatus(int noticeStatus) {
            this.noticeStatus = noticeStatus;
        }

        public String getOutTradeCode() {
            return outTradeCode;
        }

        public String getProcessCode() {
            return processCode;
        }

        public int getReadStatus() {
            return readStatus;
        }

        public void setReadStatus(int readStatus) {
            this.readStatus = readStatus;
        }

        public static class BizPrams {
            private String pickOrderUrl;
            /**
             * Kept as text; parse it before any numeric comparison.
             */
            private String remaindays;

            public String getPickOrderUrl() {
                return pickOrderUrl;
            }

            public String getRemaindays() {
                return remaindays;
            }
        }
    }
}
