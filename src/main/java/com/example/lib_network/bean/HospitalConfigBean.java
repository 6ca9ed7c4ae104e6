/*
 * Groups hospital id, name, app id, logo and link URLs in public fields.
 */
package com.example.lib_network.bean;

public class HospitalConfigBean {
    public int id;
    public String logoUrl;
    public int hospitalId;
    public String appId;
    public String hospitalName;
    public String linkUrl;
}
