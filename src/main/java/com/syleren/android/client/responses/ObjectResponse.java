/*
 * Fixes ApiResponse's payload to Object, so callers cast responseData themselves.
 */
package com.syleren.android.client.responses;

import com.syleren.android.client.models.ApiResponse;

public class ObjectResponse extends ApiResponse<Object> {
}
