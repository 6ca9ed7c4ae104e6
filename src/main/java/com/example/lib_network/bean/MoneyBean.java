/*
 * Named price with a position. It is Serializable without a declared serialVersionUID, so
 * reshaping its fields breaks reading older serialized copies.
 */
package com.example.lib_network.bean;

import java.io.Serializable;

public class MoneyBean implements Serializable {
    private String name;
    /**
     * A float, so values such as 0.1 are held only approximately.
     */
    private float price;
    private int position;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
