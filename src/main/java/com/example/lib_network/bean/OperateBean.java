/*
 * Holds an operations dashboard payload: consultation and prescription statistics, staff and store
 * counts, and a list of doctor schedule entries. The consultation and prescription blocks share
 * one nested shape, PrescriptionData, whose day and month lists hold TimeCountVoList points that
 * carry a time label, a count and a bar height. All nested types are non-static inner classes, so
 * building one directly in code needs an enclosing OperateBean instance, as in outer.new
 * TimeCountVoList(...). Nothing here computes a value; each accessor only reads or writes its own
 * field.
 */
package com.example.lib_network.bean;

import java.util.List;

public class OperateBean {


    /**
     * These two fields are public as well as having getters, so callers can assign them without
     * the setters. Consultation data reuses the PrescriptionData type, so its totals and lists
     * have the same layout as prescription_data.
     */
    public PrescriptionData consultation_data;//问诊
    public PrescriptionData prescription_data;//处方
    /**
     * Both counts are strings, not numbers, so callers must parse them before doing arithmetic; a
     * null or non-numeric value fails at that parse, not here.
     */
    private String staff_count;//员工数量
    private String store_count;//门店数量
    /**
     * Stays null until set, and nothing here substitutes an empty list, so check for null before
     * iterating.
     */
    private List<DoctorScheduling> doctor_scheduling;//排班信息

    public String getStaff_count() {
        return staff_count;
    }

    public void setStaff_count(String staff_count) {
        this.staff_count = staff_count;
    }

    public String getStore_count() {
        return store_count;
    }

    public void setStore_count(String store_count) {
        this.store_count = store_count;
    }

    public PrescriptionData getPrescription_data() {
        return prescription_data;
    }

    public void setPrescription_data(PrescriptionData prescription_data) {
        this.prescription_data = prescription_data;
    }

    public PrescriptionData getConsultation_data() {
        return consultation_data;
    }

    public void setConsultation_data(PrescriptionData consultation_data) {
        this.consultation_data = consultation_data;
    }

    public List<DoctorScheduling> getDoctor_scheduling() {
        return doctor_scheduling;
    }

    public void setDoctor_scheduling(List<DoctorScheduling> doctor_scheduling) {
        this.doctor_scheduling = doctor_scheduling;
    }

    /**
     * Totals for one series over three spans (day, month, year), plus two point lists for
     * charting. The totals are stored as given and are not summed from the lists, so the two can
     * disagree.
     */
    public class PrescriptionData {
        private String total_day;//当日总数
        private String total_month;//当月总数
        private String total_year;//本年总数
        /**
         * Both lists hold the same point type; which time unit day_time carries depends on which
         * list a point sits in and on whoever filled it.
         */
        private List<TimeCountVoList> day_time_count_volist;//日总量
        private List<TimeCountVoList> month_time_count_volist;//月总量

        public String getTotal_day() {
            return total_day;
        }

        public void setTotal_day(String total_day) {
            this.total_day = total_day;
        }

        public String getTotal_month() {
            return total_month;
        }

        public void setTotal_month(String total_month) {
            this.total_month = total_month;
        }

        public String getTotal_year() {
            return total_year;
        }

        public void setTotal_year(String total_year) {
            this.total_year = total_year;
        }

        public List<TimeCountVoList> getDay_time_count_volist() {
            return day_time_count_volist;
        }

        public void setDay_time_count_volist(List<TimeCountVoList> day_time_count_volist) {
            this.day_time_count_volist = day_time_count_volist;
        }

        public List<TimeCountVoList> getMonth_time_count_volist() {
            return month_time_count_volist;
        }

        public void setMonth_time_count_volist(List<TimeCountVoList> month_time_count_volist) {
            this.month_time_count_volist = month_time_count_volist;
        }
    }

    /**
     * One chart point. It declares only this three-argument constructor, so there is no
     * no-argument constructor, and because the class is not static, building one in code also
     * needs an OperateBean instance.
     */
    public class TimeCountVoList {

        private String day_time;//时间
        private String total;//数量
        /**
         * Stored apart from total and not derived from it here; setHeight overwrites it without
         * touching the count string.
         */
        private int height;//柱状图高度

        public TimeCountVoList(String day_time, String total, int height) {
            this.day_time = day_time;
            this.total = total;
            this.height = height;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getDay_time() {
            return day_time;
        }

        public void setDay_time(String day_time) {
            this.day_time = day_time;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }

    /**
     * Carries each schedule attribute twice, once as camelCase fields (doctorId, startDate, ...)
     * and once as snake_case fields (doctor_id, start_date, ...). Each getter and setter touches
     * only its own field, so setting doctorId leaves doctor_id unchanged; read whichever set the
     * data was filled into, or check both.
     */
    public class DoctorScheduling {
        private String endDate;
        private String startDate;
        private String doctorId;
        private String doctorName;
        private String doctorMobile;
        /**
         * An int field that was never set reads as 0, so for this flag and for online_consultation
         * a missing value looks the same as an explicit 0.
         */
        private int onlineConsultation;

        private String doctor_id;//医生id 主键id
        private String doctor_mobile;//电话号码
        private String doctor_name;
        private String end_date;//排班日结束时间
        /**
         * The field comments give both times as whole minutes, so a value of 90 means one hour
         * thirty minutes; the schedule dates beside them are separate strings.
         */
        private int end_time;//问诊结束时间 分钟数
        private int id;//数据id
        private int online_consultation;//是否可开通网络诊疗 1是 0否
        /**
         * Only the three codes in the comment are named; any other int is accepted without a
         * check.
         */
        private int platform_type;// 0:内网;   1:外网;   2:内外网;
        private String start_date;//排班日开始时间
        private int start_time;//问诊开始时间 分钟数
        /**
         * The slot codes are kept as a String, so comparisons must use "1", "2" or "3", not the
         * ints 1, 2 or 3.
         */
        private String time_slot;// 1:上午;   2:下午;   3:晚上;

        public String getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public String getDoctorMobile() {
            return doctorMobile;
        }

        public void setDoctorMobile(String doctorMobile) {
            this.doctorMobile = doctorMobile;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public int getOnlineConsultation() {
            return onlineConsultation;
        }

        public void setOnlineConsultation(int onlineConsultation) {
            this.onlineConsultation = onlineConsultation;
        }

        public String getDoctor_id() {
            return doctor_id;
        }

        public void setDoctor_id(String doctor_id) {
            this.doctor_id = doctor_id;
        }

        public String getDoctor_mobile() {
            return doctor_mobile;
        }

        public void setDoctor_mobile(String doctor_mobile) {
            this.doctor_mobile = doctor_mobile;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public void setDoctor_name(String doctor_name) {
            this.doctor_name = doctor_name;
        }

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public int getEnd_time() {
            return end_time;
        }

        public void setEnd_time(int end_time) {
            this.end_time = end_time;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getOnline_consultation() {
            return online_consultation;
        }

        public void setOnline_consultation(int online_consultation) {
            this.online_consultation = online_consultation;
        }

        public int getPlatform_type() {
            return platform_type;
        }

        public void setPlatform_type(int platform_type) {
            this.platform_type = platform_type;
        }

        public String getStart_date() {
            return start_date;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        public int getStart_time() {
            return start_time;
        }

        public void setStart_time(int start_time) {
            this.start_time = start_time;
        }

        public String getTime_slot() {
            return time_slot;
        }

        public void setTime_slot(String time_slot) {
            this.time_slot = time_slot;
        }
    }


}
