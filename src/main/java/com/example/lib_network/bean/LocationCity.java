/*
 * City record built only through its constructor, with no getters. It is Serializable without a
 * declared serialVersionUID, so changing its fields changes the derived ID and older serialized
 * copies stop reading back.
 */
package com.example.lib_network.bean;

import java.io.Serializable;

public class LocationCity implements Serializable {
    private String city_code;
    private String name;
    private int priority;
    private int sort;

    public LocationCity(String city_code, String name, int priority, int sort) {
        this.city_code = city_code;
        this.name = name;
        this.priority = priority;
        this.sort = sort;
    }
}
