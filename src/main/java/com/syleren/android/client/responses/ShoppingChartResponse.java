/*
 * Fixes ApiResponse's payload to ShoppingChart; it adds no members of its own.
 */
package com.syleren.android.client.responses;

import com.syleren.android.client.models.ApiResponse;
import com.syleren.android.client.models.ShoppingChart;

public class ShoppingChartResponse extends ApiResponse<ShoppingChart> {
}
