/*
 * Integer constants that tell reminder kinds apart, with -1 kept as the invalid marker.
 */
package com.example.lanct_unicom_health.im;

//未读消息提醒ID
public class ReminderId {

    public static final int INVALID = -1;

    public static final int SESSION = 0;

    public static final int CONTACT = 1;
}
