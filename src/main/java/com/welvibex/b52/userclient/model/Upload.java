package com.welvibex.b52.userclient.model;

/**
 * Payload of uploadFile: the address where the server keeps the uploaded file.
 */
public class Upload {
    private String url;

    public String getUrl() {
        return url;
    }
}
