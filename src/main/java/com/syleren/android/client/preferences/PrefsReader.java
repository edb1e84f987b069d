/*
 * Static readers that pull login state from a SharedPreferences passed in by the caller, each
 * under a fixed key.
 */
package com.syleren.android.client.preferences;

import android.content.SharedPreferences;

public class PrefsReader {
	/**
	 * An absent key reads as true, so a user counts as anonymous until something stores false.
	 */
	public static boolean isUserAnonymous(SharedPreferences sp) {
        return sp.getBoolean("user_anonymous", true);
    }
	 
	 
	 /**
	  * Returns null when no session id has been stored.
	  */
	 public static String getSessionId(SharedPreferences sp) {
		 return sp.getString("session_id", null);
	 }
	 
	 
	 public static String getUserId(SharedPreferences sp) {
		 return sp.getString("user_id", null);
	 }

}
