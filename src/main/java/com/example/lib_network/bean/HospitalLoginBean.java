/*
 * Login reply for a hospital account: token and tokenHead kept as separate strings, the user name,
 * an audit string, a list of resource codes and a nested hospital carrying only its code.
 */
package com.example.lib_network.bean;

import java.util.List;

public class HospitalLoginBean {
    private String audit;
    /**
     * May be null, so check it before calling getHospitalCode().
     */
    private Hospital hospital;
    private List<String> resourceCodes;
    private String token;
    private String tokenHead;
    private String username;

    public String getAudit() {
        return audit;
    }

    public Hospital getHospital() {
        return hospital;
    }

    public List<String> getResourceCodes() {
        return resourceCodes;
    }

    public String getToken() {
        return token;
    }

    public String getTokenHead() {
        return tokenHead;
    }

    public String getUsername() {
        return username;
    }

    public static class Hospital {
        private String hospitalCode;

        public String getHospitalCode() {
            return hospitalCode;
        }
    }
}
