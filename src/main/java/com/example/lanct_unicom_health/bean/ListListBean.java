/*
 * Immutable-by-convention triple of display name, picture and link, exposed as public fields set
 * once in the constructor.
 */
package com.example.lanct_unicom_health.bean;

public class ListListBean {
    public String name;
    public String pic;
    public String link;
    
    public ListListBean(String name, String pic, String link) {
        this.name = name;
        this.pic = pic;
        this.link = link;
    }
}
