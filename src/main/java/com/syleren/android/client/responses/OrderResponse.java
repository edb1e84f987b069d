/*
 * Fixes ApiResponse's payload to OrderBean; it adds no members of its own.
 */
package com.syleren.android.client.responses;

import com.syleren.android.client.models.ApiResponse;
import com.syleren.android.client.models.OrderBean;

public class OrderResponse extends ApiResponse<OrderBean> {
}
