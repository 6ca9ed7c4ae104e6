/*
 * Prescription detail reply: a URL for the detail page, a review status string and a separate
 * integer status.
 */
package com.example.lib_network.bean;

public class PrescriptionDetailBean {
    private String detailUrl;
    private String reviewStatus;
    private int status;

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getReviewStatus() {
        return reviewStatus;
    }

    public int getStatus() {
        return status;
    }
}
