/*
 * Named order option with an id and an int requireLocation; toString returns the name.
 */
package com.syleren.android.client.preferences.models;

public class OrderMethod implements KDBaseType{
	public String name;
	public Integer id;
	public int requireLocation;

	public String toString(){
		return name;
	}
}
