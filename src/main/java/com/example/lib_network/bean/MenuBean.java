/*
 * Menu entry built only through its constructor: a code and three unnamed counts, num1 to num3.
 * They never change afterwards because there are no setters.
 */
package com.example.lib_network.bean;

public class MenuBean {
    private String code;
    private int num1;
    private int num2;
    private int num3;

    public MenuBean(String code, int num1, int num2, int num3) {
        this.code = code;
        this.num1 = num1;
        this.num2 = num2;
        this.num3 = num3;
    }

    public String getCode() {
        return code;
    }

    public int getNum1() {
        return num1;
    }

    public int getNum2() {
        return num2;
    }

    public int getNum3() {
        return num3;
    }
}
