/*
 * Paged list of dispensing records: list holds the current batch and hasNextPage tells the caller
 * whether to ask for more. Each record gives patient, doctor, store and prescription identifiers,
 * two long timestamps and two integer codes, scene and status.
 */
package com.example.lib_network.bean;

import java.util.List;

public class FaYaoBean {
    private List<InnerClass> list;
    /**
     * Defaults to false when absent, which a caller reading it would treat as the last page.
     */
    private boolean hasNextPage;

    public List<InnerClass> getList() {
        return list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public static class InnerClass {
        private String barcode;
        /**
         * Stored as a long, not as a formatted string; a missing value reads as 0 rather than
         * null.
         */
        private long deliverCompleteTime;
        private String doctorName;
        private String id;
        private String patientAge;
        private String patientMobile;
        private String patientName;
        private String patientSex;
        private long prescriptionAddTime;
        private String prescriptionId;
        /**
         * Plain integer codes with no mapping here; an unset value reads as 0, the same as a real
         * 0.
         */
        private int scene;
        private int status;
        private String storeName;

        public String getBarcode() {
            return barcode;
        }

        public long getDeliverCompleteTime() {
            return deliverCompleteTime;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public String getId() {
            return id;
        }

        public String getPatientAge() {
            return patientAge;
        }

        public String getPatientMobile() {
            return patientMobile;
        }

        public String getPatientName() {
            return patientName;
        }

        public String getPatientSex() {
            return patientSex;
        }

        public long getPrescriptionAddTime() {
            return prescriptionAddTime;
        }

        public String getPrescriptionId() {
            return prescriptionId;
        }

        public int getScene() {
            return scene;
        }

        public int getStatus() {
            return status;
        }

        public String getStoreName() {
            return storeName;
        }
    }
}
