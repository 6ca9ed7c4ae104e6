/*
 * Carries a logged-in account: its ids, name, company, drugstore, photo, signature, token and
 * update flag, with permission codes and role names as nested lists. Every value is read-only
 * through getters, and each nested class wraps a single string.
 */
package com.example.lib_network.bean;

import java.util.List;

public class ServiceLoginBean {
    private String acc_id;
    private String account;
    private String company;
    private String drugstore_id;
    private String drugstore_name;
    /**
     * Kept as a String, so callers compare it as text, not as a boolean or number.
     */
    private String is_update;
    /**
     * The getter returns this same list object, and it is null when never filled, so check it
     * before iterating.
     */
    private List<Permission> permission_list;
    private String photo;
    private String signature;
    private String token;
    private String user_id;
    private String user_name;
    private List<UserRoleList> user_role_list;

    public String getAcc_id() {
        return acc_id;
    }

    public String getAccount() {
        return account;
    }

    public String getCompany() {
        return company;
    }

    public String getDrugstore_id() {
        return drugstore_id;
    }

    public String getDrugstore_name() {
        return drugstore_name;
    }

    public String getIs_update() {
        return is_update;
    }

    public List<Permission> getPermission_list() {
        return permission_list;
    }

    public String getPhoto() {
        return photo;
    }

    public String getSignature() {
        return signature;
    }

    public String getToken() {
        return token;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public List<UserRoleList> getUser_role_list() {
        return user_role_list;
    }

    public static class Permission {
        private String code;

        public String getCode() {
            return code;
        }
    }

    public static class UserRoleList {
        private String role_name;

        public String getRole_name() {
            return role_name;
        }
    }
}
