/*
 * Profile of a hospital user: avatar, department, mobile, post, real name and user name, all
 * strings with no setters, so unset ones stay null.
 */
package com.example.lib_network.bean;

public class HospitalUserBean {
    private String avatar;
    private String departName;
    private String mobile;
    private String post;
    private String trueName;
    private String username;

    public String getAvatar() {
        return avatar;
    }

    public String getDepartName() {
        return departName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPost() {
        return post;
    }

    public String getTrueName() {
        return trueName;
    }

    public String getUsername() {
        return username;
    }
}
