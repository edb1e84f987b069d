/*
 * Area record tied to a city id; toString returns the area name, so it shows as that text wherever
 * it is turned into a string.
 */
package com.syleren.android.client.preferences.models;

public class Area implements KDBaseType{
	
	
	public String toString() {
		return area;
		
	}
	
	public String area;
	public Integer id;
	public Integer city_id;

}
