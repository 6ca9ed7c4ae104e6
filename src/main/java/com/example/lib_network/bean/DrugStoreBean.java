/*
 * Store id and name; chinese() from CN returns the name itself, so it yields null whenever name is
 * unset.
 */
package com.example.lib_network.bean;

import com.example.lib_network.cn.CN;

public class DrugStoreBean implements CN {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String chinese() {
        return name;
    }
}
