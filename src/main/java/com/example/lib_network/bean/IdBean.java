/*
 * Wraps a single public, mutable int id set by the constructor.
 */
package com.example.lib_network.bean;

public class IdBean {
    public IdBean(int id) {
        this.id = id;
    }
    public int id;
}
