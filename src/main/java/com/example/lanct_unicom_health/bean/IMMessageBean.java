/*
 * Carries one instant-message notice as plain strings: its action, text, title and time, plus the
 * application, order, patient and prescription it refers to.
 */
package com.example.lanct_unicom_health.bean;

/**
 * Nothing in this class assigns the fields, so every getter returns null until the fields are
 * filled from outside the class.
 */
public class IMMessageBean {
    private String action;
    private String applyId;
    private String applyOrderNo;
    private String messageTime;
    private String msg;
    private String orderNo;
    private String patientName;
    private String prescriptionId;
    private String prescriptionNum;
    private String title;

    public String getAction() {
        return action;
    }

    public String getApplyId() {
        return applyId;
    }

    public String getApplyOrderNo() {
        return applyOrderNo;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public String getPrescriptionNum() {
        return prescriptionNum;
    }

    public String getTitle() {
        return title;
    }
}
