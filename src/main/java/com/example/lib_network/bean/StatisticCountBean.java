/*
 * Carries order counts by state (delivered, paying, received, refund) plus an overall count. count
 * is stored, not summed from the other four, so it can differ from their sum; every field is an
 * int that reads 0 if never set.
 */
package com.example.lib_network.bean;

public class StatisticCountBean {
    private int deliveredCount;
    private int payingCount;
    private int receivedCount;
    private int refundCount;
    private int count;

    public int getDeliveredCount() {
        return deliveredCount;
    }

    public void setDeliveredCount(int deliveredCount) {
        this.deliveredCount = deliveredCount;
    }

    public int getPayingCount() {
        return payingCount;
    }

    public void setPayingCount(int payingCount) {
        this.payingCount = payingCount;
    }

    public int getReceivedCount() {
        return receivedCount;
    }

    public void setReceivedCount(int receivedCount) {
        this.receivedCount = receivedCount;
    }

    public int getRefundCount() {
        return refundCount;
    }

    public void setRefundCount(int refundCount) {
        this.refundCount = refundCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
