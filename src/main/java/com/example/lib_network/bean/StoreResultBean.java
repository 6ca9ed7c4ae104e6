/*
 * Groups stores under one id and name, with a store_count string and a list of DrugStoreBean
 * entries. store_count is stored apart from store_result and is not its size, so the two can
 * disagree, and a list that was never set stays null.
 */
package com.example.lib_network.bean;

import java.util.List;

public class StoreResultBean {
    private String id;
    private String name;
    private String store_count;
    private List<DrugStoreBean> store_result;
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<DrugStoreBean> getStore_result() {
        return store_result;
    }

    public String getStore_count() {
        return store_count;
    }

    public void setStore_count(String store_count) {
        this.store_count = store_count;
    }

    public void setStore_result(List<DrugStoreBean> store_result) {
        this.store_result = store_result;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
