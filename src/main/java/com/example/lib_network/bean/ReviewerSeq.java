/*
 * One reviewer entry with its ids, company and name, plus a select flag.
 */
package com.example.lib_network.bean;

public class ReviewerSeq {
    private String acc_id;
    private String company;
    private String name;
    private int user_id;
    /**
     * The only writable field; it starts false and changes only through setSelect.
     */
    private boolean select;

    public String getAcc_id() {
        return acc_id;
    }

    public String getCompany() {
        return company;
    }

    public String getName() {
        return name;
    }

    public int getUser_id() {
        return user_id;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
