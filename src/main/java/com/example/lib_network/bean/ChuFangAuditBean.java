/*
 * Holds the data for one prescription audit. This covers the prescription id, the user ids for
 * several roles, the auditor's name, photo and signature URL, a status, a remark, and the store's
 * id and name. Every field is a String with a plain getter and setter and no logic, so any value
 * may be null, empty or in whatever format the source chose.
 */
package com.example.lib_network.bean;

public class ChuFangAuditBean {

    /**
     * approvalUserId, checkUserId and deployUserId are independent ids. Nothing checks that they
     * differ or that they are set together.
     */
    private String approvalUserId;
    private String auditUserName;
    private String auditPhoto;
    private String prescriptionId;
    private String auditRemark;
    private String checkUserId;
    private String auditSignUrl;
    /**
     * auditStatus is text, not an int code as in the other beans, so compare it with equals. Using
     * == compares String references, not their contents.
     */
    private String auditStatus;
    private String auditStoreName;
    private String deployUserId;

    public String getAuditPhoto() {
        return auditPhoto;
    }

    public void setAuditPhoto(String auditPhoto) {
        this.auditPhoto = auditPhoto;
    }

    public String getAuditSignUrl() {
        return auditSignUrl;
    }

    public void setAuditSignUrl(String auditSignUrl) {
        this.auditSignUrl = auditSignUrl;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getAuditStoreId() {
        return auditStoreId;
    }

    public void setAuditStoreId(String auditStoreId) {
        this.auditStoreId = auditStoreId;
    }

    public String getAuditStoreName() {
        return auditStoreName;
    }

    public void setAuditStoreName(String auditStoreName) {
        this.auditStoreName = auditStoreName;
    }

    public String getAuditUserName() {
        return auditUserName;
    }

    public void setAuditUserName(String auditUserName) {
        this.auditUserName = auditUserName;
    }

    /**
     * auditStoreId is declared after the methods that use it. Field order has no effect on access
     * in Java, and it belongs logically with auditStoreName.
     */
    private String auditStoreId;

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public void setPrescriptionId(String prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    public String getApprovalUserId() {
        return approvalUserId;
    }

    public void setApprovalUserId(String approvalUserId) {
        this.approvalUserId = approvalUserId;
    }

    public String getAuditRemark() {
        return auditRemark;
    }

    public void setAuditRemark(String auditRemark) {
        this.auditRemark = auditRemark;
    }

    public String getCheckUserId() {
        return checkUserId;
    }

    public void setCheckUserId(String checkUserId) {
        this.checkUserId = checkUserId;
    }

    public String getDeployUserId() {
        return deployUserId;
    }

    public void setDeployUserId(String deployUserId) {
        this.deployUserId = deployUserId;
    }
}
