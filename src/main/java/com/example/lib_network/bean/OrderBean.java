/*
 * Paged order list with snake_case names: list holds the current batch and has_next_page says
 * whether more follow. Each order gives hospital, department, doctor and patient names, an int id,
 * money as text, a visit start time string and two int status codes.
 */
package com.example.lib_network.bean;

import java.util.List;

public class OrderBean {
    private List<ListData> list;
    private boolean has_next_page;

    public List<ListData> getList() {
        return list;
    }

    public boolean isHas_next_page() {
        return has_next_page;
    }

    public static class ListData {
        private String department_name;
        private String doctor_name;
        private String hospital_name;
        private int id;
        /**
         * A string, so totals across orders need parsing first.
         */
        private String money;
        private String patient_name;
        /**
         * Separate integer codes for payment and refund. Neither is interpreted here, and a
         * missing value reads as 0.
         */
        private int pay_status;
        private int refund_status;
        private String visit_start_time;

        public String getDepartment_name() {
            return department_name;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public String getHospital_name() {
            return hospital_name;
        }

        public int getId() {
            return id;
        }

        public String getMoney() {
            return money;
        }

        public String getPatient_name() {
            return patient_name;
        }

        public int getPay_status() {
            return pay_status;
        }

        public int getRefund_status() {
            return refund_status;
        }

        public String getVisit_start_time() {
            return visit_start_time;
        }
    }
}
