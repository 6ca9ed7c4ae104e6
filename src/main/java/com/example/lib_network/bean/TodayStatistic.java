/*
 * Immutable tile for one statistic: a count, a change text and an int type, all set once by the
 * constructor and read through getters.
 */
package com.example.lib_network.bean;

public class TodayStatistic {
    private int data;
    private String change;
    private int type;

    public TodayStatistic(int data, String change, int type) {
        this.data = data;
        this.change = change;
        this.type = type;
    }

    public int getData() {
        return data;
    }

    public String getChange() {
        return change;
    }

    public int getType() {
        return type;
    }
}
