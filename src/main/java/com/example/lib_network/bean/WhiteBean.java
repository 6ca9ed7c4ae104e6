/*
 * Wraps a single int result; an absent value reads as 0.
 */
package com.example.lib_network.bean;

public class WhiteBean {
    private int result;

    public int getResult() {
        return result;
    }
}
