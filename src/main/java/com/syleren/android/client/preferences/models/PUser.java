package com.syleren.android.client.preferences.models;

/**
 *  This class is the model class for (p)erson (user)
 *  
 */
public class PUser {

	/**
	 * Request body for sign-up or login; holds the password in plain text in memory.
	 */
	public String phoneNo;
	public String verifyCode;
	public String pwd;

}
