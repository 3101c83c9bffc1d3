/*
 * Runnable that shows a fixed toast through ToastUtils. UnauthorizedErrorHandler posts it to the
 * main looper, and run never reads the stored owner.
 */
package com.welvibex.b52.userclient.rest;

import com.welvibex.b52.userclient.utils.ToastUtils;

final class ExpiredLoginRunnable implements Runnable {
    final UnauthorizedErrorHandler owner;

    ExpiredLoginRunnable(UnauthorizedErrorHandler handler) {
        owner = handler;
    }

    @Override
    public final void run() {
        ToastUtils.show("用户登录授权过期");
    }
}
