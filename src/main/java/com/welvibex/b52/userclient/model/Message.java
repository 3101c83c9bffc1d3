package com.welvibex.b52.userclient.model;

/**
 * One row of getMessageList. time is in milliseconds since the epoch; read is the server's flag,
 * which the message list combines with the ids it stored locally.
 */
public class Message {
    private String id;
    private String content;
    private long time;
    private boolean read;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public boolean isRead() {
        return read;
    }
}
