/*
 * Reviewer option with company, name and user_id. select has no setter, so it stays false unless
 * something writes the field directly.
 */
package com.example.lib_network.bean;

public class PrescriptionReviewerBean {
    private String company;
    private String name;
    private String user_id;
    private boolean select;

    public String getCompany() {
        return company;
    }

    public String getName() {
        return name;
    }

    public String getUser_id() {
        return user_id;
    }

    public boolean isSelect() {
        return select;
    }
}
