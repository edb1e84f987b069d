/*
 * Reacts to any broadcast by opening the push screen. When ClientApplication.isAppForeground() is
 * true, FavorablePushActivity_ is started at once with the current user id. Otherwise a
 * notification is posted whose tap opens the same activity with empty ids.
 */
package com.syleren.android.client.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.syleren.android.client.ClientApplication;
import com.syleren.android.client.R;
import com.syleren.android.client.view.FavorablePushActivity_;

public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MyReceiver.openPushTarget(context);
    }


    public static void openPushTarget(Context context) {

        if( ClientApplication.isAppForeground() ){

            Intent i = new Intent(context, FavorablePushActivity_.class);
            // NEW_TASK is needed because the context here may be the receiver's, not an Activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("orderId", "");
            // Passes ClientApplication.userId under the "userId" key, matching the "userId"
            // header set in RestInterceptor.
            i.putExtra("userId", ClientApplication.userId);

            context.startActivity(i);

        }else{
            showPushNotification(context);
        }
    }

    public static void showPushNotification(Context context){

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle("觅食兔");
        builder.setContentText("");
        builder.setSmallIcon(R.drawable.app_icon);
        Notification notification = builder.build();

        Intent intent = new Intent();
        intent.putExtra("orderId", "");
        intent.putExtra("userId", "");

        intent.setClass(context, FavorablePushActivity_.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 and no flags; the tap target matches the foreground path but carries an
        // empty orderId and userId.
        notification.contentIntent = PendingIntent.getActivity(context, 0, intent, 0);

        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 means each new push replaces any notification still shown from an earlier
        // one.
        manager.notify(0, notification);
    }


}
