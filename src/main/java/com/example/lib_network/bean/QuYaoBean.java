/*
 * Holds one pick-up record: the patient's and doctor's details, the pick codes, the order link and
 * the pick status, time and scene, all read through getters. The outer class carries no state of
 * its own, and the static nested Data can be created without an outer instance.
 */
package com.example.lib_network.bean;

import java.util.List;

public class QuYaoBean {
    public static class Data {
        private String createTime;
        private String doctorName;
        private String patientAge;
        private String patientMobile;
        private String patientName;
        private String patientSex;
        /**
         * Nothing in the class assigns this, so the getter returns null until the field is filled,
         * and it hands back the same list, not a copy.
         */
        private List<String> pickCodes;
        private String pickOrderUrl;
        private int pickStatus;
        private String pickTime;
        private int scene;

        public String getCreateTime() {
            return createTime;
        }

        public String getDoctorName() {
            return doctorName;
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

        public List<String> getPickCodes() {
            return pickCodes;
        }

        public String getPickOrderUrl() {
            return pickOrderUrl;
        }

        public int getPickStatus() {
            return pickStatus;
        }

        public String getPickTime() {
            return pickTime;
        }

        public int getScene() {
            return scene;
        }
    }
}
