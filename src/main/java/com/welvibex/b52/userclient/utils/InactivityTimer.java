/*
 * resetTimeout cancels any pending task and starts a new one that sleeps five minutes and then
 * finishes the activity. Cancelling interrupts that sleep, so nothing is finished. The constructor
 * arms the timer at once. start registers a battery receiver, which restarts the countdown on
 * battery and cancels it while plugged in. stop unregisters the receiver and cancels. Synchronized
 * methods guard the shared task and flag.
 */
package com.welvibex.b52.userclient.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;

/**
 * Finishes an activity after a period of inactivity if the device is on battery power.
 */
public class InactivityTimer {

    private static final String TAG = InactivityTimer.class.getSimpleName();

    /**
     * 1000 * 60 * 5 = 300000 ms.
     */
    private static final long INACTIVITY_DELAY_MS = 1000 * 60 * 5L; // 5分钟后关闭

    private final Activity activity;
    private final BroadcastReceiver powerStatusReceiver;
    /**
     * This flag keeps the receiver from being registered twice or unregistered when it isn't
     * registered, which Android rejects with an exception.
     */
    private boolean registered;
    private AsyncTask<Object,Object,Object> inactivityTask;

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        powerStatusReceiver = new ChargingReceiver();
        registered = false;
        resetTimeout();
    }

    @SuppressLint("NewApi")
    public synchronized void resetTimeout() {
        cancelTimeout();
        inactivityTask = new TimeoutTask();
        // The thread pool is used because the plain execute runs tasks one at a time from
        // Honeycomb on, and a five-minute sleep would hold up other AsyncTasks.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            inactivityTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            inactivityTask.execute();
        }
    }

    public synchronized void stop() {
        cancelTimeout();
        if (registered) {
            activity.unregisterReceiver(powerStatusReceiver);
            registered = false;
        }
    }

    public synchronized void start() {
        if (!registered) {
            // The battery broadcast is sticky, so the receiver gets the current state as soon as
            // it is registered.
            activity.registerReceiver(powerStatusReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            registered = true;
        }
        resetTimeout();
    }

    public synchronized void cancelTimeout() {
        if (inactivityTask != null) {
            // cancel(true) interrupts the sleeping task, which catches the interruption and skips
            // finish.
            inactivityTask.cancel(true);
            inactivityTask = null;
        }
    }

    private final class ChargingReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                // A plugged value of 0 means on battery, and a missing extra defaults to -1, which
                // also counts as on battery. A value of 1 cancels the countdown.
                boolean onBatteryNow = intent.getIntExtra("plugged", -1) <= 0;
                if (onBatteryNow) {
                    resetTimeout();
                } else {
                    cancelTimeout();
                }
            }
        }
    }

    private final class TimeoutTask extends AsyncTask<Object, Object, Object> {

        private TimeoutTask() {
        }

        @Override
        protected final Object doInBackground(Object... objects) {
            try {
                Thread.sleep(INACTIVITY_DELAY_MS);
                activity.finish();
            } catch (InterruptedException e) {
                // continue without killing
            }
            return null;
        }
    }
}
