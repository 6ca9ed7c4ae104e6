/*
 * Pairs a description string with a list of FilterBean entries, both set by the only constructor
 * and replaceable through the setters. The list reference is stored as passed, so later changes to
 * the caller's list show through here.
 */
package com.example.lib_network.bean;

import java.util.List;

public class OutFilterBean {
    private String desc;
    private List<FilterBean> filterBean;

    public OutFilterBean(String desc, List<FilterBean> filterBean) {
        this.desc = desc;
        this.filterBean = filterBean;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<FilterBean> getFilterBean() {
        return filterBean;
    }

    public void setFilterBean(List<FilterBean> filterBean) {
        this.filterBean = filterBean;
    }
}
