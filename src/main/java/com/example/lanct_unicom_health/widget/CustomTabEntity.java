/*
 * A contract for a tab item: a title plus icons for the selected and unselected states, returned
 * as ints.
 */
package com.example.lanct_unicom_health.widget;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
