/*
 * Audit info for a purchase plan: a notice code and a list of entries, each holding only an
 * actionCode string. The list is null when absent.
 */
package com.example.lib_network.bean;

import java.util.List;

public class PurchasePlanAuditInfoBean {
    private List<Data> accesses;
    private String noticeCode;

    public List<Data> getAccesses() {
        return accesses;
    }

    public String getNoticeCode() {
        return noticeCode;
    }

    public static class Data {
        private String actionCode;

        public String getActionCode() {
            return actionCode;
        }
    }
}
