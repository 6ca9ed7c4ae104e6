/*
 * Lists the steps of an approval's progress, each with its department, reviewer, time, status and
 * remarks.
 */
package com.example.lib_network.bean;

import java.util.List;

public class ApprovalScheduleBean {
    private List<Data> items;

    public List<Data> getItems() {
        return items;
    }

    public static class Data {
        private String auditTime;
        private String departName;
        /**
         * index is the step number as sent; the list keeps the JSON array's order and is not
         * sorted by it.
         */
        private int index;
        private String remarks;
        private int status;
        private String userTrueName;

        public String getAuditTime() {
            return auditTime;
        }

        public String getDepartName() {
            return departName;
        }

        public int getIndex() {
            return index;
        }

        public String getRemarks() {
            return remarks;
        }

        public int getStatus() {
            return status;
        }

        public String getUserTrueName() {
            return userTrueName;
        }
    }
}
