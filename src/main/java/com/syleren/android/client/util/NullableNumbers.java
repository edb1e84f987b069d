/*
 * Converts nullable Double and Integer values to text, giving an empty string for null.
 */
package com.syleren.android.client.util;

public class NullableNumbers {
	public static String doubleToString(Double d){
		return (d == null)? "" : ""+d;
	}
	
	public static String integerToString(Integer i){
		return (i == null)? "" : ""+i;
	}
}
