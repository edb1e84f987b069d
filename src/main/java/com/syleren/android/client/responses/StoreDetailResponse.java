/*
 * Fixes ApiResponse's payload to StoreDetailInfo; it adds no members of its own.
 */
package com.syleren.android.client.responses;

import com.syleren.android.client.models.ApiResponse;
import com.syleren.android.client.models.StoreDetailInfo;

public class StoreDetailResponse extends ApiResponse<StoreDetailInfo> {
}
