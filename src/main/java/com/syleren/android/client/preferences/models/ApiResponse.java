/*
 * Generic reply envelope holding a status code, a message and a typed payload; Jackson skips
 * unknown JSON keys instead of failing.
 */
package com.syleren.android.client.preferences.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ApiResponse<T> {
public String code;
public String msg;
public T responseData;

}
