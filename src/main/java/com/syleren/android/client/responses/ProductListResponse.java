/*
 * Fixes ApiResponse's payload to a list of MProduct; it adds no members.
 */
package com.syleren.android.client.responses;

import com.syleren.android.client.models.ApiResponse;
import com.syleren.android.client.models.MProduct;

import java.util.List;

public class ProductListResponse extends ApiResponse<List<MProduct>> {
}
