/*
 * Read-only shape of a contract listing. The top level holds a list of contracts, and each
 * contract holds its supplier, code and time span plus a list of drug lines. There are no setters
 * or constructors, so values arrive only through code that writes private fields directly, such as
 * a reflective JSON mapper. Anything not supplied stays null.
 */
package com.example.lib_network.bean;

import java.util.List;

public class ContractBean {
    private List<Inner> list;

    public List<Inner> getList() {
        return list;
    }

    public static class Inner {
        private String beginTime;
        private String contractCode;
        private List<Data> drug;
        private String endTime;
        private String supplierName;

        public String getBeginTime() {
            return beginTime;
        }

        public String getContractCode() {
            return contractCode;
        }

        public List<Data> getDrug() {
            return drug;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public static class Data {
            private String approvalNumber;
            private String commonName;
            /**
             * A string, not a number; parse it before summing counts across drug lines.
             */
            private String drugCount;
            private String drugName;
            private String manufacturingEnterprise;

            public String getApprovalNumber() {
                return approvalNumber;
            }

            public String getCommonName() {
                return commonName;
            }

            public String getDrugCount() {
                return drugCount;
            }

            public String getDrugName() {
                return drugName;
            }

            public String getManufacturingEnterprise() {
                return manufacturingEnterprise;
            }
        }
    }
}
