/*
 * Fixes ApiResponse's payload to a list of ProDuctionClass, so getResponseData returns that list
 * type.
 */
package com.syleren.android.client.responses;

import com.syleren.android.client.models.ApiResponse;
import com.syleren.android.client.models.ProDuctionClass;

import java.util.List;

public class ProductionClassListResponse extends ApiResponse<List<ProDuctionClass>> {
}
