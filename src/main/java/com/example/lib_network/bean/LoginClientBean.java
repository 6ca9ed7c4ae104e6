/*
 * Client login reply: access_token and token_type as separate strings plus clientId, read-only and
 * null when unset.
 */
package com.example.lib_network.bean;

public class LoginClientBean {
    private String access_token;
    private String clientId;
    private String token_type;

    public String getAccess_token() {
        return access_token;
    }

    public String getClientId() {
        return clientId;
    }

    public String getToken_type() {
        return token_type;
    }
}
