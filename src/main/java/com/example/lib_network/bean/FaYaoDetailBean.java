/*
 * Full view of one dispensing record: the same patient, doctor, store and prescription fields as
 * the list entries in FaYaoBean, plus its drug lines and payment lines. Everything is read-only,
 * and unset fields keep Java defaults, null for objects and 0 for numbers.
 */
package com.example.lib_network.bean;

import java.util.List;

public class FaYaoDetailBean {
    private int status;
    private String patientName;
    private String patientSex;
    private String patientAge;
    private String patientMobile;
    private String doctorName;
    private String prescriptionId;
    private long prescriptionAddTime;
    private String storeName;
    private String barcode;
    /**
     * Inside this file, DrugBean means the nested class below, which shadows the top-level
     * DrugBean of the same package; the two have different fields.
     */
    private List<DrugBean> drugList;
    private List<PayBean> payList;

    public int getStatus() {
        return status;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPatientSex() {
        return patientSex;
    }

    public String getPatientAge() {
        return patientAge;
    }

    public String getPatientMobile() {
        return patientMobile;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public long getPrescriptionAddTime() {
        return prescriptionAddTime;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getBarcode() {
        return barcode;
    }

    public List<DrugBean> getDrugList() {
        return drugList;
    }

    public List<PayBean> getPayList() {
        return payList;
    }

    public static class DrugBean {
        /**
         * The count is an int but the price is a string, so a line total needs the price parsed
         * first.
         */
        private int drugCount;
        private String drugImage;
        private String drugName;
        private String drugPrice;
        private String drugSpec;

        public int getDrugCount() {
            return drugCount;
        }

        public String getDrugImage() {
            return drugImage;
        }

        public String getDrugName() {
            return drugName;
        }

        public String getDrugPrice() {
            return drugPrice;
        }

        public String getDrugSpec() {
            return drugSpec;
        }
    }

    /**
     * One payment entry: payType is an integer code and payedMoney an amount kept as text.
     */
    public static class PayBean {
        private int payType;
        private String payedMoney;

        public int getPayType() {
            return payType;
        }

        public String getPayedMoney() {
            return payedMoney;
        }
    }
}
