/*
 * Binds KDResponse's type parameter to OrderMethod; it declares no members itself.
 */
package com.syleren.android.client.responses;

import com.syleren.android.client.models.KDResponse;
import com.syleren.android.client.models.OrderMethod;

public class OrderMethodResponse extends KDResponse<OrderMethod> {
}
