package com.welvibex.b52.userclient.model;

import java.io.Serializable;

/**
 * Payload of checkAppUpdate. Serializable, because it travels to the update dialog in a Bundle
 * under "update".
 */
public class UpDateInfo implements Serializable {
    private int versionCode;
    private String versionName;
    private String msg;
    private String url;
    private boolean force;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }

    public boolean isForce() {
        return force;
    }
}
