/*
 * One page of consultation records: a list of InnerClass entries and an int total, each read
 * through its getter. The two fields are independent, and nothing here ties total to the list's
 * size.
 */
package com.example.lib_network.bean;

import java.util.List;

public class WenZhenBean {
    private List<InnerClass> list;
    private int total;

    public List<InnerClass> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    /**
     * One consultation: patient, doctor, store and hospital names, order time and status name,
     * with age as a String and gender, scene and store type as ints.
     */
    public static class InnerClass {
        private String age;
        private String consultationStatusName;
        private String doctorName;
        private String drugstoreName;
        /**
         * An int, so an absent value reads as 0 rather than null.
         */
        private int gender;
        private String hospitalName;
        private String orderTime;
        private String patientAccId;
        private String patientName;
        private int scene;
        private String storeName;
        private int storeType;

        public String getAge() {
            return age;
        }

        public String getConsultationStatusName() {
            return consultationStatusName;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public String getDrugstoreName() {
            return drugstoreName;
        }

        public int getGender() {
            return gender;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public String getPatientAccId() {
            return patientAccId;
        }

        public String getPatientName() {
            return patientName;
        }

        public int getScene() {
            return scene;
        }

        public String getStoreName() {
            return storeName;
        }

        public int getStoreType() {
            return storeType;
        }
    }
}
