/*
 * Wraps a single DrugStoreBean so it can be handed around as one object. The bean can be read
 * through getBean and replaced through setBean.
 */
package com.example.lanct_unicom_health.bean;

import com.example.lib_network.bean.DrugStoreBean;

public class SearchStoreEvent {
    private DrugStoreBean bean;

    public SearchStoreEvent(DrugStoreBean bean) {
        this.bean = bean;
    }

    public DrugStoreBean getBean() {
        return bean;
    }

    public void setBean(DrugStoreBean bean) {
        this.bean = bean;
    }
}
