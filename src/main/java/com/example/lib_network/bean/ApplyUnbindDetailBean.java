/*
 * Carries one unbind application record with getters only. status is kept as the raw integer and
 * create_time as the server's text.
 */
package com.example.lib_network.bean;

public class ApplyUnbindDetailBean {
    private String card_no;
    private String create_time;
    private String mobile;
    private String patient_name;
    private String remark;
    private int status;

    public String getCard_no() {
        return card_no;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }
}
