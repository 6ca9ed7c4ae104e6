/*
 * A drug or prescription card attachment whose type is passed in, since the parser builds it for
 * both DrugData (212) and DrugPreData (5300). It keeps the patient, doctor, order and timing
 * strings along with a list of Medication. parseData fills them from a JSON object, with Gson
 * decoding the drug list, and packData writes them back under the key constants. The static
 * getters expose some of those key names to other code.
 */
package com.netease.nim.uikit.im.extension;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.im.Medication;

import java.util.List;

public class ElePreTextViewAttachment extends CustomAttachment {
    private static final String KEY_TITLE = "title";
    private static final String KEY_PATIENTNAME = "patientName";
    private static final String KEY_DOCTORURL = "doctorUrl";
    private static final String KEY_PRESCRIPTIONDATA = "prescriptionData";
    private static final String KEY_DRUGS = "drugs";
    private static final String KEY_PRESCRIPTION_ID = "prescriptionId";
    private static final String KEY_PATIENTURL = "patientUrl";
    private static final String KEY_NUM = "num";
    private static final String KEY_TIME = "time";
    private static final String KEY_PRESTIME = "presTime";
    private static final String KEY_ORDERNO = "orderNo";
    private static final String KEY_CATEGORY = "category";
    private static final String KEY_URL = "url";

    private String title;
    private String patientName;
    private List<Medication> drugs;
    /**
     * Filled from the "prescriptionData" key and exposed through getPrescriptionData and
     * setPrescriptionData despite the field's spelling.
     */
    private String prescriptionDate;
    private String doctorUrl;
    private String prescriptionId;
    private String patientUrl;
    private String num;
    private String time;
    private String presTime;
    private String orderNo;
    private String category;
    private String url;

    public List<Medication> getDrugs() {
        return drugs;
    }

    public void setDrugs(List<Medication> drugs) {
        this.drugs = drugs;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPresTime() {
        return presTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setPresTime(String presTime) {
        this.presTime = presTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPrescriptionData() {
        return prescriptionDate;
    }

    public void setPrescriptionData(String prescriptionDate) {
        this.prescriptionDate = prescriptionDate;
    }

    public String getDoctorUrl() {
        return doctorUrl;
    }

    public void setDoctorUrl(String doctorUrl) {
        this.doctorUrl = doctorUrl;
    }

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public void setPrescriptionId(String prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    public String getPatientUrl() {
        return patientUrl;
    }

    public void setPatientUrl(String patientUrl) {
        this.patientUrl = patientUrl;
    }

    /**
     * The type is stored as given, so getType and toJson report whichever of the two codes the
     * parser matched.
     */
    public ElePreTextViewAttachment(int type) {
        super(type);
    }
    @Override
    protected void parseData(JSONObject data) {
        // prescriptionId and the prescriptionData value are read along with the other fields.
        title = data.getString(KEY_TITLE);
        prescriptionId = data.getString(KEY_PRESCRIPTION_ID);
        prescriptionDate = data.getString(KEY_PRESCRIPTIONDATA);
        doctorUrl = data.getString(KEY_DOCTORURL);
        patientUrl = data.getString(KEY_PATIENTURL);
        category = data.getString(KEY_CATEGORY);
        orderNo = data.getString(KEY_ORDERNO);
        presTime = data.getString(KEY_PRESTIME);
        num = data.getString(KEY_NUM);
        time = data.getString(KEY_TIME);
        patientName = data.getString(KEY_PATIENTNAME);
        url = data.getString(KEY_URL);
        // getString turns the drugs value, usually an array, into its JSON text, and Gson decodes
        // that into the list. An absent key gives null text, so drugs stays null.
        drugs = new Gson().fromJson(data.getString(KEY_DRUGS), new TypeToken<List<Medication>>() {}
                .getType());

    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_TITLE,title);
        data.put(KEY_PATIENTNAME, patientName);//患者姓名
        data.put(KEY_DOCTORURL, doctorUrl);
        data.put(KEY_PRESCRIPTIONDATA, title);
        // The list object itself is stored here; it becomes JSON only when the whole envelope is
        // serialised.
        data.put(KEY_DRUGS, drugs);
        data.put(KEY_PRESCRIPTION_ID, prescriptionId);
        data.put(KEY_CATEGORY, category);
        data.put(KEY_PATIENTURL, patientUrl);
        data.put(KEY_ORDERNO, orderNo);
        data.put(KEY_PRESTIME, presTime);
        data.put(KEY_NUM, num);
        data.put(KEY_URL, url);
        data.put(KEY_TIME, time);
        return data;
    }

    /**
     * These getters return the key constants so that other code reads and writes the same key text
     * as this class.
     */
    public static String getKeyDrugs() {
        return KEY_DRUGS;
    }

    public static String getKeyNum() {
        return KEY_NUM;
    }

    public static String getKeyPatientname() {
        return KEY_PATIENTNAME;
    }

    public static String getKeyPrestime() {
        return KEY_PRESTIME;
    }

    public static String getKeyOrderno() {
        return KEY_ORDERNO;
    }
}
