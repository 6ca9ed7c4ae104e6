/*
 * Holds one page of records from a paged query: page counters and navigation flags sit beside a
 * list of ListData rows, each describing one patient's prescription and its audit result. Every
 * member is a private field with a plain getter and setter, so nothing here computes, checks or
 * reconciles values. Until set, ints read 0, booleans read false, and the list and strings read
 * null.
 */
package com.example.lib_network.bean;

import java.util.List;

/**
 * The navigation flags are stored independently of page_index and page_count. For example, a
 * page_index of 1 with a page_count of 3 does not make first_page or has_next_page true. A caller
 * that reads both the flags and the counters must not assume they agree.
 */
public class AutoShenFangBean {

    /**
     * 当前页记录数
     */
    private int current_page_size;

    /**
     * 是否首页
     */
    private boolean first_page;

    /**
     * 是否有下一页
     */
    private boolean has_next_page;

    /**
     * 是否有上一页
     */
    private boolean has_pre_page;

    /**
     * 是否尾页
     */
    private boolean last_page;

    /**
     * 数据
     */
    private List<ListData> list;

    /**
     * 总页数
     */
    private int page_count;

    /**
     * 当前页
     */
    private int page_index;

    /**
     * 页大小
     */
    private int page_size;

    /**
     * 总行记录数
     */
    private int row_count;

    /**
     * Returns the stored count, not list.size(), and nothing ties the two together. A null list
     * still yields whatever count was set.
     */
    public int getCurrent_page_size() {
        return current_page_size;
    }

    public int getPage_count() {
        return page_count;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }

    public int getPage_index() {
        return page_index;
    }

    public void setPage_index(int page_index) {
        this.page_index = page_index;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public int getRow_count() {
        return row_count;
    }

    public void setRow_count(int row_count) {
        this.row_count = row_count;
    }

    public void setCurrent_page_size(int current_page_size) {
        this.current_page_size = current_page_size;
    }

    public boolean isFirst_page() {
        return first_page;
    }

    public void setFirst_page(boolean first_page) {
        this.first_page = first_page;
    }

    public boolean isHas_next_page() {
        return has_next_page;
    }

    public void setHas_next_page(boolean has_next_page) {
        this.has_next_page = has_next_page;
    }

    public boolean isHas_pre_page() {
        return has_pre_page;
    }

    public void setHas_pre_page(boolean has_pre_page) {
        this.has_pre_page = has_pre_page;
    }

    public boolean isLast_page() {
        return last_page;
    }

    public void setLast_page(boolean last_page) {
        this.last_page = last_page;
    }

    /**
     * Returns the same List reference that was set, with no copy, so changes made by the caller
     * show through. It is null when nothing was set, so check it before iterating.
     */
    public List<ListData> getList() {
        return list;
    }

    public void setList(List<ListData> list) {
        this.list = list;
    }

    /**
     * ListData is an inner, non-static class, so in plain Java a new instance needs an enclosing
     * AutoShenFangBean, as in outer.new ListData(). Each row holds one patient's identifying
     * details together with one audit outcome.
     */
    public class ListData {

        /**
         * 申请日期
         */
        private String addtime;

        /**
         * 申请医生
         */
        private String apply_doctor_name;

        /**
         * 自动审方是否审核状态
         */
        private int auto_audit_state;

        /**
         * 审查结论
         */
        private String conclusion;

        /**
         * detail_url and id have no description. Here id is a String, unlike the int id in
         * CaiGouApprovalBean, so compare ids as text.
         */
        private String detail_url;

        private String id;


        /**
         * 年龄
         */
        private String patient_age;

        /**
         * 患者id号
         */
        private String patient_id;

        /**
         * 身份证号
         */
        private String patient_identity_id;

        /**
         * 手机号
         */
        private String patient_mobile;

        /**
         * 患者姓名
         */
        private String patient_name;


        /**
         * 性别
         */
        private int patient_sex;

        /**
         * 处方号
         */
        private String prescription_num;

        /**
         * 情景模式
         */
        private int scene;

        /**
         * 门店
         */
        private String store_name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * auto_audit_state is a raw int, and this class defines no meaning for its values. Compare
         * it against whatever codes the data source uses, and note that an unset row reads 0.
         */
        public int getAuto_audit_state() {
            return auto_audit_state;
        }

        public void setAuto_audit_state(int auto_audit_state) {
            this.auto_audit_state = auto_audit_state;
        }

        public String getDetail_url() {
            return detail_url;
        }

        public void setDetail_url(String detail_url) {
            this.detail_url = detail_url;
        }

        public String getConclusion() {
            return conclusion;
        }

        public void setConclusion(String conclusion) {
            this.conclusion = conclusion;
        }

        /**
         * Age is held as a String, not a number. Any arithmetic or sorting by age needs parsing by
         * the caller, which must handle null or non-numeric text.
         */
        public String getPatient_age() {
            return patient_age;
        }

        public void setPatient_age(String patient_age) {
            this.patient_age = patient_age;
        }

        public String getPatient_id() {
            return patient_id;
        }

        public void setPatient_id(String patient_id) {
            this.patient_id = patient_id;
        }

        public String getPatient_identity_id() {
            return patient_identity_id;
        }

        public void setPatient_identity_id(String patient_identity_id) {
            this.patient_identity_id = patient_identity_id;
        }

        public String getPatient_mobile() {
            return patient_mobile;
        }

        public void setPatient_mobile(String patient_mobile) {
            this.patient_mobile = patient_mobile;
        }

        public String getPatient_name() {
            return patient_name;
        }

        public void setPatient_name(String patient_name) {
            this.patient_name = patient_name;
        }

        public String getApply_doctor_name() {
            return apply_doctor_name;
        }

        public void setApply_doctor_name(String apply_doctor_name) {
            this.apply_doctor_name = apply_doctor_name;
        }

        public String getPrescription_num() {
            return prescription_num;
        }

        public void setPrescription_num(String prescription_num) {
            this.prescription_num = prescription_num;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        /**
         * Sex is an int code with no mapping in this class. An unset row reads 0, which cannot be
         * told apart from a 0 that was actually sent.
         */
        public int getPatient_sex() {
            return patient_sex;
        }

        public void setPatient_sex(int patient_sex) {
            this.patient_sex = patient_sex;
        }

        /**
         * scene, like auto_audit_state, is an uninterpreted int code and defaults to 0 when
         * absent.
         */
        public int getScene() {
            return scene;
        }

        public void setScene(int scene) {
            this.scene = scene;
        }
    }
}
