/*
 * Seat record pairing a seat type name with a store name.
 */
package com.syleren.android.client.preferences.models;

public class SeatInfo implements KDBaseType{
	public String seatTypeName;
	public String storeName;

}
