/*
 * Holds the account and session values returned after logging in, all as plain public fields.
 */
package com.syleren.android.client.preferences.models;

public class LoginResult implements KDBaseType{

	public String balance;
	public String userId;
	public String sessionId;
	public String phoneNo;
	public Integer clientType;
	public String headerUrl;
	public String nickName;

}
