/*
 * Reply whose parent supplies the status code and message, with a list of models as the payload.
 */
package com.syleren.android.client.preferences.models;

public class KDResponse<T extends KDBaseType> extends ResponseData{
	
	public KDContainer<T> responseData;

}
