/*
 * Holds the code and msg strings of a response as public fields.
 */
package com.syleren.android.client.models;

public class ResponseData {
    public String code;
    public String msg;
}
