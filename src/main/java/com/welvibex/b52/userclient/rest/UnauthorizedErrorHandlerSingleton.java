/*
 * Builds the one UnauthorizedErrorHandler lazily. The first getInstance call creates it with the
 * application context and sets the inherited context field by hand. During construction it swaps
 * OnViewChangedNotifier to null, then restores the previous notifier.
 */
package com.welvibex.b52.userclient.rest;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UnauthorizedErrorHandlerSingleton extends UnauthorizedErrorHandler {
    private static UnauthorizedErrorHandlerSingleton instance;
    private Context appContext;

    private UnauthorizedErrorHandlerSingleton(Context context) {
        appContext = context;
    }

    public static UnauthorizedErrorHandlerSingleton getInstance(Context context) {
        if(instance == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Only the first caller's context is used; later calls return the same instance
            // whatever context they pass.
            instance = new UnauthorizedErrorHandlerSingleton(context.getApplicationContext());
            instance.context = instance.appContext;
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }

        return instance;
    }
}
