/*
 * Service option with a display name and a string id.
 */
package com.syleren.android.client.preferences.models;

public class ServiceItem implements KDBaseType{
	public String serviceName;
	public String id;

}
