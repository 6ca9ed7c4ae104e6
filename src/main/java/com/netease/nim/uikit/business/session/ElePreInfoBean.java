/*
 * Plain data holder pairing a type string with a data string.
 */
package com.netease.nim.uikit.business.session;

public class ElePreInfoBean {

    public String type;
    public String data;

}
