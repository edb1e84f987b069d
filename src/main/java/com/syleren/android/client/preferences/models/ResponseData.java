/*
 * Base reply with a status code and message, both strings; the list response subclass adds its
 * payload.
 */
package com.syleren.android.client.preferences.models;

public class ResponseData {
	public String code;
	public String msg;
}
