/*
 * One page of approval notices: the records and a total count. Gson matches fields by exact name,
 * so camelCase keys such as outTradeCode must be spelled the same in the JSON.
 */
package com.example.lib_network.bean;

import java.util.List;

public class ApprovalBean {
    private List<Data> list;
    private int total;

    public List<Data> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public static class Data {
        private String bizCode;
        /**
         * Typed Object, so Gson fills it with whatever JSON shape arrives: a map for an object, a
         * list for an array, a Double for any number. Callers cast or convert it.
         */
        private Object bizPrams;
        private String createTime;
        private String hospitalCode;
        private int id;
        private int noticeStatus;
        private String outTradeCode;
        private String processCode;
        private int readStatus;
        private int resultStatus;

        public String getBizCode() {
            return bizCode;
        }

        public Object getBizPrams() {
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

        public String getOutTradeCode() {
            return outTradeCode;
        }

        public String getProcessCode() {
            return processCode;
        }

        public int getReadStatus() {
            return readStatus;
        }

        public int getResultStatus() {
            return resultStatus;
        }
    }
}
