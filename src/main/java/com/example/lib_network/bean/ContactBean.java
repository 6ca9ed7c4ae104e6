/*
 * Holds one contact: name, phone, photo and a list of role entries, each carrying a single
 * role_name string.
 */
package com.example.lib_network.bean;

import java.util.List;

public class ContactBean {
    private String name;
    private String phone;
    private String photo;
    /**
     * Nothing initializes this, so it stays null when the reply has no roles; check it before
     * iterating.
     */
    private List<RoleList> user_role_list;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoto() {
        return photo;
    }

    public List<RoleList> getUser_role_list() {
        return user_role_list;
    }

    public static class RoleList {
        private String role_name;

        public String getRole_name() {
            return role_name;
        }
    }
}
