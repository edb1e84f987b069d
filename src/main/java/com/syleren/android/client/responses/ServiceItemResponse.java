/*
 * Binds KDResponse's type parameter to ServiceItem; it declares no members itself.
 */
package com.syleren.android.client.responses;

import com.syleren.android.client.models.KDResponse;
import com.syleren.android.client.models.ServiceItem;

public class ServiceItemResponse extends KDResponse<ServiceItem> {
}
