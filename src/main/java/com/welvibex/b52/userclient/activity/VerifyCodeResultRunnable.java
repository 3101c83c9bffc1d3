/*
 * Holds a captcha response until run, then passes it to showVerifyCodeResult. That method treats
 * null as a failure and starts the countdown only on C_000 with data.
 */
package com.welvibex.b52.userclient.activity;

import com.welvibex.b52.userclient.rest.RestBean;

final class VerifyCodeResultRunnable implements Runnable {

    private final ModifyPassWordActivity_ activity;
    private final RestBean bean;

    VerifyCodeResultRunnable(ModifyPassWordActivity_ activity, RestBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public final void run() {
        activity.showVerifyCodeResult(bean);
    }
}
