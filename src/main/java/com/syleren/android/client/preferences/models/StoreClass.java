/*
 * Same shape as the menu entry: a name, an id and untyped sub-items, and toString returns the
 * name.
 */
package com.syleren.android.client.preferences.models;

public class StoreClass implements KDBaseType{
	 	public String menuName; 
	    public Object subMenuItems;
	    public String menuId;
		
	    public String toString(){
	    	return menuName;
	    }
}
