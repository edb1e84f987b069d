/*
 * A started service that only logs its lifecycle; onBind returns null, so it cannot be bound.
 */
package com.syleren.android.client.util;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.syleren.android.client.view.MainActivity_;

public class SylerenService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //服务被创建是调用，多次startService不会多次调用
          PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this,
                    MainActivity_.class), 0);
          Log.d("MyService", "onCreate() executed");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("MyService", "onDestroy() executed");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("MyService", "onStartCommand() executed");
        // Returns the base class value, so restart behaviour after the process is killed is the
        // framework default.
        return super.onStartCommand(intent, flags, startId);
    }
}
