package com.welvibex.b52.userclient.utils;

import android.widget.Toast;

import com.welvibex.b52.userclient.App;

/**
 * Shows short toasts on the application context, so callers need no activity.
 */
public final class ToastUtils {

    public static void show(String text) {
        Toast.makeText(App.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }
}
