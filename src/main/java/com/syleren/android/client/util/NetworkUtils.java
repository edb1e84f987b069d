/*
 * Checks connectivity by scanning every network the ConnectivityManager reports. The toast variant
 * also shows a short message to the user when none is connected.
 */
package com.syleren.android.client.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class NetworkUtils {

    public static boolean isNetworkConnected(final Context context) {
        boolean connected = false;
        ConnectivityManager mConnectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo[] = mConnectivityManager.getAllNetworkInfo();
        // Returns true at the first CONNECTED network; an empty array leaves the result false.
        for (int i = 0; i < mNetworkInfo.length; i++) {
            if (mNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                connected = true;
                break;
            }
        }
        return connected;
    }

    public static boolean checkNetworkWithToast(final Context context) {
        boolean connected = false;
        connected = NetworkUtils.isNetworkConnected(context);
        if (!connected) {
            // The result is the same as isNetworkConnected; the toast is only a side effect.
            Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
        }
        return connected;
    }
}
