/*
 * Holds four string values in a mutable object, read and written through plain getters and
 * setters.
 */
package com.example.lib_network.bean;

public class VersionReq {
    /**
     * Field names use snake_case, unlike the other beans here, and each accessor keeps that
     * spelling; all four start as null.
     */
    private String app_code;
    private String app_label_code;
    private String sys_type;
    private String version;

    public String getApp_code() {
        return app_code;
    }

    public void setApp_code(String app_code) {
        this.app_code = app_code;
    }

    public String getApp_label_code() {
        return app_label_code;
    }

    public void setApp_label_code(String app_label_code) {
        this.app_label_code = app_label_code;
    }

    public String getSys_type() {
        return sys_type;
    }

    public void setSys_type(String sys_type) {
        this.sys_type = sys_type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
