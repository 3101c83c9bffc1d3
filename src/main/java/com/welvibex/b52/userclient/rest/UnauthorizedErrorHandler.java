/*
 * Singleton REST error handler that acts only on HTTP 401 client errors; any other exception gets
 * no action. On a 401 it wipes the "cookie" preferences and the stored role. Then, unless the
 * login activity is already on top, it posts an expiry toast, closes the activities tracked by App
 * and starts the launch activity again.
 */
package com.welvibex.b52.userclient.rest;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.welvibex.b52.userclient.App;
import com.welvibex.b52.userclient.activity.LoginActivity_;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpStatus;
import org.springframework.web.client.HttpClientErrorException;

@EBean(scope = EBean.Scope.Singleton)
public class UnauthorizedErrorHandler implements RestErrorHandler {
    @RootContext
    Context context;
    private String simpleName = getClass().getSimpleName();

    @Override
    public void onRestClientExceptionThrown(NestedRuntimeException e) {
        if (e instanceof HttpClientErrorException) {
            HttpClientErrorException httpClientErrorException = (HttpClientErrorException) e;
            if (httpClientErrorException.getStatusCode() == HttpStatus.UNAUTHORIZED) {
                // Session expired: drop stored cookies and role, then restart at the launcher activity
                SharedPreferences cookiePreferences = context.getSharedPreferences("cookie", Context.MODE_PRIVATE);
                cookiePreferences.edit().clear().apply();
                SharedPreferences localPreferences = context.getSharedPreferences("local", Context.MODE_PRIVATE);
                // Putting null for a key removes it from SharedPreferences, so role reads back as
                // absent.
                localPreferences.edit().putString("role", null).apply();
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // Only the front task is asked for, and its top activity decides whether to
                // restart.
                ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
                String className = cn.getClassName();
                // Preferences are cleared before this check, so a 401 on the login screen still
                // logs out but skips the toast and restart.
                if(className.equals(LoginActivity_.class.getName())){
                    return;
                }
                // Posting to the main looper shows the toast on the main thread, whichever thread
                // the failed request ran on.
                new Handler(Looper.getMainLooper())
                        .post(new ExpiredLoginRunnable(this));
                App.getInstance().finishAllActivities();
                Intent intent = context.getPackageManager()
                        .getLaunchIntentForPackage("com.welvibex.b52.userclient");
                context.startActivity(intent);
            }
        }
    }

}
