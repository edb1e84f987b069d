/*
 * Holds a service's id and name as two public mutable fields.
 */
package com.syleren.android.client.models;

public class ServiceItem implements KDBaseType {
	/**
	 * 服务Id
	 */
	public String id;

	/**
	 * 服务名称
	 */
	public String serviceName;

	

}
