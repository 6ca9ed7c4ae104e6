/*
 * A drug list with a total, reusing the Drug type nested inside DrugBaseInfoBean instead of
 * declaring its own item class.
 */
package com.example.lib_network.bean;

import java.util.List;

public class DrugBean {
    private List<DrugBaseInfoBean.MoveBeforeBean.BeforeStorageBean.Drug> list;
    private int total;

    public List<DrugBaseInfoBean.MoveBeforeBean.BeforeStorageBean.Drug> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
