/*
 * Flat bag of optional fields: a type string plus values such as url, tel, copyContent, callBack
 * and key/value. Nothing here links a type to the fields it uses.
 */
package com.example.lib_network.bean;

public class H5Bean {
    private String callBack;
    private String copyContent;
    private int fileNum;
    private String id;
    private String isClosePrev;
    private String key;
    private String tel;
    private String titleColor;
    private String type;
    private String url;
    private String value;

    public String getCallBack() {
        return callBack;
    }

    public String getCopyContent() {
        return copyContent;
    }

    public int getFileNum() {
        return fileNum;
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getTel() {
        return tel;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns the raw string even though the name reads like a boolean test; callers must compare
     * its text, and it is null when absent.
     */
    public String isClosePrev() {
        return isClosePrev;
    }
}
