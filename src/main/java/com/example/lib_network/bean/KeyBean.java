/*
 * Pairs a public text key with an int pageSize, both mutable.
 */
package com.example.lib_network.bean;

public class KeyBean {
    public KeyBean(String key, int pageSize) {
        this.key = key;
        this.pageSize = pageSize;
    }
    public String key;
    public int pageSize;
}
