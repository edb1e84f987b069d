package com.syleren.android.client.models;

/**
 * Reply of the order remark list of a store; only the envelope is read.
 */
public class RemarkSelectBean extends ApiResponse<Object> {
}
