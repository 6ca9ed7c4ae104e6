/*
 * Wraps a list of DrugBaseInfoBean Drug records as one object; the constructor and setList store
 * the caller's list by reference, and getList returns that same list.
 */
package com.example.lib_network.bean;

import java.util.List;

public class DrugEvent {
    List<DrugBaseInfoBean.MoveBeforeBean.BeforeStorageBean.Drug> list;

    public DrugEvent(List<DrugBaseInfoBean.MoveBeforeBean.BeforeStorageBean.Drug> list) {
        this.list = list;
    }

    public List<DrugBaseInfoBean.MoveBeforeBean.BeforeStorageBean.Drug> getList() {
        return list;
    }

    public void setList(List<DrugBaseInfoBean.MoveBeforeBean.BeforeStorageBean.Drug> list) {
        this.list = list;
    }
}
