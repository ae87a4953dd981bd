/*
 * Token set read from or written to JSON. The field names access_token and refresh_token are the
 * JSON keys.
 */
package com.elrevan.whatsappnearby.library.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Authorization {
    @JsonProperty
    private String user;

    @JsonProperty
    private String scope;

    @JsonProperty
    private String access_token;

    @JsonProperty
    private String refresh_token;

    /**
     * No-argument constructor so Jackson can create an instance before filling its fields.
     */
    public Authorization() { }

    /**
     * The phone argument is stored as the user field, which serializes under the key "user".
     */
    public Authorization(String phone, String scope, String accessToken, String refreshToken) {
        setUser(phone);
        setScope(scope);
        setAccessToken(accessToken);
        setRefreshToken(refreshToken);
    }

    public String getUser() {
        return user;
    }

    public void setUser(String phoneNumber) {
        user = phoneNumber;
    }

    public String getScope() {
        return this.scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getAccessToken() {
        return access_token;
    }

    public void setAccessToken(String accessToken) {
        access_token = accessToken;
    }

    public String getRefreshToken() {
        return refresh_token;
    }

    public void setRefreshToken(String refreshToken) {
        refresh_token = refreshToken;
    }

}
