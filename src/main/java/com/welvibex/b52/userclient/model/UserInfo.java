package com.welvibex.b52.userclient.model;

/**
 * Payload of signIn and refresh. The role ("PLACE", "REPAIR" or both joined by "&") decides which
 * home screen the login opens.
 */
public class UserInfo {
    private String role;

    public String getRole() {
        return role;
    }
}
