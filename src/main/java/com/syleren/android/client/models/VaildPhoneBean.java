package com.syleren.android.client.models;

/**
 * Reply of the phone check: responseData tells whether the phone number is already registered.
 */
public class VaildPhoneBean extends ApiResponse<Boolean> {

    /**
     * Boxed Boolean, so it can be null; unboxing a null value throws.
     */
    public Boolean isResponseData() {
        return responseData;
    }
}
