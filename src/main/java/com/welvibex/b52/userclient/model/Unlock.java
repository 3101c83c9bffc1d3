/*
 * Plain holder pairing a captcha string with a device string; both fields are package-private.
 */
package com.welvibex.b52.userclient.model;

public class Unlock {
    String captcha;
    String device;

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }
}
