package com.tcc.android.common.calendar;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.calendarsync.CalendarHelper;

public class CalendarService extends Service {

    public static CalendarHelper syncAdapter = null;

    // Initialize lock
    public static final Object lock = new Object();

    @Override
    public final void onCreate() {
        /*
         * Create the sync adapter as a singleton.
         */
        super.onCreate();
        // The lock keeps concurrent service creations from each building their own helper, so only
        // one CalendarHelper exists per process.
        synchronized (lock) {
            if (syncAdapter == null) {
                syncAdapter =
                        new CalendarHelper(getApplicationContext());
            }
        }
    }

    /**
     * Return an object that allows the system to invoke
     * the sync adapter.
     *
     */
    @Override
    public final IBinder onBind(Intent intent) {
        // The binder comes from the static helper set in onCreate, which the system always calls
        // before onBind.
        return syncAdapter.getSyncAdapterBinder();
    }
}
