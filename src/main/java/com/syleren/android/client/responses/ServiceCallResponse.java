/*
 * Fixes ApiResponse's payload to ServiceCall; it adds no members of its own.
 */
package com.syleren.android.client.responses;

import com.syleren.android.client.models.ApiResponse;
import com.syleren.android.client.models.ServiceCall;

public class ServiceCallResponse extends ApiResponse<ServiceCall> {
}
