/*
 * Plain Serializable holder for one drug entry, so it can be put in an Intent or Bundle. It
 * carries two name and count pairs, drugName/drugNum and name/num, all as strings. A key absent
 * from the JSON leaves its field null. A class of the same name in the extension package holds
 * only name and num, so the import decides which shape is used.
 */
package com.netease.nim.uikit.im;

import java.io.Serializable;

/**
 * 电子处方 / 预问诊消息里的一种药品。
 * Read from the message JSON with Gson (by field name) and written back with fastjson (by getter),
 * so every field has a getter of the matching name.
 */
public class Medication implements Serializable {
    private String drugName;
    private String drugNum;
    private String name;
    private String num;
    private String spec;
    private String url;

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getDrugNum() {
        return drugNum;
    }

    public void setDrugNum(String drugNum) {
        this.drugNum = drugNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
