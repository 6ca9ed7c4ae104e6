/*
 * Serializable name and count pair for one drug, both kept as strings; a wider class of the same
 * name lives in the im package.
 */
package com.netease.nim.uikit.im.extension;

import java.io.Serializable;

/**
 * 处方消息里的一种药品：药名和数量（由 Gson 从处方 detail 中解析）。
 */
public class Medication implements Serializable {
    private String name;
    private String num;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
