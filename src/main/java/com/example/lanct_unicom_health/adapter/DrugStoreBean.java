/*
 * Declares an empty class; the adapters here use the lib_network bean of this name.
 */
package com.example.lanct_unicom_health.adapter;

public class DrugStoreBean {
}
