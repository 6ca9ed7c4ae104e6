/*
 * Plain holder for one filterable app entry: a name, an English name, a task type, a hospital id
 * and a checked flag. The checked flag, task type and hospital id start at false and 0 until set.
 */
package com.example.lanct_unicom_health.bean;

public class FilterAppBean {

    private String appname;
    private String appenname;
    private int taskType;
    /**
     * The checked state starts false, so a new entry is unchecked.
     */
    private boolean isChecked;
    /**
     * Stored as int, so an entry whose id was never set reads 0.
     */
    private int hospitalid;

    public int getHospitalid() {
        return hospitalid;
    }

    public void setHospitalid(int hospitalid) {
        this.hospitalid = hospitalid;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getAppenname() {
        return appenname;
    }

    public void setAppenname(String appenname) {
        this.appenname = appenname;
    }
}
