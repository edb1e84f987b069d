/*
 * Fixes ApiResponse's payload to Dishdetails; it adds no members of its own.
 */
package com.syleren.android.client.responses;

import com.syleren.android.client.models.ApiResponse;
import com.syleren.android.client.models.Dishdetails;

public class DishdetailsResponse extends ApiResponse<Dishdetails> {
}
