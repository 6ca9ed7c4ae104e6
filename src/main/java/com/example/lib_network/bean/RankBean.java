/*
 * Holds six ranking lists for a dashboard: doctor visit rankings by day and by month, and store
 * rankings for consultations and for prescriptions, each by day and by month. The doctor lists use
 * DoctorRankBean (doctor name, hospital name, total), and the four store lists share
 * DetailRankBean (store id, store name, total). Nothing here sorts or trims the lists, so any
 * order they have comes from whoever fills them. Both nested types are non-static inner classes
 * and need an enclosing RankBean to be built in code.
 */
package com.example.lib_network.bean;

import java.util.List;

public class RankBean {

    /**
     * Each of the six lists stays null unless set, so check before iterating; here a null list and
     * an empty list are different cases.
     */
    private List<DoctorRankBean> doctor_day_visits;//医生日排名
    private List<DoctorRankBean> doctor_month_visits;//医生月排名

    /**
     * The consultation pair ends in count_list while the prescription pair ends in ranking_list,
     * but all four lists hold the same DetailRankBean type.
     */
    private List<DetailRankBean> store_consultation_day_count_list;//问诊日排名
    private List<DetailRankBean> store_consultation_month_count_list;//问诊月排名

    private List<DetailRankBean> store_prescription_day_ranking_list;//处方日
    private List<DetailRankBean> store_prescription_month_ranking_list;//处方月

    public List<DoctorRankBean> getDoctor_day_visits() {
        return doctor_day_visits;
    }

    public void setDoctor_day_visits(List<DoctorRankBean> doctor_day_visits) {
        this.doctor_day_visits = doctor_day_visits;
    }

    public List<DoctorRankBean> getDoctor_month_visits() {
        return doctor_month_visits;
    }

    public void setDoctor_month_visits(List<DoctorRankBean> doctor_month_visits) {
        this.doctor_month_visits = doctor_month_visits;
    }

    public List<DetailRankBean> getStore_consultation_day_count_list() {
        return store_consultation_day_count_list;
    }

    public void setStore_consultation_day_count_list(List<DetailRankBean> store_consultation_day_count_list) {
        this.store_consultation_day_count_list = store_consultation_day_count_list;
    }

    public List<DetailRankBean> getStore_consultation_month_count_list() {
        return store_consultation_month_count_list;
    }

    public void setStore_consultation_month_count_list(List<DetailRankBean> store_consultation_month_count_list) {
        this.store_consultation_month_count_list = store_consultation_month_count_list;
    }

    public List<DetailRankBean> getStore_prescription_day_ranking_list() {
        return store_prescription_day_ranking_list;
    }

    public void setStore_prescription_day_ranking_list(List<DetailRankBean> store_prescription_day_ranking_list) {
        this.store_prescription_day_ranking_list = store_prescription_day_ranking_list;
    }

    public List<DetailRankBean> getStore_prescription_month_ranking_list() {
        return store_prescription_month_ranking_list;
    }

    public void setStore_prescription_month_ranking_list(List<DetailRankBean> store_prescription_month_ranking_list) {
        this.store_prescription_month_ranking_list = store_prescription_month_ranking_list;
    }

    /**
     * One store's row in a store ranking. The same type serves consultation and prescription
     * lists, so the row does not record which kind of count total holds.
     */
    public class DetailRankBean {
        private String store_id;//门店id
        private String store_name;//门店名称
        /**
         * In both rank types the totals are strings, so ordering by them needs numeric parsing;
         * compared as text, "9" sorts after "10".
         */
        private String total;//总量

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }

    /**
     * One doctor's row in a visit ranking, naming the doctor and the hospital beside a string
     * total.
     */
    public class DoctorRankBean {

        private String doctor_name;//医生名称
        private String hospital_name;//医院名称
        private String total;//总量

        public String getDoctor_name() {
            return doctor_name;
        }

        public void setDoctor_name(String doctor_name) {
            this.doctor_name = doctor_name;
        }

        public String getHospital_name() {
            return hospital_name;
        }

        public void setHospital_name(String hospital_name) {
            this.hospital_name = hospital_name;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }

}
