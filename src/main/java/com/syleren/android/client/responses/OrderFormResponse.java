/*
 * Binds KDResponse's type parameter to OrderForm; it declares no members itself.
 */
package com.syleren.android.client.responses;

import com.syleren.android.client.models.KDResponse;
import com.syleren.android.client.models.OrderForm;

public class OrderFormResponse extends KDResponse<OrderForm> {
}
