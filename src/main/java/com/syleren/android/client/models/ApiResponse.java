/*
 * Generic response envelope holding a message, a code string and a payload of type T, exposed both
 * as public fields and through getters.
 */
package com.syleren.android.client.models;

public class ApiResponse<T> {

    public String msg;

    public String code;

    public T responseData;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getResponseData() {
        return responseData;
    }

}
