/*
 * Handles uncaught exceptions by printing and logging the stack trace, reporting it through
 * ClientLogger, finishing every activity in ClientApplication.activityStack, and then killing the
 * app's own process.
 */
package com.syleren.android.client;

import android.os.Process;
import android.util.Log;

import com.syleren.android.client.util.ClientLogger;

class CrashHandler implements Thread.UncaughtExceptionHandler {
    final ClientApplication app;

    CrashHandler(ClientApplication app) {
        this.app = app;
    }

    public void uncaughtException(Thread arg, Throwable ex) {
        ex.printStackTrace();
        Log.e("Exception", Log.getStackTraceString(ex));
        ClientLogger.logError("UncaughtException", Log.getStackTraceString(ex));
        int pid = Process.myPid();
        // exit activities
        for (int i = 0; i < ClientApplication.activityStack.size();i++) {
            ClientApplication.activityStack.get(i).finish();
        }
        Process.killProcess(pid);
    }
}
