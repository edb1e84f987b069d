/*
 * Fixes ApiResponse's payload to an Integer, which may be null; it adds no members.
 */
package com.syleren.android.client.responses;

import com.syleren.android.client.models.ApiResponse;

public class IntegerResponse extends ApiResponse<Integer> {
}
