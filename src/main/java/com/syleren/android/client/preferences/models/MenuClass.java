/*
 * Menu entry with a name, an id and untyped sub-items; toString returns the name for display.
 */
package com.syleren.android.client.preferences.models;

public class MenuClass implements KDBaseType{
	 	public String menuName; 
	    public Object subMenuItems;
	    public String menuId;
		
	    public String toString(){
	    	return menuName;
	    }
}
