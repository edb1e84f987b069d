/*
 * Reports whether a process named com.syleren.android.manager is at foreground importance, by
 * scanning ActivityManager's running app processes and logging each foreground process name seen.
 */
package com.syleren.android.client.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.util.Log;

import java.util.List;

public class ForegroundAppChecker {
	public static boolean isManagerForeground(Context context){  
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
		List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();  
		for(RunningAppProcessInfo appProcess:appProcesses){  
			if(appProcess.importance!=  
					ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){  
				continue;  
			}  
			Log.i("Foreground App", appProcess.processName);
			// Returns at the first match; later foreground processes are neither checked nor
			// logged.
			if("com.syleren.android.manager".equals(appProcess.processName))
				return true;
		}  
		return false;  
	}  

}
