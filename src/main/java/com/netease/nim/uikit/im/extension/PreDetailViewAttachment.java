/*
 * Carries a prescription-detail attachment: patient name, sex, age, description and URL, an order
 * number and a list of Medication entries. Its type code comes from the package-private
 * constructor instead of being fixed. parseData reads the string fields with fastjson and converts
 * the "list" value into List<Medication> with Gson. packData puts the fields back under the same
 * keys, storing the list as the list object itself.
 */
package com.netease.nim.uikit.im.extension;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.im.Medication;

import java.util.List;

/**
 * 类的作用：消息解析成的附件对象。
 */

public class PreDetailViewAttachment extends CustomAttachment {
    private static final String KEY_AGE = "age";//age
    private static final String KEY_ORDERNO = "orderNo";//orderNo
    private static final String KEY_URL = "url";//url
    private static final String KEY_SEX = "sex";
    private static final String KEY_NAME = "patientName";
    private static final String KEY_PATIENTDESC = "patientDesc";//patientDesc
    private static final String KEY_LIST = "list";//list
    private static final String KEY_PATIENTURL = "patientUrl";//patientUrl

    private String orderNo;//orderNo
    private String patientDesc;//patientDesc
    private String patientUrl;//patientUrl

    public String getPatientUrl() {
        return patientUrl;
    }

    public void setPatientUrl(String patientUrl) {
        this.patientUrl = patientUrl;
    }

    private List<Medication> list;
    private String sex;
    private String patientName;
    private String age;

    /**
     * Package-private, so only code in this package can create one, and that code must supply the
     * type code.
     */
    PreDetailViewAttachment(int type) {
        super(type);
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public List<Medication> getList() {
        return list;
    }

    public void setList(List<Medication> list) {
        this.list = list;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPatientDesc() {
        return patientDesc;
    }

    public void setPatientDesc(String patientDesc) {
        this.patientDesc = patientDesc;
    }


    @Override
    protected void parseData(JSONObject data) {
        orderNo = data.getString(KEY_ORDERNO);
        patientDesc = data.getString(KEY_PATIENTDESC);
        age = data.getString(KEY_AGE);
        patientName = data.getString(KEY_NAME);
        sex = data.getString(KEY_SEX);
        patientUrl = data.getString(KEY_PATIENTURL);
        // The list is fetched as a JSON string; if the key is absent listJson is null and Gson
        // returns null, so list becomes null rather than empty.
        String listJson = data.getString(KEY_LIST);
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the List<Medication> element type that erasure
        // would otherwise lose, so Gson builds Medication objects instead of generic maps.
        list = gson.fromJson(listJson, new TypeToken<List<Medication>>() {
        }.getType());
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_ORDERNO, orderNo);
        data.put(KEY_PATIENTDESC, patientDesc);
        data.put(KEY_PATIENTURL, patientUrl);
        data.put(KEY_LIST, list);
        data.put(KEY_SEX, sex);
        data.put(KEY_NAME, patientName);
        data.put(KEY_AGE, age);
        return data;
    }

}
