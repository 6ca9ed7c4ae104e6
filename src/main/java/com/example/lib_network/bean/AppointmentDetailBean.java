/*
 * Holds the full detail of one appointment order: patient and doctor, hospital and location,
 * charges, payment and refund, the audit trail and uploaded files. The class and its nested Audit
 * implement Serializable, so the whole object can be written with Java serialization, provided the
 * element types of charge_list and file_list are serializable too. Only getters exist, so this
 * class never changes values after they are filled in.
 */
package com.example.lib_network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding or removing
 * fields changes it, and copies serialized earlier no longer read back.
 */
public class AppointmentDetailBean implements Serializable {
    private String apply_order_code;
    private String apply_type_name;
    private String area_name;
    /**
     * The review trail, one Audit entry per step; null if the JSON omits it.
     */
    private List<Audit> audit_list;
    private int audit_status;
    private int audit_user_id;
    private String cancel;
    /**
     * charge_list and file_list are returned as held, so a caller that changes a list changes this
     * object's state.
     */
    private List<MoneyBean> charge_list;
    private String create_time;
    /**
     * hospital_id is an int, while doctor_id and department_id are strings.
     */
    private String department_id;
    private String department_name;
    private String disease_desc;
    private String doctor_id;
    private String doctor_name;
    private String doctor_photo;
    private List<UploadFileBean> file_list;
    /**
     * has_medical_card is text, not a boolean; its values come from the server as they are.
     */
    private String has_medical_card;
    private int hospital_id;
    /**
     * The coordinates are strings, so any map or distance use has to parse them first; an empty or
     * absent value has no numeric meaning.
     */
    private String hospital_latitude;
    private String hospital_longitude;
    private String hospital_name;
    /**
     * id is the record's int key, separate from order_code and order_no, which are strings.
     */
    private int id;
    private String medical_card_address;
    /**
     * money and refund_money are doubles here, while the list row in ApplicationFormBean carries
     * money as text.
     */
    private double money;
    private String order_code;
    private String order_no;
    private int order_status;
    private String order_type_name;
    /**
     * Patient age and sex are strings in this bean.
     */
    private String patient_age;
    private String patient_card_no;
    private String patient_name;
    private String patient_phone;
    private String patient_sex;
    private String pay_order_id;
    private int pay_status;
    private String pay_time;
    private String pay_type_code;
    private double refund_money;
    private int refund_status;
    private String refund_time;
    private String remark;
    private String service_content;
    private String service_doctor_id;
    private String service_doctor_name;
    private String service_doctor_phone;
    private String service_tel;
    private String signature;
    private int status;
    private String vip_user_phone;
    private String visit_address;
    private String visit_start_time;
    /**
     * visit_start_time and visit_time are separate strings; nothing here derives one from the
     * other.
     */
    private String visit_time;

    public String getApply_order_code() {
        return apply_order_code;
    }

    public String getApply_type_name() {
        return apply_type_name;
    }

    public String getArea_name() {
        return area_name;
    }

    public List<Audit> getAudit_list() {
        return audit_list;
    }

    public int getAudit_status() {
        return audit_status;
    }

    public int getAudit_user_id() {
        return audit_user_id;
    }

    public String getCancel() {
        return cancel;
    }

    public List<MoneyBean> getCharge_list() {
        return charge_list;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public String getDisease_desc() {
        return disease_desc;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public String getDoctor_photo() {
        return doctor_photo;
    }

    public List<UploadFileBean> getFile_list() {
        return file_list;
    }

    public String getHas_medical_card() {
        return has_medical_card;
    }

    public int getHospital_id() {
        return hospital_id;
    }

    public String getHospital_latitude() {
        return hospital_latitude;
    }

    public String getHospital_longitude() {
        return hospital_longitude;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public int getId() {
        return id;
    }

    public String getMedical_card_address() {
        return medical_card_address;
    }

    /**
     * A binary double cannot hold every decimal amount exactly, e.g. 0.1 + 0.2 gives
     * 0.30000000000000004, so sums of these values need rounding before display.
     */
    public double getMoney() {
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

    public String getOrder_type_name() {
        return order_type_name;
    }

    public String getPatient_age() {
        return patient_age;
    }

    public String getPatient_card_no() {
        return patient_card_no;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public String getPatient_phone() {
        return patient_phone;
    }

    public String getPatient_sex() {
        return patient_sex;
    }

    public String getPay_order_id() {
        return pay_order_id;
    }

    public int getPay_status() {
        return pay_status;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getPay_type_code() {
        return pay_type_code;
    }

    public double getRefund_money() {
        return refund_money;
    }

    public int getRefund_status() {
        return refund_status;
    }

    public String getRefund_time() {
        return refund_time;
    }

    public String getRemark() {
        return remark;
    }

    public String getService_content() {
        return service_content;
    }

    public String getService_doctor_id() {
        return service_doctor_id;
    }

    public String getService_doctor_name() {
        return service_doctor_name;
    }

    public String getService_doctor_phone() {
        return service_doctor_phone;
    }

    public String getService_tel() {
        return service_tel;
    }

    public String getSignature() {
        return signature;
    }

    public int getStatus() {
        return status;
    }

    public String getVip_user_phone() {
        return vip_user_phone;
    }

    public String getVisit_address() {
        return visit_address;
    }

    public String getVisit_start_time() {
        return visit_start_time;
    }

    public String getVisit_time() {
        return visit_time;
    }

    /**
     * One review step: who reviewed it (name, company, photo), when, the status as code and name,
     * and the remark.
     */
    public static class Audit implements Serializable {
        private String create_time;
        private int id;
        private String remark;
        private int status;
        private String status_name;
        private String user_company;
        private String user_name;
        private String user_photo;

        public String getCreate_time() {
            return create_time;
        }

        public int getId() {
            return id;
        }

        public String getRemark() {
            return remark;
        }

        /**
         * status is the code, and status_name is its readable text; the server sends both.
         */
        public int getStatus() {
            return status;
        }

        public String getStatus_name() {
            return status_name;
        }

        public String getUser_company() {
            return user_company;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_photo() {
            return user_photo;
        }
    }
}
