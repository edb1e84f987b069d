/*
 * Extends ResponseData with a responseData list whose element type is fixed by T.
 */
package com.syleren.android.client.models;

public class KDResponse<T extends KDBaseType> extends ResponseData {
	public KDContainer<T> responseData;
}
