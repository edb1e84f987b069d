/*
 * Fixes ApiResponse's payload to StoreInfo; it adds no members of its own.
 */
package com.syleren.android.client.responses;

import com.syleren.android.client.models.ApiResponse;
import com.syleren.android.client.models.StoreInfo;

public class StoreInfoResponse extends ApiResponse<StoreInfo> {
}
