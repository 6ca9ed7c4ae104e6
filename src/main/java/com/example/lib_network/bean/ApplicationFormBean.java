/*
 * Holds one page of an order list: the rows, a total row count and whether another page follows.
 * Fields have no setters and no @SerializedName, so Gson fills them from JSON keys spelled exactly
 * like the field names, e.g. row_count.
 */
package com.example.lib_network.bean;

import java.util.List;

public class ApplicationFormBean {
    /**
     * Stays null if the JSON lacks list; the getter returns it as is, with no empty default.
     */
    private List<ListData> list;
    private int row_count;
    private boolean has_next_page;

    public List<ListData> getList() {
        return list;
    }

    public int getRow_count() {
        return row_count;
    }

    /**
     * isHas_next_page and getHas_next_page both read the same field, so either may be used.
     */
    public boolean isHas_next_page() {
        return has_next_page;
    }

    public boolean getHas_next_page() {
        return has_next_page;
    }

    /**
     * One order row. money is kept as text, and the status fields are plain ints whose values the
     * server defines.
     */
    public static class ListData {
        private String area_name;
        private int audit_status;
        private String cancel;
        private String department_name;
        private String doctor_name;
        private String doctor_photo;
        private String hospital_name;
        private int id;
        private int is_cancel;
        private String money;
        private String order_code;
        private String order_no;
        private int order_status;
        private String patient_name;
        private String patient_phone;
        private int pay_status;
        private int refund_status;
        private int status;
        /**
         * visit_start_time stays the string as sent; the bean parses nothing.
         */
        private String visit_start_time;

        public String getArea_name() {
            return area_name;
        }

        public int getAudit_status() {
            return audit_status;
        }

        public String getCancel() {
            return cancel;
        }

        public String getDepartment_name() {
            return department_name;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public String getDoctor_photo() {
            return doctor_photo;
        }

        public String getHospital_name() {
            return hospital_name;
        }

        public int getId() {
            return id;
        }

        public int getIs_cancel() {
            return is_cancel;
        }

        public String getMoney() {
            return money;
        }

        public String getOrder_code() {
            return order_code;
        }

        public String getOrder_no() {
            return order_no;
        }

        public int getOrder_status() {
            return order_status;
        }

        public String getPatient_name() {
            return patient_name;
        }

        public String getPatient_phone() {
            return patient_phone;
        }

        public int getPay_status() {
            return pay_status;
        }

        public int getRefund_status() {
            return refund_status;
        }

        public int getStatus() {
            return status;
        }

        public String getVisit_start_time() {
            return visit_start_time;
        }
    }
}
