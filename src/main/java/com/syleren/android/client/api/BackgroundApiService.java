/*
 * Builds a hand-made singleton ApiService for use outside the AndroidAnnotations setup. It assigns
 * its own rest client and wraps the two push tasks so they run on BackgroundExecutor. getInstance
 * must be called first, and it keeps the application context.
 */
package com.syleren.android.client.api;

import android.content.Context;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BackgroundApiService extends ApiService {
    private Context context;

    /**
     * Holds the single hand-built instance. It is created lazily by getInstance and kept for the
     * life of the process.
     */
    private static BackgroundApiService instance;

    public static BackgroundApiService getInstance(Context context) {
        if (instance == null) {
            // The global notifier is swapped to null during construction and then put back, so
            // whatever notifier the caller had active is restored.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Keeping the application context avoids holding on to an Activity passed in by the
            // caller.
            instance = new BackgroundApiService(context.getApplicationContext());
            instance.initRestClient();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance;
    }

    private BackgroundApiService(Context context) {
        this.context = context;
    }

    private void initRestClient() {
        // The injection that fills restClient in the generated subclass does not run for this
        // class, so this assignment is the only thing that sets it.
        restClient = new HttpApiClient(context);
    }

    @Override
    public void syncPushSession(final Context context) {
        // The base methods' @Background takes effect only in generated code, so these overrides
        // queue the work themselves: no id, no delay and no serial key.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    BackgroundApiService.super.syncPushSession(context);
                } catch (Throwable e) {
                    // Throwables are handed to the default uncaught-exception handler instead of
                    // being lost on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void onPushReceived(final Context context, final boolean bPush, final boolean needSync) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    BackgroundApiService.super.onPushReceived(context, bPush, needSync);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
