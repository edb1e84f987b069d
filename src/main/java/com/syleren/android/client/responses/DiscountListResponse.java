/*
 * Fixes ApiResponse's payload type to a list of DiscountEntity, so getResponseData returns
 * List<DiscountEntity>.
 */
package com.syleren.android.client.responses;

import com.syleren.android.client.models.ApiResponse;
import com.syleren.android.client.models.DiscountEntity;

import java.util.List;

public class DiscountListResponse extends ApiResponse<List<DiscountEntity>> {
}
