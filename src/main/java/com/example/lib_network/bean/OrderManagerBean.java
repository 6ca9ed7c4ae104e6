/*
 * Order list with a total count. Each entry records an order code, a creation time, the doctor,
 * patient details kept as strings, two drug counts and two integer codes, orderStatus and scene.
 */
package com.example.lib_network.bean;

import java.util.List;

public class OrderManagerBean {
    private List<Data> list;
    private int total;

    public List<Data> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public static class Data {
        private String createTime;
        private String doctorName;
        /**
         * Two separate counts side by side; neither is derived from or checked against the other
         * here.
         */
        private int drugNum;
        private int drugTypeCount;
        private String orderCode;
        private int orderStatus;
        /**
         * Age is text, so sorting or filtering by age needs parsing; as strings, "9" sorts after
         * "10".
         */
        private String patientAge;
        private String patientMobile;
        private String patientName;
        private String patientSex;
        /**
         * Integer codes with no mapping here; unset reads as 0.
         */
        private int scene;

        public String getCreateTime() {
            return createTime;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public int getDrugNum() {
            return drugNum;
        }

        public int getDrugTypeCount() {
            return drugTypeCount;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public int getOrderStatus() {
            return orderStatus;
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

        public int getScene() {
            return scene;
        }
    }
}
