/*
 * Holds string keys for the app's feature entries, such as basic info, health records, orders,
 * family doctor and cloud pharmacy. Each value is spelled exactly like its constant's name.
 */
package com.example.lanct_unicom_health.base;

public class Constants {

    /**
     * START_WEB, SUB_ENTRY, CLOUD_ORDER and CLOUD_KANG_ORDER have no label comment. Their strings
     * follow the same rule of matching the constant's name.
     */
    public static final String START_WEB = "START_WEB";
    // 基本信息
    public static final String BASIC_INFO = "BASIC_INFO";
    // 健康档案
    public static final String HEALTH_RECORD = "HEALTH_RECORD";
    // 体检报告
    public static final String MEDICAL_REPORT = "MEDICAL_REPORT";
    // 预约挂号
    public static final String MAKE_APPOINTMENT = "MAKE_APPOINTMENT";
    // 我的订单
    public static final String MY_ORDER = "MY_ORDER";
    // 互联网医院
    public static final String INTERNET_HOSPITAL = "INTERNET_HOSPITAL";
    // 家庭成员
    public static final String FAMILY_MEMBER = "FAMILY_MEMBER";
    // 家庭医生
    public static final String HOME_DOCTOR = "HOME_DOCTOR";
    public static final String SUB_ENTRY = "SUB_ENTRY";
    // 医疗健康知识
    public static final String HEALTH_SCIENCE = "HEALTH_SCIENCE";
    // 云药
    public static final String CLOUD_DRUG = "CLOUD_DRUG";
    public static final String CLOUD_ORDER = "CLOUD_ORDER";
    public static final String CLOUD_KANG_ORDER = "CLOUD_KANG_ORDER";
    // 关于我们
    public static final String ABOUT_US = "ABOUT_US";
}
