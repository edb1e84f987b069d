/*
 * Business area record tied to an area id; toString returns its name for display.
 */
package com.syleren.android.client.preferences.models;

public class BusinessArea implements KDBaseType{
	public String business_area;
	public int area_id;
	public int hot_area;
	public String toString() {
		
		return business_area;
	}
	public Integer id;
}
