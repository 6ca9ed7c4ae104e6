/*
 * Turns a type-103 prescription message into a title, an open URL, a patient name, a display time
 * and a list of Medication entries. parseData reads title and patientUrl directly, then parses the
 * "ex" string as a nested object. That object's "prescription" member holds patientName, time and
 * a "detail" JSON string, which Gson converts into the list. packData rebuilds the same nesting.
 */
package com.netease.nim.uikit.im.extension;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 类的作用：消息解析成的附件对象。
 */

public class PrescriptionAttachment extends CustomAttachment {


    private static final String KEY_title = "title";//标题
    private static final String KEY_DATALIST = "ex";
    private static final String KEY_open_url = "patientUrl";
    private static final String KEY_patientName = "patientName";

    private String doctorUrl;
    private String title;
    /**
     * Holds display text built by TimeUtil from the prescription time, not the raw timestamp; only
     * parseData assigns it, as it has no setter.
     */
    private String prescriptionData;//处方时间
    private List<Medication> medications;
    private String patientName;

    public String getPatientName() {
        return patientName;
    }

    public String getPrescriptionData() {
        return prescriptionData;
    }

    public PrescriptionAttachment() {
        super(103);
    }


    @Override
    protected void parseData(JSONObject data) {
        title = data.getString(KEY_title);
        doctorUrl = data.getString(KEY_open_url);
        String list = data.getString(KEY_DATALIST);
        // A missing or empty ex skips the nested part, leaving patientName, prescriptionData and
        // medications at their previous values.
        if (!TextUtils.isEmpty(list)) {
            JSONObject JsonR = JSONObject.parseObject(list);
            // A non-empty ex must contain a prescription object, because its members are read
            // without a null check.
            JSONObject prescriptionObject = JsonR.getJSONObject("prescription");
            patientName = prescriptionObject.getString("patientName");
            // time 为秒，转为毫秒
            prescriptionData = TimeUtil.getTimeShowStringRecent(prescriptionObject.getLongValue("time") * 1000L);
            String getJsonStr = prescriptionObject.getString("detail");
            // detail is optional; when it is empty, medications is left untouched.
            if (!TextUtils.isEmpty(getJsonStr)) {
                Gson gson = new Gson();
                medications = gson.fromJson(getJsonStr, new TypeToken<List<Medication>>() {
                }.getType());
            }
        }
    }

    /**
     * Writes title, "patientUrl" and, under "ex", the nested "prescription" layout that parseData
     * reads.
     */
    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_title, title);
        data.put(KEY_open_url, doctorUrl);
        JSONObject prescriptionObject = new JSONObject();
        prescriptionObject.put(KEY_patientName, patientName);
        // Gson turns a null list into the text "null", which parseData later passes back to Gson,
        // getting null again.
        prescriptionObject.put("detail", new Gson().toJson(medications));
        JSONObject ex = new JSONObject();
        ex.put("prescription", prescriptionObject);
        data.put(KEY_DATALIST, ex.toJSONString());
        return data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDoctorUrl() {
        return doctorUrl;
    }

    public void setDoctorUrl(String doctorUrl) {
        this.doctorUrl = doctorUrl;
    }

    public List<Medication> getMedications() {
        return medications;
    }

    public void setMedications(List<Medication> medications) {
        this.medications = medications;
    }
}
