/*
 * Plain holder for one selectable named entry with an integer height and two time-count lists from
 * OperateBean, one for consultations and one for prescriptions. Selection starts false, and all
 * other fields stay unset until their setters run.
 */
package com.example.lanct_unicom_health.bean;

import com.example.lib_network.bean.OperateBean;

public class DataBean {
    /**
     * A new instance starts unselected. Callers flip it through setSelect.
     */
    private boolean isSelect = false;
    private String name;
    private int height;
    /**
     * Consultation and prescription series are kept side by side, so one entry carries both sets
     * of counts for the same name.
     */
    private OperateBean.TimeCountVoList consultationData;
    private OperateBean.TimeCountVoList prescriptionData;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public OperateBean.TimeCountVoList getConsultationData() {
        return consultationData;
    }

    public void setConsultationData(OperateBean.TimeCountVoList consultationData) {
        this.consultationData = consultationData;
    }

    public OperateBean.TimeCountVoList getPrescriptionData() {
        return prescriptionData;
    }

    public void setPrescriptionData(OperateBean.TimeCountVoList prescriptionData) {
        this.prescriptionData = prescriptionData;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
