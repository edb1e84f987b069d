/*
 * Fixes ApiResponse's payload to a String; it adds no members of its own.
 */
package com.syleren.android.client.responses;

import com.syleren.android.client.models.ApiResponse;

public class StringResponse extends ApiResponse<String> {

}
