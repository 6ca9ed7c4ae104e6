/*
 * Selectable filter option built locally through one of three constructors, each filling the name,
 * the select flag and one other field.
 */
package com.example.lib_network.bean;

public class FilterBean {
    private String categoryCode;
    private String categoryName;
    /**
     * No constructor assigns parentCode or parentName, so on objects built here they read null.
     */
    private String parentCode;
    private String parentName;
    private String order;
    private int enable;
    private boolean select;

    public FilterBean(String categoryName, String order, boolean select) {
        this.categoryName = categoryName;
        this.order = order;
        this.select = select;
    }

    /**
     * The overloads differ only in argument types: new FilterBean("a", true, "c") picks this one,
     * new FilterBean("a", true, 1) picks the next, and new FilterBean("a", "o", true) picks the
     * first.
     */
    public FilterBean(String categoryName, boolean select, String categoryCode) {
        this.categoryName = categoryName;
        this.select = select;
        this.categoryCode = categoryCode;
    }

    public FilterBean(String categoryName, boolean select, int enable) {
        this.categoryName = categoryName;
        this.select = select;
        this.enable = enable;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getParentCode() {
        return parentCode;
    }

    public String getParentName() {
        return parentName;
    }

    public String getOrder() {
        return order;
    }

    public int getEnable() {
        return enable;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
