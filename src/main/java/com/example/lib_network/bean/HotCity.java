/*
 * Creates a LocationCity, passing priority as both its third and fourth arguments.
 */
package com.example.lib_network.bean;

public class HotCity extends LocationCity{
    public HotCity(String city_code, String name, int priority) {
        super(city_code,name,priority,priority);
    }
}
