/*
 * Row model for a label/value list. Each constructor fills a different subset of fields: a plain
 * value, a value with a colour, a value with a flag, a value with a right-side text and its
 * colour, or a list of values with a flag. Fields a constructor does not set stay null or false.
 */
package com.example.lanct_unicom_health.bean;

import java.util.List;

public class ListDataBean {
    private String content;
    private String color;
    private String left;
    private String rightStr;
    private String rightStrColor;
    private boolean isShiXiao;
    private List<String> stringList;

    public List<String> getStringList() {
        return stringList;
    }

    public void setStringList(List<String> stringList) {
        this.stringList = stringList;
    }

    public String getRightStr() {
        return rightStr;
    }

    public void setRightStr(String rightStr) {
        this.rightStr = rightStr;
    }

    public String getRightStrColor() {
        return rightStrColor;
    }

    public void setRightStrColor(String rightStrColor) {
        this.rightStrColor = rightStrColor;
    }

    public boolean isShiXiao() {
        return isShiXiao;
    }

    public void setShiXiao(boolean shiXiao) {
        isShiXiao = shiXiao;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLeft() {
        return left;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    /**
     * Sets only the label and value. Colour, right-side text and the string list stay null, and
     * isShiXiao stays false.
     */
    public ListDataBean(String left, String content) {
        this.content = content;
        this.left = left;
    }

    /**
     * Adds a colour string for the value. The right-side fields are left null.
     */
    public ListDataBean(String left,String content, String color) {
        this.content = content;
        this.left = left;
        this.color = color;
    }

    /**
     * Sets the boolean flag alongside label and value. The colour stays null.
     */
    public ListDataBean(String left,String content, boolean isShiXiao) {
        this.content = content;
        this.left = left;
        this.isShiXiao = isShiXiao;
    }

    /**
     * Adds a right-side text and its own colour, while the main colour field stays null.
     */
    public ListDataBean(String left,String content, String rightStr, String rightStrColor) {
        this.content = content;
        this.left = left;
        this.rightStr = rightStr;
        this.rightStrColor = rightStrColor;
    }

    /**
     * Here the values go into stringList and content stays null, so readers must check
     * getStringList for rows built this way.
     */
    public ListDataBean(String left, List<String> content, boolean isShiXiao) {
        this.left=left;
        this.stringList = content;
        this.isShiXiao = isShiXiao;
    }




}
