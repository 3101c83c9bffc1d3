package com.welvibex.b52.userclient.rest;

/**
 * Body of every answer of the management server: {"code":…,"msg":…,"data":…}. A code of "C_000"
 * means success. The RestBean_* subclasses fix T so that Gson can read data's type.
 */
public class RestBean<T> {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
