/*
 * Sets apiService before the base onCreate runs, so the base can use it while it creates the
 * screen. It also moves goToOrderInBackground onto BackgroundExecutor, so the store lookup for a
 * scanned store and seat type runs off the main thread.
 */
package com.syleren.android.client.view;

import android.os.Bundle;

import com.syleren.android.client.api.BackgroundApiService;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Subclass of OrderModeActivity that injects its api service and runs the scanned store's lookup
 * on a background executor.
 */
public final class OrderModeActivity_ extends OrderModeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This must come before super.onCreate; otherwise the base would see a null apiService
        // during creation.
        apiService = BackgroundApiService.getInstance(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void goToOrderInBackground(final String storeId, final String seatTypeId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    OrderModeActivity_.super.goToOrderInBackground(storeId, seatTypeId);
                } catch (Throwable e) {
                    // A failure inside the executor task is handed to the default uncaught
                    // exception handler instead of being lost on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
