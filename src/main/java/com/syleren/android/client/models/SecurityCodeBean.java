package com.syleren.android.client.models;

/**
 * Reply of the register verify-code request; only the envelope is read.
 */
public class SecurityCodeBean extends ApiResponse<Object> {
}
