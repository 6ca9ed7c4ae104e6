/*
 * A page of drug records from a query, with a total count. Each Data row is Serializable, while
 * the page itself is not.
 */
package com.example.lib_network.bean;

import java.io.Serializable;
import java.util.List;

public class CheckByDrugBean {
    private List<Data> list;
    private int total;

    public List<Data> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public static class Data implements Serializable {
        /**
         * approvalNumber is text, so any leading zeros or letters survive as sent.
         */
        private String approvalNumber;
        private String categoryName;
        private String commonName;
        private String drugCode;
        private String drugName;
        private String drugSpecifications;
        private String hospitalCode;
        /**
         * sumInventory is kept as the int the server sends; this class computes nothing.
         */
        private int sumInventory;

        public String getApprovalNumber() {
            return approvalNumber;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getCommonName() {
            return commonName;
        }

        public String getDrugCode() {
            return drugCode;
        }

        public String getDrugName() {
            return drugName;
        }

        public String getDrugSpecifications() {
            return drugSpecifications;
        }

        public String getHospitalCode() {
            return hospitalCode;
        }

        public int getSumInventory() {
            return sumInventory;
        }
    }
}
